/*
 * Builds a Kodein module holding one SelfUpdater, created from the Context passed in.
 */
package com.alvinix.mdm.di

import android.content.Context
import com.alvinix.mdm.utils.SelfUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

fun selfUpdaterModule(context: Context) = Kodein.Module("SelfUpdaterModule") {
    // Untagged, so it is injected by type alone.
    bind<SelfUpdater>() with singleton { SelfUpdater(context) }
}

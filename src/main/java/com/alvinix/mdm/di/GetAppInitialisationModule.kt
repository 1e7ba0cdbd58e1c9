/*
 * Registers GetAppInitialisation with Kodein as a lazily created singleton.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.GetAppInitialisation
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val getAppInitialisationModule = Kodein.Module("GetAppInitialisation") {
    // Resolving it requires both the type and this string tag.
    bind<GetAppInitialisation>("GetAppInitialisation") with singleton { GetAppInitialisation() }
}

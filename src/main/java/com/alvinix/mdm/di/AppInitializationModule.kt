/*
 * Kodein module providing a single shared AppInitialization instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.utils.AppInitialization
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val appInitializationModule = Kodein.Module("AppInitialization") {
    // Resolving requires this exact tag, and the constructor runs once, on first retrieval.
    bind<AppInitialization>(tag = "AppInitialization") with singleton {
        AppInitialization()
    }
}

/*
 * Supplies one InstalledAppsCollector per Kodein container, built the first time it is requested.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.beans.InstalledAppsCollector
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val installedAppsCollectorModule = Kodein.Module("InstalledAppsCollector") {
    // Injection sites must name this exact tag, which matches the module name here.
    bind<InstalledAppsCollector>("InstalledAppsCollector") with singleton {
        InstalledAppsCollector()
    }
}

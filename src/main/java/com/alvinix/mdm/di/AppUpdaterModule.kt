/*
 * Supplies one shared AppUpdater through a Kodein module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.AppUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Application Updater Factory
 */
val appUpdaterModule = Kodein.Module("AppUpdaterModule") {
    // Needs this tag on retrieval; created on first request, then shared.
    bind<AppUpdater>("AppUpdater") with singleton { AppUpdater() }
}

/*
 * Supplies one shared AppListUpdater through a Kodein module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.checkers.AppListUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Application List Updater Factory
 */
val appListUpdaterModule = Kodein.Module("AppListUpdaterModule") {
    // Retrieval needs this tag; the instance is built on first request, then reused.
    bind<AppListUpdater>("AppListUpdater") with singleton { AppListUpdater() }
}

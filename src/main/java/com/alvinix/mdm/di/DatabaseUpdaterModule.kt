/*
 * Defines a Kodein module that shares a single DatabaseUpdater.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.antivirus.updater.DatabaseUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val databaseUpdaterModule = Kodein.Module("DatabaseUpdaterModule") {

    // The tag drops the module name's Module suffix, and lookups must use this tag.
    bind<DatabaseUpdater>("DatabaseUpdater") with singleton {

        DatabaseUpdater()
    }
}

/*
 * Groups the DatabaseBackuper binding into a Kodein module for importing elsewhere.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.DatabaseBackuper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val databaseBackuperModule = Kodein.Module("DatabaseBackuper") {

    // Singleton scope means the constructor runs once, on first request.
    bind<DatabaseBackuper>("DatabaseBackuper") with singleton {

        DatabaseBackuper()
    }
}

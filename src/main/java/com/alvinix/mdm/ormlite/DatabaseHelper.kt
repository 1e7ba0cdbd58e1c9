package com.alvinix.mdm.ormlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.ormlite.domains.AvTrustedFile
import com.alvinix.mdm.ormlite.domains.MessengerMessage
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/**
 * Opens "mdm.db" and creates a table for every domain class.
 */
class DatabaseHelper(context: Context) :
    OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        TABLES.forEach { TableUtils.createTable(connectionSource, it) }
    }

    /**
     * Version 1 is the only schema so far, so there is nothing to migrate.
     */
    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Deletes every row of every table; the tables stay.
     */
    fun clearTables() {
        TABLES.forEach { TableUtils.clearTable(connectionSource, it) }
    }

    companion object {
        private const val DATABASE_NAME = "mdm.db"
        private const val DATABASE_VERSION = 1
        private val TABLES: List<Class<*>> = listOf(
            AppRepository::class.java,
            AppBlackList::class.java,
            Alert::class.java,
            MessengerMessage::class.java,
            AvTrustedFile::class.java
        )
    }
}

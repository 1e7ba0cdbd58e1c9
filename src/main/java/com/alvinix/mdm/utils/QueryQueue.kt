package com.alvinix.mdm.utils

import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import java.io.IOException

/**
 * Queries waiting to be reported; CheckerStartService sends them through Transport.
 */
object QueryQueue {
    private val queries = mutableListOf<Query>()

    fun add(builder: Query.Builder) {
        synchronized(queries) { queries.add(builder.build()) }
    }

    /** Sends the queries in order; the first that cannot be sent stays, with all after it. */
    fun sendAll() {
        while (true) {
            val query = synchronized(queries) { queries.firstOrNull() } ?: return
            try {
                Transport().send(query)
            } catch (e: IOException) {
                Logger.e("Queued ${query.type} not sent: ${e.message}")
                return
            }
            synchronized(queries) { queries.remove(query) }
        }
    }
}

/*
 * Checks that queries added while no server answers survive a failed flush, then reach the next
 * server exactly once, in the order they were added.
 */
package com.alvinix.mdm.utils

import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueryQueueTest {

    @Test
    fun queriesTheServerCannotTakeStayQueuedInOrder() {
        // What other tests left queued goes first; then the server is gone.
        startServer().also { QueryQueue.sendAll() }.stop()
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.SYSTEM_MESSAGE))
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.VIRUS_LIST))

        // No server listens now, so this flush must leave both queries queued.
        QueryQueue.sendAll()

        val server = startServer()
        try {
            QueryQueue.sendAll()
            assertEquals(listOf(Query.Type.SYSTEM_MESSAGE, Query.Type.VIRUS_LIST), server.received().map { it.type })
            // The successful flush emptied the queue, so this one must send nothing and the count
            // stays at 2.
            QueryQueue.sendAll()
            assertEquals(2, server.received().size)
        } finally {
            server.stop()
        }
    }
}

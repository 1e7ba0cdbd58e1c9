/*
 * Checks that protocol messages survive a byte round trip inside a Query. An application event
 * keeps its action and package, and an event missing its action fails to build. A lock type set in
 * a nested StateLockDevice parses back unchanged.
 */
package com.alvinix.mdm

import com.google.protobuf.UninitializedMessageException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ProtocolMessagesTest {

    @Test
    fun eventWithApplicationRoundTripsInsideAQuery() {
        val app = Application.newBuilder().setPackage("com.example.notes").setName("Notes").setVersion("1.2")
        val query = Query.newBuilder().setType(Query.Type.APPLICATION).setToken("t")
            .setApplication(EventWithApplication.newBuilder().setApplication(app).setAction(EventWithApplication.AppAction.UNINSTALL))
            .build()

        val parsed = Query.parseFrom(query.toByteArray())

        // Generated protobuf messages compare equal field by field.
        assertEquals(query, parsed)
        assertEquals(EventWithApplication.AppAction.UNINSTALL, parsed.application.action)
        // The field is quoted with backticks because package is a Kotlin keyword.
        assertEquals("com.example.notes", parsed.application.application.`package`)
        // Both fields are required.
        assertThrows(UninitializedMessageException::class.java) {
            EventWithApplication.newBuilder().setApplication(app).build()
        }
    }

    @Test
    fun lockTypeRoundTripsInsideAQuery() {
        val query = Query.newBuilder().setStateLockDevice(StateLockDevice.newBuilder().setLockType(LockType.UNLOCK)).build()

        assertEquals(LockType.UNLOCK, Query.parseFrom(query.toByteArray()).stateLockDevice.lockType)
    }
}

package com.alvinix.mdm

import android.os.Looper
import com.alvinix.mdm.server.MdmServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Starts the MDM server stand-in on a free loopback port and points the app's settings at it. */
fun startServer(): MdmServer = MdmServer.start(0).also { server ->
    PreferenceLookuper().apply {
        httpPath = "127.0.0.1"
        httpPort = server.port().toString()
    }
}

/** Runs the main looper until the condition holds, for work that hops to a background thread. */
fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("condition not met within $seconds s", condition())
}

/*
 * Sets up an enrolled device and checks that CorporateDeviceWipe undoes each part of the
 * enrolment. The device registers with the local MdmServer by sending ADD_DEVICE through
 * Transport, and the server records it under the preference token. The test then adds database
 * rows, credential files, an active admin, a saved Wi-Fi network, a running checker service and a
 * notification. After performWipe, the server must have received REMOVE_DEVICE last and forgotten
 * the token, and each of those items must be gone.
 */
package com.alvinix.mdm.security.wiper

import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import androidx.core.app.NotificationCompat
import com.alvinix.mdm.AddDevice
import com.alvinix.mdm.PreferenceLookuper
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.R
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.ormlite.domains.MessengerMessage
import com.alvinix.mdm.server.MdmServer
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.services.checkers.CheckerStartService
import com.alvinix.mdm.startServer
import com.alvinix.mdm.utils.Transport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CorporateDeviceWipeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started when the test class is constructed, which JUnit does once per test, so each test has
     * its own server for tearDown to stop.
     */
    private val server: MdmServer = startServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("knox.api.level")
    }

    @Test
    fun wipeUnenrolsTheDevice() {
        // A registered, authorized device with data, files, admin rights, a network and a notification.
        val prefs = PreferenceLookuper().apply { authorized = true; username = "alice"; password = "alice-pass" }
        // Read before the wipe, so the checks after it use the token the device registered with.
        val token = prefs.randomHash
        Transport().send(QueryFactory.prepareBuilder(Query.Type.ADD_DEVICE)
            .setAddDevice(AddDevice.newBuilder().setPassCode("123456")).build())
        assertTrue(server.isRegistered(token))
        DatabaseHelper(app).apply {
            getDao(MessengerMessage::class.java).create(MessengerMessage().apply { message = "hi" })
            getDao(Alert::class.java).create(Alert().apply { text = "alert" })
            close()
        }
        // Each of these files gets content so that the wipe's deletion of them can be checked.
        val files = listOf("ca.crt", "local.crt", "local.csr", "local.key", "token").map { File(app.filesDir, it) }
        files.forEach { it.writeText("x") }
        val admin = AdminBroadcastReceiver.getComponentName(app)
        val dpm = app.getSystemService(DevicePolicyManager::class.java)
        shadowOf(dpm).setActiveAdmin(admin)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // WifiConfiguration expects the SSID wrapped in double quotes.
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Office\"" })
        app.startService(Intent(app, CheckerStartService::class.java))
        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.notify(7, NotificationCompat.Builder(app, "mdm").setSmallIcon(R.drawable.ic_notification).build())
        // A Knox device without a licence: the kiosk steps are skipped, not refused.
        System.setProperty("knox.api.level", "30")

        CorporateDeviceWipe().performWipe()

        assertEquals(Query.Type.REMOVE_DEVICE, server.received().last().type)
        assertFalse(server.isRegistered(token))
        assertFalse(prefs.authorized)
        // Both stored credentials must be cleared along with the authorized flag.
        assertFalse(prefs.hasUsername() || prefs.hasPassword())
        DatabaseHelper(app).apply {
            assertEquals(0, getDao(MessengerMessage::class.java).countOf())
            assertEquals(0, getDao(Alert::class.java).countOf())
            close()
        }
        files.forEach { assertFalse(it.name, it.exists()) }
        assertFalse(dpm.isAdminActive(admin))
        assertTrue(wifi.configuredNetworks.isEmpty())
        // The wipe is expected to stop CheckerStartService, which the shadow records as a stopped
        // service.
        assertEquals(CheckerStartService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}

/*
 * Exercises AdminBroadcastReceiver's device-admin callbacks against a local MdmServer that is
 * started before each test and stopped after, with the Knox level property cleared as well.
 * Queries are checked through the server's record of what it received, either after the receiver
 * sends them or after QueryQueue.sendAll flushes queued ones. Policy thresholds are written
 * straight into the mdm_prefs shared preferences. The tests cover fetching the profile with hashed
 * secrets in the logs, reports and protection on disable attempts, capture and wipe after failed
 * passwords, and the expiry notification.
 */
package com.alvinix.mdm.services

import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.util.Log
import com.alvinix.mdm.Constants
import com.alvinix.mdm.PreferenceLookuper
import com.alvinix.mdm.Profile
import com.alvinix.mdm.Query
import com.alvinix.mdm.R
import com.alvinix.mdm.SystemMessage
import com.alvinix.mdm.profile.ProfileSubstitution
import com.alvinix.mdm.security.UninstallProtection
import com.alvinix.mdm.security.antitheft.camera.CaptureActivity
import com.alvinix.mdm.server.MdmServer
import com.alvinix.mdm.startServer
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.waitFor
import com.google.protobuf.ByteString
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdminBroadcastReceiverTest {
    /**
     * The same application seen as a context and, below, as its shadow, which records started
     * activities, services and broadcasts.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    private lateinit var server: MdmServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("knox.api.level")
    }

    /**
     * Hex SHA-256 of the string's bytes, two lowercase digits per byte and 64 characters in all.
     * The log must contain this form in place of each secret.
     */
    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun sent(type: Query.Type) = server.received().filter { it.type == type }

    @Test
    fun enabledAsksForTheProfileOnlyWhenAuthorizedAndLogsItsHashedCopy() {
        // Knox level 30 without a licence: the refused activation is only logged, and onEnabled
        // still broadcasts the unlock-screen action.
        System.setProperty("knox.api.level", "30")
        AdminBroadcastReceiver().onEnabled(context, Intent())
        assertEquals(Constants.BROADCAST_UNLOCK_SCREEN, app.broadcastIntents.last().action)
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("licence activation refused") })

        // Only after authorization does onEnabled request the profile; finding exactly one
        // GET_PROFILE shows that the first call sent none.
        PreferenceLookuper().authorized = true
        AdminBroadcastReceiver().onEnabled(context, Intent())
        // The profile arrives off the main thread, so the test waits for its logged copy that
        // names the Office network.
        waitFor { ShadowLog.getLogsForTag("MDM").any { "Office" in it.msg } }
        assertEquals(1, sent(Query.Type.GET_PROFILE).size)
        assertEquals(PreferenceLookuper().randomHash, sent(Query.Type.GET_PROFILE)[0].token)
        val logged = ShadowLog.getLogsForTag("MDM").single { "Office" in it.msg }.msg
        // The served profile's Wi-Fi, VPN and PSK secrets must appear in the log only as hashes,
        // while names such as the SSID and the VPN host stay readable.
        for (secret in listOf("wifi-secret-42", "vpn-secret", "psk-secret")) {
            assertFalse(secret, secret in logged)
            assertTrue(secret, sha256(secret) in logged)
        }
        assertTrue("Office-WiFi" in logged && "vpn.office.test" in logged)

        val network = Profile.WrappedApplication.NetworkOption.newBuilder()
            .setTaKey("ta-secret").setPkcs12(ByteString.copyFromUtf8("p12-secret"))
        // ProfileSubstitution is called directly to cover the TA key and the PKCS#12 bytes, which
        // must be hashed the same way.
        val copy = ProfileSubstitution.substituteProfile(Profile.newBuilder()
            .addWrappedApplications(Profile.WrappedApplication.newBuilder().setNetworkOption(network)).build()).toString()
        for (secret in listOf("ta-secret", "p12-secret")) {
            assertFalse(secret, secret in copy)
            assertTrue(secret, sha256(secret) in copy)
        }
    }

    @Test
    fun disableAttemptIsReportedAndStartsUninstallProtectionOnlyWhenAsked() {
        val prefs = PreferenceLookuper()
        // With uninstallAction 0, the disable attempt is queued as a report, carrying the device
        // token, but no service starts.
        setting("uninstallAction", 0)
        AdminBroadcastReceiver().onDisabled(context, Intent())
        assertNull(app.nextStartedService)
        QueryQueue.sendAll()
        val report = sent(Query.Type.SYSTEM_MESSAGE).last()
        assertEquals(SystemMessage.Type.DEACTIVATE_DEVICE_ADMIN_ATTEMPT, report.systemMessage.type)
        assertEquals(prefs.randomHash, report.token)

        setting("uninstallAction", 1)
        // With uninstallAction 1, the receiver starts UninstallProtection, which asks for device
        // admin again for this app's admin component.
        AdminBroadcastReceiver().onDisabled(context, Intent())
        val service = app.nextStartedService
        assertEquals(UninstallProtection::class.java.name, service.component?.className)
        val protection = Robolectric.buildService(UninstallProtection::class.java, service).create().startCommand(0, 1).get()
        val ask = shadowOf(protection).nextStartedActivity
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.action)
        assertEquals(AdminBroadcastReceiver.getComponentName(context), ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN))

        // The warning returned by onDisableRequested names the app.
        assertTrue(context.getString(R.string.app_name) in AdminBroadcastReceiver().onDisableRequested(context, Intent()))
    }

    @Test
    fun failedPasswordsStartTheCaptureThenWipeAndSuccessResets() {
        // Two failures start the capture and three trigger the wipe; the success before them
        // starts the count at zero.
        setting("maxNumFailedPassAttemptsForSneakPeak", 2)
        setting("maxNumFailedPassAttemptsForWipe", 3)
        val dpm = shadowOf(context.getSystemService(DevicePolicyManager::class.java))
        val receiver = AdminBroadcastReceiver()
        receiver.onPasswordSucceeded(context, Intent())

        receiver.onPasswordFailed(context, Intent())
        assertNull(app.nextStartedActivity)
        receiver.onPasswordFailed(context, Intent())
        val capture = app.nextStartedActivity
        assertEquals(CaptureActivity::class.java.name, capture.component?.className)
        assertEquals(0L, dpm.wipeCalledTimes)
        receiver.onPasswordFailed(context, Intent())
        assertEquals(1L, dpm.wipeCalledTimes)
        app.clearNextStartedActivities()

        // A success resets the count, so after one more failure nothing starts, and after two the
        // wipe count is still 1.
        receiver.onPasswordSucceeded(context, Intent())
        receiver.onPasswordFailed(context, Intent())
        assertNull(app.nextStartedActivity)
        receiver.onPasswordFailed(context, Intent())
        assertEquals(1L, dpm.wipeCalledTimes)

        // With a front-facing camera registered, CaptureActivity built from the recorded intent
        // finishes during setup and queues a SNEAK_PEAK query, which sendAll delivers.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        assertTrue(Robolectric.buildActivity(CaptureActivity::class.java, capture).setup().get().isFinishing)
        QueryQueue.sendAll()
        assertTrue(sent(Query.Type.SNEAK_PEAK).isNotEmpty())
    }

    @Test
    fun passwordExpiringShowsTheNotification() {
        // Expiry posts a notification under NOTIFICATION_PASSWORD_EXPIRED; tapping it opens the
        // system screen for setting a new password.
        AdminBroadcastReceiver().onPasswordExpiring(context, Intent())
        val nm = shadowOf(context.getSystemService(NotificationManager::class.java))
        val notification = nm.getNotification(Constants.NOTIFICATION_PASSWORD_EXPIRED)
        assertNotNull(notification)
        assertEquals("Password expired", shadowOf(notification).contentTitle)
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD,
            shadowOf(notification.contentIntent).savedIntent.action)
    }

    /** Sets a policy value as the server's settings would. */
    private fun setting(key: String, value: Int) =
        context.getSharedPreferences("mdm_prefs", Context.MODE_PRIVATE).edit().putInt(key, value).commit()
}

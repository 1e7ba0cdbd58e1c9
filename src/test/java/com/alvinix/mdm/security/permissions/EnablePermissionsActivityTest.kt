/*
 * Tests EnablePermissionsActivity, which lists the permissions the app still lacks and finishes
 * once none remain. Each row of its RecyclerView is tagged with its permission name, and the tests
 * find and read rows by that tag. The setup before each test leaves camera, overlay and usage
 * access all missing. Tapping a row takes a path that depends on the permission: a runtime
 * request, the overlay settings screen, or a dialog that leads to usage access settings.
 */
package com.alvinix.mdm.security.permissions

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.content.pm.PermissionInfo
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class EnablePermissionsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Robolectric does not know the platform's protection levels: CAMERA is made dangerous here as on a
     * device. Overlays are refused and usage access left to its permission, as on a fresh install.
     */
    @Before
    fun freshInstall() {
        shadowOf(app.packageManager).addPermissionInfo(PermissionInfo().apply {
            name = Manifest.permission.CAMERA
            protectionLevel = PermissionInfo.PROTECTION_DANGEROUS
        })
        ShadowSettings.setCanDrawOverlays(false)
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
    }

    /**
     * Reads the tags in on-screen order, so comparing the list also checks the row order.
     */
    private fun tags(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).tag }

    @Test
    fun missingPermissionsAreListedAndTheScreenClosesOnceAllAreGranted() {
        val controller = Robolectric.buildActivity(EnablePermissionsActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.my_recycler_view)

        // Camera, overlay and usage stats are expected in this order.
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.PACKAGE_USAGE_STATS), tags(list))
        val overlay = list.findViewWithTag<View>(Manifest.permission.SYSTEM_ALERT_WINDOW)
        // The overlay row shows its label from a string resource, not the raw permission name.
        assertEquals(app.getString(R.string.permission_name_overlay),
            overlay.findViewById<TextView>(R.id.permissionName).text.toString())
        assertFalse(controller.get().isFinishing)

        // Granting the two permissions and allowing overlays removes every missing item; pause and
        // resume makes the activity check again, and it finishes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.PACKAGE_USAGE_STATS)
        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun tappingAPermissionRequestsIt() {
        val activity = Robolectric.buildActivity(EnablePermissionsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.my_recycler_view)

        list.findViewWithTag<View>(Manifest.permission.CAMERA).performClick()
        // The click makes a runtime request for the camera alone.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        list.findViewWithTag<View>(Manifest.permission.SYSTEM_ALERT_WINDOW).performClick()
        // Overlay access is asked for by starting, for a result, the system overlay settings for
        // this app's package URI.
        val overlay = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        assertEquals("package:com.alvinix.mdm", overlay.dataString)

        // Usage access first shows an AlertDialog. Its neutral button's click is delivered through
        // the main looper, so the looper is idled before the settings intent is read.
        list.findViewWithTag<View>(Manifest.permission.PACKAGE_USAGE_STATS).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}

/*
 * Robolectric checks of the main screen. Each test marks the device authorized, builds
 * RootActivity and reads the current destination through the NavHostFragment. The first test
 * covers bottom navigation, the header text, the search icon, the About menu item, Back, and state
 * kept across recreation. The second opens the About dialog and the alerts screen from the options
 * menu.
 */
package com.alvinix.mdm

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.alvinix.mdm.repository.AppRepositoryFragment
import com.alvinix.mdm.ui.alerts.AlertActivity
import com.alvinix.mdm.ui.messenger.MessengerFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun authorize() {
        // The flag is set before the activity is built; otherwise RootActivity redirects to server
        // settings and finishes.
        PreferenceLookuper().authorized = true
    }

    /**
     * The primary navigation fragment of the nav host is the destination currently shown.
     */
    private fun RootActivity.current() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun RootActivity.menu() = findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu

    private fun RootActivity.header() = findViewById<TextView>(R.id.headerTitle).text.toString()

    @Test
    fun bottomNavigationSwitchesScreensAndHeader() {
        // setup runs create, start and resume, so the start destination is already in place.
        val controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        val root = controller.get()
        val navigation = root.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertTrue(root.current() is AppRepositoryFragment)
        assertEquals("Applications", root.header())
        assertEquals(View.GONE, root.findViewById<View>(R.id.magnifyIcon).visibility)

        navigation.selectedItemId = R.id.messengerFragment
        // Navigation is committed through the main looper, so pending work is run before the
        // assertions.
        ShadowLooper.idleMainLooper()
        assertTrue(root.current() is MessengerFragment)
        assertEquals("Messages", root.header())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.magnifyIcon).visibility)
        assertFalse(root.menu().findItem(R.id.action_about).isVisible)

        // Back from the messages tab returns to the start destination, moves the bottom selection
        // back to it and shows About again.
        root.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(root.current() is AppRepositoryFragment)
        assertEquals(R.id.appRepositoryFragment, navigation.selectedItemId)
        assertTrue(root.menu().findItem(R.id.action_about).isVisible)

        navigation.selectedItemId = R.id.messengerFragment
        ShadowLooper.idleMainLooper()
        // recreate simulates a configuration change; the messages destination and its header must
        // survive it.
        controller.recreate()
        assertTrue(controller.get().current() is MessengerFragment)
        assertEquals("Messages", controller.get().header())
    }

    @Test
    fun optionsMenuShowsAboutAndOpensAlerts() {
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()

        root.menu().performIdentifierAction(R.id.action_about, 0)
        val about = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Security", about.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The dialog's title and message are read from the AppCompat and platform ids that the
        // dialog uses.
        assertEquals("Version 1.0", about.findViewById<TextView>(android.R.id.message)!!.text.toString())

        root.menu().performIdentifierAction(R.id.action_alerts, 0)
        // Starting AlertActivity is seen through the activity's shadow instead of actually
        // launching it.
        assertEquals(AlertActivity::class.java.name, shadowOf(root).nextStartedActivity.component?.className)
    }
}

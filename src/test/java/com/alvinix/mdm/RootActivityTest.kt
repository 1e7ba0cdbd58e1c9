/*
 * Checks the launch path on a fresh install: while the device is not authorized, RootActivity
 * finishes at once and starts ServerSettingsActivity, as seen through Robolectric's shadow.
 */
package com.alvinix.mdm

import com.alvinix.mdm.ui.ServerSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RootActivityTest {

    @Test
    fun launcherOpensServerSettingsWhileNotAuthorized() {
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()

        assertTrue(root.isFinishing)
        assertEquals(ServerSettingsActivity::class.java.name, shadowOf(root).nextStartedActivity.component?.className)
    }
}

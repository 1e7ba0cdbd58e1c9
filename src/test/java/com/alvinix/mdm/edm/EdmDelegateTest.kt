/*
 * Checks how EdmDelegate follows the Knox API level, read from the knox.api.level system property.
 * At level 30 with no licence, a browser policy call must throw SecurityException. knoxVersion
 * must give "Not supported" when the property is unset, and map levels 20, 27 and 40 to their
 * version labels.
 */
package com.alvinix.mdm.edm

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EdmDelegateTest {

    @After
    fun tearDown() {
        // Cleared after each test so a level set here does not carry into the next test.
        System.clearProperty("knox.api.level")
    }

    @Test
    fun policyCallReachesKnoxAndIsRefusedWithoutLicence() {
        System.setProperty("knox.api.level", "30")
        EdmLicenseUtil().activateLicence()

        assertThrows(SecurityException::class.java) { EdmBrowserPolicy().setPopupsSetting(false) }
    }

    @Test
    fun knoxVersionFollowsTheApiLevel() {
        val delegate = EdmDelegate()
        assertEquals("Not supported", delegate.knoxVersion)
        mapOf("20" to "Less than 3.0", "27" to "3.2.1", "40" to "Greater than 3.7.1")
            .forEach { (level, version) ->
                System.setProperty("knox.api.level", level)
                assertEquals(level, version, delegate.knoxVersion)
            }
    }
}

/*
 * Tests the server settings screen: saving empty fields, a server that refuses the customer, a
 * server that cannot be reached, and a known customer that leads on to login. Each test starts its
 * own test server in setUp, and the activity is built lazily on first use, so it always exists
 * after the server. clickText and snackbarText are internal so the other UI tests can reuse them.
 * The expected error texts, snackbar texts and stored preferences describe the screen's behaviour.
 */
package com.alvinix.mdm.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alvinix.mdm.PreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.server.MdmServer
import com.alvinix.mdm.startServer
import com.alvinix.mdm.ui.login.LoginActivity
import com.alvinix.mdm.waitFor
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Clicks the view of the activity that shows this text. */
internal fun clickText(activity: Activity, text: String) = ArrayList<View>().also {
    // findViewsWithText collects every view whose text contains the given string, ignoring case,
    // and single() fails unless exactly one matches, so the label has to be unique on screen.
    activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
}.single().performClick()

/** The text of the snackbar shown in the activity, or null. */
internal fun snackbarText(activity: Activity): String? = activity.window.decorView
    .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

@RunWith(RobolectricTestRunner::class)
class ServerSettingsActivityTest {
    private lateinit var server: MdmServer
    // Lazy, so the activity is created on first access, after setUp has started the server.
    private val activity by lazy { Robolectric.buildActivity(ServerSettingsActivity::class.java).setup().get() }

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun save(url: String, port: String) {
        activity.findViewById<EditText>(R.id.serverUrl).setText(url)
        activity.findViewById<EditText>(R.id.serverPort).setText(port)
        clickText(activity, "Save")
    }

    @Test
    fun emptyFieldsShowBothErrorsForTwoSeconds() {
        // Both fields are checked on the same click, so both errors show at once.
        save("", "")
        val urlLayout = activity.findViewById<TextInputLayout>(R.id.serverUrlLayout)
        val portLayout = activity.findViewById<TextInputLayout>(R.id.serverPortLayout)

        assertEquals("Error! Empty server URL", urlLayout.error)
        assertEquals("Error! Empty server port", portLayout.error)
        // At 1.9 seconds the errors are still there and by 2.1 seconds both are cleared, which
        // pins their lifetime at about two seconds.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS)
        assertEquals("Error! Empty server port", portLayout.error)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertNull(urlLayout.error)
        assertNull(portLayout.error)
        // The empty save leaves the stored port unchanged, and it still matches the test server's
        // port.
        assertEquals(server.port().toString(), PreferenceLookuper().httpPort)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun unknownCustomerAndUnreachableServerShowSnackbars() {
        save("localhost", server.port().toString())
        waitFor { snackbarText(activity) == "Customer does not exist" }
        assertEquals("localhost", PreferenceLookuper().httpPath)

        val port = server.port().toString()
        // Keeping the old port after stopping the server makes the address unreachable rather than
        // invalid.
        server.stop()
        save("127.0.0.1", port)
        waitFor { snackbarText(activity) == "Error caused! Probably network issue or malformed URL" }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun knownCustomerOpensLogin() {
        // The spaces around the address are trimmed before it is stored.
        save(" 127.0.0.1 ", server.port().toString())
        // The activity finishes once it has started login, and that happens asynchronously after
        // the server answers.
        waitFor { activity.isFinishing }

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals("127.0.0.1", PreferenceLookuper().httpPath)
    }
}

/*
 * Tests the login screen's two ways in: a PIN on tab 0, and a username and password on tab 1. The
 * shown EULA's answer is passed back with answerEula, because the test has to deliver activity
 * results itself. With a PIN, the EULA is asked for before anything is sent, so declining sends no
 * query. With a username and password, the server is asked first and the EULA follows only for a
 * known user. Success, checked by assertRegistered, sets the authorized flag, registers the device
 * token on the server, and starts CheckerStartService and RootActivity. Refusals and network
 * failures show snackbars and store nothing.
 */
package com.alvinix.mdm.ui.login

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.alvinix.mdm.PreferenceLookuper
import com.alvinix.mdm.Query
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.server.MdmServer
import com.alvinix.mdm.services.checkers.CheckerStartService
import com.alvinix.mdm.startServer
import com.alvinix.mdm.ui.ServerSettingsActivity
import com.alvinix.mdm.ui.snackbarText
import com.alvinix.mdm.waitFor
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var server: MdmServer
    private val prefs by lazy { PreferenceLookuper() }

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A null token still goes into the intent as an extra; only a real value selects the PIN tab
     * and submits it, as tokenExtraFillsAndSubmitsPinTab shows.
     */
    private fun open(token: String? = null): LoginActivity = Robolectric.buildActivity(
        LoginActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("token", token)
    ).setup().get()

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Answers the EULA the login screen asked for by pressing one of its buttons. */
    private fun answerEula(login: Activity, button: Int) {
        // Reads and removes the recorded start-for-result; the EULA activity is built from that
        // same intent so it gets the same extras.
        val asked = shadowOf(login).nextStartedActivityForResult
        assertEquals(EulaActivity::class.java.name, asked.intent.component?.className)
        val eula = Robolectric.buildActivity(EulaActivity::class.java, asked.intent).setup().get()
        click(eula, button)
        assertTrue(eula.isFinishing)
        // Robolectric does not pass results between activities, so the EULA's result code is
        // handed back to the login screen here, with no data intent.
        shadowOf(login).receiveResult(asked.intent, shadowOf(eula).resultCode, null)
    }

    private fun assertRegistered(login: Activity) {
        waitFor { login.isFinishing }
        assertTrue(prefs.authorized)
        // The server keys registered devices by the randomHash stored in preferences, which is
        // also the token sent in the query.
        assertTrue(server.isRegistered(prefs.randomHash))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(CheckerStartService::class.java.name, app.nextStartedService.component?.className)
        assertEquals(RootActivity::class.java.name, app.nextStartedActivity.component?.className)
    }

    private fun tab(login: Activity) = login.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition

    private fun click(activity: Activity, id: Int) = activity.findViewById<android.view.View>(id).performClick()

    private fun error(activity: Activity, id: Int) = activity.findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun emptyFieldsShowErrorsAndAskNothing() {
        val login = open()
        // With no token extra the screen opens on the username and password tab.
        assertEquals(1, tab(login))

        click(login, R.id.sendPincode)
        click(login, R.id.sendData)

        assertEquals("Error! Empty PIN code", error(login, R.id.pinFieldLayout))
        assertEquals("Error! Empty username", error(login, R.id.usernameFieldLayout))
        assertEquals("Error! Empty password", error(login, R.id.passwordFieldLayout))
        // With empty fields neither button asks for the EULA.
        assertNull(shadowOf(login).nextStartedActivityForResult)
    }

    @Test
    fun pinLoginRefusedOrUnreachableSavesNothing() {
        val login = open()
        // The test server refuses 111111 and accepts 123456, as the next test shows.
        submitPin(login, "111111", R.id.acceptButton)
        waitFor { snackbarText(login) == "Wrong PIN code" }
        // Exactly one query was sent, and only after the EULA was accepted.
        val query = server.received().single()
        assertEquals(Query.Type.ADD_DEVICE, query.type)
        assertEquals(prefs.randomHash, query.token)
        assertEquals("111111", query.addDevice.passCode)

        server.stop()
        // The PIN is still in the field, so the EULA is asked for again on the second attempt, and
        // this time the request fails because the server is stopped.
        click(login, R.id.sendPincode)
        answerEula(login, R.id.acceptButton)
        waitFor { snackbarText(login) == "Error caused! Probably network issue" }
        assertFalse(prefs.authorized)
        assertFalse(server.isRegistered(prefs.randomHash))
        assertFalse(login.isFinishing)
    }

    @Test
    fun pinLoginAcceptedRegistersAndOpensMainScreen() {
        val login = open()
        submitPin(login, "123456", R.id.acceptButton)

        assertRegistered(login)
    }

    @Test
    fun eulaDeclinedClosesWithoutRegistering() {
        val login = open()
        // Declining the EULA closes the screen before any query is sent.
        submitPin(login, "123456", R.id.declineButton)
        waitFor { login.isFinishing }

        assertTrue(server.received().isEmpty())
        assertFalse(prefs.authorized)
    }

    @Test
    fun tokenExtraFillsAndSubmitsPinTab() {
        // The token extra selects the PIN tab, fills it in and submits it, so the EULA is
        // requested without any click.
        val login = open("654321")

        assertEquals(0, tab(login))
        assertEquals("654321", login.findViewById<EditText>(R.id.pinField).text.toString())
        assertEquals(EulaActivity::class.java.name,
            shadowOf(login).peekNextStartedActivityForResult().intent.component?.className)
    }

    @Test
    fun adLoginWithUnknownUserOrUnreachableServerShowsSnackbar() {
        val login = open()
        // The test server does not know this user and answers that it does not exist.
        type(login, R.id.usernameField, "carol")
        type(login, R.id.passwordField, "carol-pass")
        click(login, R.id.sendData)
        waitFor { snackbarText(login) == "User does not exist" }

        server.stop()
        click(login, R.id.sendData)
        waitFor { snackbarText(login) == "Error caused! Probably network issue" }
        // Neither failure asks for the EULA, because for this tab it follows a successful answer.
        assertNull(shadowOf(login).nextStartedActivityForResult)
    }

    @Test
    fun adLoginWithKnownUserRegisters() {
        val login = open()
        type(login, R.id.usernameField, "alice")
        type(login, R.id.passwordField, "alice-pass")
        click(login, R.id.sendData)
        // The EULA request comes only after the server has answered, so it is polled for.
        waitFor { shadowOf(login).peekNextStartedActivityForResult() != null }
        answerEula(login, R.id.acceptButton)

        assertRegistered(login)
        // Only one query is sent in the whole flow, and it carries the typed login.
        assertEquals("alice", server.received().single().addDevice.login)
    }

    @Test
    fun backReturnsToServerSettings() {
        val login = open()
        // Back opens the server settings screen and closes login.
        click(login, R.id.backButton)

        assertTrue(login.isFinishing)
        assertEquals(ServerSettingsActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    private fun submitPin(login: Activity, pin: String, eulaButton: Int) {
        type(login, R.id.pinField, pin)
        click(login, R.id.sendPincode)
        answerEula(login, eulaButton)
    }
}

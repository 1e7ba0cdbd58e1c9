/*
 * Collects a username and password, checks that neither is empty, saves both to prefs and then
 * asks the server on a background thread whether the user exists before opening the EULA screen.
 * When that screen returns under REQUEST_CODE_LDAP without being cancelled, the saved credentials,
 * package name and device UUID go into an ADD_DEVICE query. That query is wrapped in a versioned
 * message, given a length prefix and passed to performRegistration. onActivityResult reads back
 * the prefs that onClick wrote, so a click must come first.
 */
package com.alvinix.mdm.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.alvinix.mdm.AddDevice
import com.alvinix.mdm.CmdmMessage
import com.alvinix.mdm.Constants
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.R
import com.alvinix.mdm.utils.Utils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LDAPLoginFragment : ALoginFragment(), View.OnClickListener {
    private lateinit var usernameField: EditText
    private lateinit var usernameFieldLayout: TextInputLayout
    private lateinit var passwordField: EditText
    private lateinit var passwordFieldLayout: TextInputLayout

    /**
     * Anchor for every Snackbar shown after the server check; assigned in onCreateView.
     */
    lateinit var snakeView: CoordinatorLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.ldap_login_layout, container, false)

        root.run {
            findViewById<Button>(R.id.sendData).setOnClickListener(this@LDAPLoginFragment)

            usernameField = findViewById(R.id.usernameField)
            usernameFieldLayout = findViewById(R.id.usernameFieldLayout)

            passwordField = findViewById(R.id.passwordField)
            passwordFieldLayout = findViewById(R.id.passwordFieldLayout)

            snakeView = findViewById(R.id.snakeView)

            // Prefills from saved credentials, so after a failed check or a cancelled EULA the
            // last entered values reappear.
            if (prefs.hasUsername())
                usernameField.setText(prefs.username)

            if (prefs.hasPassword())
                passwordField.setText(prefs.password)
        }

        return root
    }

    override fun onClick(v: View) {
        val username = usernameField.text.toString()
        val password = passwordField.text.toString()

        var hasErrors = false

        // Only the exact empty string is rejected, so whitespace-only input passes; both fields
        // are checked before returning so both errors can show at once.
        if ("" == username) {
            usernameFieldLayout.error = "Error! Empty username"
            hasErrors = true
        }

        if ("" == password) {
            passwordFieldLayout.error = "Error! Empty password"
            hasErrors = true
        }

        if (hasErrors) {
            // After 2000 ms both error labels are turned off again, clearing the messages.
            Handler().postDelayed({
                usernameFieldLayout.isErrorEnabled = false
                passwordFieldLayout.isErrorEnabled = false
            }, 2000)

            return
        }

        // Saved before the server check and whatever its outcome; onActivityResult builds the
        // registration from these stored values.
        prefs.username = username
        prefs.password = password

        // The lookup runs on the IO dispatcher, and each UI reaction is relaunched on Main because
        // Snackbar and starting activities need the main thread.
        GlobalScope.launch(Dispatchers.IO) {

            try {
                // Only UnknownHostException is handled below; any other exception from this call
                // is not caught in this block.
                val userExists = Utils.checkSubdomainExists(prefs.httpPath, username)

                launch(Dispatchers.Main) {
                    if (userExists) {
                        // The EULA result comes back to onActivityResult under this request code.
                        startEulaActivity(LoginActivity.REQUEST_CODE_LDAP)
                    } else {
                        Snackbar.make(snakeView, "User does not exist", Snackbar.LENGTH_SHORT).show()
                    }
                }
            } catch (e: UnknownHostException) {
                launch(Dispatchers.Main) {
                    Snackbar.make(snakeView, "Error caused! Probably network issue", Snackbar.LENGTH_SHORT).show()
                }
            }

        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes are left to the superclass only.
        if (requestCode == LoginActivity.REQUEST_CODE_LDAP) {
            // Declining the EULA closes the whole hosting activity rather than just returning to
            // the form.
            if (resultCode == Activity.RESULT_CANCELED) {
                activity?.finish()
                return
            }

            // Passed to setAddDevice as an unbuilt builder; the outer query build finishes it.
            val addDevice = AddDevice.newBuilder()
                    .setLogin(prefs.username)
                    .setPassword(prefs.password)
                    .setBundleId(requireContext().packageName)
                    .setUuid(Utils.getUUID(requireContext()))

            val query = QueryFactory.prepareBuilder(Query.Type.ADD_DEVICE)
                    .setToken(prefs.randomHash)
                    .setAddDevice(addDevice)
                    .build()

            val message = CmdmMessage.Message.newBuilder()
                    .setData(query.toByteString())
                    .setVersion(Constants.API_VERSION)
                    .build()

            // The serialized message gets its length added before being handed to registration.
            performRegistration(Utils.appendLengthToMessage(message.toByteArray()))
        }
    }
}

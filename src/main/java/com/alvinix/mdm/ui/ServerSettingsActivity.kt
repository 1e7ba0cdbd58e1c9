/*
 * Asks for a server host and port, requires both to be non-empty, stores them in preferences, then
 * runs Utils.checkSubdomainExists on the host off the main thread before moving on to
 * LoginActivity. A progress dialog is shown while the check runs and is dismissed from the main
 * thread when it ends. Users whose preferences already say they are authorized leave this screen
 * in onResume. The View parameter of saveSettings is optional, so the keyboard's Go action can
 * call it with no argument.
 */
package com.alvinix.mdm.ui

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.ui.login.LoginActivity
import com.alvinix.mdm.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class ServerSettingsActivity : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    /**
     * Built once in onCreate; each show() on the builder creates and displays a new dialog.
     */
    private var dialog: MaterialAlertDialogBuilder? = null
    private val serverUrl by lazy { findViewById<EditText>(R.id.serverUrl) }
    private val serverPort by lazy { findViewById<EditText>(R.id.serverPort) }
    private val serverUrlLayout by lazy { findViewById<TextInputLayout>(R.id.serverUrlLayout) }
    private val serverPortLayout by lazy { findViewById<TextInputLayout>(R.id.serverPortLayout) }
    private val snakeView by lazy { findViewById<CoordinatorLayout>(R.id.snakeView) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.server_settings)

        // Returning true consumes every editor action, but only Go triggers a save.
        serverPort.setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                EditorInfo.IME_ACTION_GO -> saveSettings()
            }
            return@setOnEditorActionListener true
        }

        dialog = MaterialAlertDialogBuilder(this@ServerSettingsActivity)
            .setMessage("Checking...")
    }

    override fun onResume() {
        super.onResume()
        // If the user has already logged in, there's no need to show this settings observer
        if (prefs.getAuthorized()) {
            finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.setFormat(PixelFormat.RGBA_8888)
    }

    fun saveSettings(v: View? = null) {
        hideKeyboard()
        // Trimming here means whitespace-only input counts as empty, e.g. "  " becomes "" and
        // shows the error.
        val rawServerUrl = serverUrl.text.toString().trim()
        val rawServerPort = serverPort.text.toString().trim()

        // If the input values are not valid, notify user
        var isInputEmpty = false
        if ("" == rawServerUrl) {
            serverUrlLayout.setError(getString(R.string.server_settings_empty_path))
            isInputEmpty = true
        }
        if ("" == rawServerPort) {
            serverPortLayout.setError(getString(R.string.server_settings_empty_port))
            isInputEmpty = true
        }

        if (!isInputEmpty) {
            // This local shadows the builder field and holds the dialog actually shown, which is
            // the one later dismissed.
            val dialog = dialog?.show()
            // Settings are saved before the host check, so they stay stored even when the check
            // fails or throws.
            prefs.setHttpPath(rawServerUrl.trim { it <= ' ' })
            prefs.setHttpPort(rawServerPort.trim { it <= ' ' })
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // Runs on the IO dispatcher because the lookup can block on the network.
                    val check = Utils.checkSubdomainExists(rawServerUrl)
                    // Dialog and Snackbar calls touch views, so they are moved to the main
                    // dispatcher.
                    launch(Dispatchers.Main) {
                        dialog?.dismiss()
                        if (check) {
                            completeSettings()
                        } else {
                            Snackbar.make(snakeView, "Customer does not exist", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: UnknownHostException) {
                    dialog?.dismiss()
                    launch(Dispatchers.Main) {
                        dialog?.dismiss()
                        Snackbar.make(
                            snakeView,
                            "Error caused! Probably network issue or malformed URL",
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            // The no-argument Handler uses the current thread's looper, here the main one, and
            // removes both error messages after 2000 ms.
            Handler().postDelayed({
                serverUrlLayout.setErrorEnabled(false)
                serverPortLayout.setErrorEnabled(false)
            }, 2000)
        }

    }

    private fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Hides the keyboard for whichever view currently has focus.
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    private fun completeSettings() {
        // Finishing after starting login keeps this screen out of the back stack.
        val intent = Intent(applicationContext, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }
}

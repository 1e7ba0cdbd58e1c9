/*
 * Shared base of the login tabs. startEulaActivity opens the licence screen for a result.
 * performRegistration sends the message bytes on an IO coroutine and handles the reply on the main
 * thread. An accepted reply runs completeRegistration, which marks the device authorized, starts
 * CheckerStartService and opens RootActivity in a fresh task. A refused reply or a network error
 * shows a snackbar.
 */
package com.alvinix.mdm.ui.login

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.getStringResource
import com.alvinix.mdm.services.checkers.CheckerStartService
import com.alvinix.mdm.utils.Transport
import com.google.android.material.snackbar.Snackbar
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Base of the login tabs: shows the EULA and sends the ADD_DEVICE registration.
 */
abstract class ALoginFragment : Fragment(), KodeinAware, View.OnClickListener {

    /**
     * The fragment's container extends the one found from the application context, so it sees the
     * app's bindings, including PreferenceLookuper.
     */
    private val parentKodein by closestKodein(ContextHolder.context())

    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
    }

    protected val prefs: IPreferenceLookuper by instance("PreferenceLookuper")

    fun startEulaActivity(requestCode: Int) {
        // The result returns to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(Intent(requireContext(), EulaActivity::class.java), requestCode)
    }

    /**
     * Sends the length-prefixed registration message; the device counts as authorized only when
     * the server accepts it.
     */
    fun performRegistration(bytes: ByteArray) {
        // GlobalScope is not tied to the fragment's life, so the reply can arrive after the
        // fragment is gone. showError checks view for null, and completeRegistration uses the
        // application context.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val command = Transport().send(bytes)

                launch(Dispatchers.Main) {
                    if (command.success) {
                        completeRegistration()
                    } else {
                        // An empty error text from the server is replaced by the generic
                        // "registration refused" string.
                        showError(command.error.ifEmpty {
                            getStringResource(R.string.registration_refused, ContextHolder.context())
                        })
                    }
                }
            } catch (e: IOException) {
                // Only an IOException becomes the network-error message.
                launch(Dispatchers.Main) {
                    showError(getStringResource(R.string.registration_network_error, ContextHolder.context()))
                }
            }
        }
    }

    private fun completeRegistration() {
        val context = ContextHolder.context()

        // The flag is set before RootActivity starts; while it is not set, RootActivity finishes
        // and opens ServerSettingsActivity instead, as RootActivityTest shows.
        prefs.setAuthorized(true)
        context.startService(Intent(context, CheckerStartService::class.java))
        context.startActivity(Intent(context, RootActivity::class.java).apply {
            // NEW_TASK is needed to start from a non-activity context, and CLEAR_TASK drops the
            // login screens from the back stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        activity?.finish()
    }

    private fun showError(text: String) {
        view?.let { Snackbar.make(it, text, Snackbar.LENGTH_SHORT).show() }
    }
}

/*
 * Collects a PIN code and turns it into a device registration request. The PIN is either typed in
 * or taken from the fragment arguments, and an argument PIN is submitted as soon as the view is
 * built. Submitting a non-empty PIN first opens the EULA activity. Its result either finishes the
 * host activity on cancel or builds an ADD_DEVICE query carrying the PIN, package name and device
 * UUID, wraps it in a versioned message and hands the bytes to performRegistration.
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
import com.alvinix.mdm.AddDevice
import com.alvinix.mdm.CmdmMessage
import com.alvinix.mdm.Constants
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.R
import com.alvinix.mdm.utils.Utils
import com.google.android.material.textfield.TextInputLayout

class PinCodeLoginFragment : ALoginFragment(), View.OnClickListener {
    private lateinit var pincodeField: EditText
    private lateinit var pincodeFieldLayout: TextInputLayout

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pin_login_layout, container, false)
        view.findViewById<Button>(R.id.sendPincode).setOnClickListener(this)
        pincodeField = view.findViewById(R.id.pinField)
        pincodeFieldLayout = view.findViewById(R.id.pinFieldLayout)

        // Missing arguments and a missing key both give an empty PIN, so nothing is submitted
        // automatically.
        var pin = arguments?.getString(Constants.BUNDLE_PIN_CODE)
        if(pin == null) { pin = "" }

        // A PIN passed in the arguments is submitted right away
        if(pin.isNotEmpty()){
            pincodeField.setText(pin)
            // The click handler ignores its view argument, so passing null runs the same empty
            // check and EULA launch as a button tap.
            onClick(null)
            // Submitted once: a view rebuilt later from these arguments does not submit again.
            arguments?.remove(Constants.BUNDLE_PIN_CODE)
        }

        return view
    }

    override fun onClick(v: View?) {
        if (pincodeField.text.toString().isEmpty()) {
            pincodeFieldLayout.error = "Error! Empty PIN code"
            // An empty PIN is never submitted; the error is shown and error display is switched
            // off again 2000 ms later.
            Handler().postDelayed({ pincodeFieldLayout.isErrorEnabled = false }, 2000)
        } else {
            // Registration waits until the EULA activity returns; the request code must match the
            // case handled in onActivityResult.
            startEulaActivity(LoginActivity.REQUEST_CODE_PINCODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            LoginActivity.REQUEST_CODE_PINCODE -> {
                // Any result other than RESULT_CANCELED counts as acceptance, while cancel closes
                // the whole host activity.
                if(resultCode == Activity.RESULT_CANCELED) {
                    activity!!.finish();
                } else {
                    // The PIN is read from the field again, so it is whatever the field holds when
                    // the EULA activity returns.
                    processAuthorization(pincodeField.text.toString())
                }
            }
        }
    }

    private fun processAuthorization(pincode: String) {
        val addDeviceBuilder =
                AddDevice.newBuilder()
                        .setPassCode(pincode)
                        .setBundleId(activity?.packageName)
                        .setUuid(Utils.getUUID(requireContext()))

        val query =
                QueryFactory.prepareBuilder(Query.Type.ADD_DEVICE)
                        .setToken(prefs.randomHash)
                        .setAddDevice(addDeviceBuilder)
                        .build()

        val message =
                CmdmMessage.Message.newBuilder()
                        .setData(query.toByteString())
                        .setVersion(Constants.API_VERSION)
                        .build()

        performRegistration(Utils.appendLengthToMessage(message.toByteArray()))
    }
}

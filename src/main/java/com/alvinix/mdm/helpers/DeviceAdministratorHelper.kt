/*
 * Undoes this app's device-admin policies and removes its admin rights, working through
 * DevicePolicyManager with the component from AdminBroadcastReceiver. Both methods first check
 * that the admin is active, so they do nothing when it is not.
 */
package com.alvinix.mdm.helpers

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.services.AdminBroadcastReceiver

/**
 * Works through DevicePolicyManager with the app's admin component, only while it is active.
 */
class DeviceAdministratorHelper : IDeviceAdministratorHelper {
    /**
     * Read once at construction, so ContextHolder must be set before an instance is made.
     */
    private val context: Context = ContextHolder.context()
    private val policyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val admin = AdminBroadcastReceiver.getComponentName(context)

    override fun restorePreInstallationSettings(restoreCamera: Boolean, restoreKeyguardFeatures: Boolean) {
        if (!policyManager.isAdminActive(admin)) return

        // A policy the admin may not use throws SecurityException; the other one is still restored.
        if (restoreCamera) {
            tryPolicy("camera") { policyManager.setCameraDisabled(admin, false) }
        }
        if (restoreKeyguardFeatures) {
            tryPolicy("keyguard features") {
                // KEYGUARD_DISABLE_FEATURES_NONE clears every disabled keyguard feature in one
                // call.
                policyManager.setKeyguardDisabledFeatures(admin, DevicePolicyManager.KEYGUARD_DISABLE_FEATURES_NONE)
            }
        }
    }

    override fun disableDeviceAdministrator() {
        if (policyManager.isAdminActive(admin)) {
            policyManager.removeActiveAdmin(admin)
        }
    }

    private fun tryPolicy(name: String, block: () -> Unit) {
        // Only SecurityException is caught; any other exception still reaches the caller.
        try {
            block()
        } catch (e: SecurityException) {
            Logger.e("Can't restore $name: ${e.message}")
        }
    }
}

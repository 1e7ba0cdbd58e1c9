package com.alvinix.mdm.repository

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.alvinix.mdm.ContextHolder

class AppManagerFactory private constructor() {
    companion object {
        /**
         * Only a device owner may remove apps without asking the user, so elsewhere there is none.
         */
        val manager: SimpleAppManager?
            get() {
                val context = ContextHolder.context()
                val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                return if (dpm.isDeviceOwnerApp(context.packageName)) SimpleAppManager() else null
            }
    }
}

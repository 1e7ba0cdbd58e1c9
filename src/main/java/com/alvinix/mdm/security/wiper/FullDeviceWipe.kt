package com.alvinix.mdm.security.wiper

import android.app.admin.DevicePolicyManager
import android.content.Context

import com.alvinix.mdm.ContextHolder

/**
 * Factory reset of the whole device through the device administrator.
 */
class FullDeviceWipe : IWiper {

    override fun performWipe() {
        val dpm = ContextHolder.context().getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        dpm.wipeData(0)
    }
}

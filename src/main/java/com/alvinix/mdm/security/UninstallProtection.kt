package com.alvinix.mdm.security

import android.app.Service
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.IBinder

import com.alvinix.mdm.R
import com.alvinix.mdm.services.AdminBroadcastReceiver

/**
 * Asks the user to activate the device administrator again after it was disabled.
 */
class UninstallProtection : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val addAdminIntent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).apply {
            putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, AdminBroadcastReceiver.getComponentName(this@UninstallProtection))
            putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.uninstall_protection_explanation))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(addAdminIntent)
        stopSelf()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

/*
 * Deletes each saved Wi-Fi network that WifiManager returns, logging rather than throwing when the
 * platform refuses.
 */
package com.alvinix.mdm.utils.wifi

import android.content.Context
import android.net.wifi.WifiManager
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger

/**
 * Removes the Wi-Fi networks the app can see.
 */
class WiFiHelper {

    @Suppress("DEPRECATION")
    fun removeConfiguredNetworks() {
        val wifiManager = ContextHolder.context().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager

        try {
            // A null list is skipped. A SecurityException from the platform is only logged.
            wifiManager.configuredNetworks?.forEach { wifiManager.removeNetwork(it.networkId) }
        } catch (e: SecurityException) {
            Logger.e("Can't remove Wi-Fi networks: ${e.message}")
        }
    }
}

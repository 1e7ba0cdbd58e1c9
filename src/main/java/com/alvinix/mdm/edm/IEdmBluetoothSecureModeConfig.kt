/*
 * Collects A2DP, HFP and whitelist switches and returns them as a BluetoothSecureModeConfig.
 */
package com.alvinix.mdm.edm

import com.samsung.android.knox.bluetooth.BluetoothSecureModeConfig

interface IEdmBluetoothSecureModeConfig {
    fun setA2dpEnable(a2dpEnable: Boolean)

    fun setHfpEnable(hfpEnable: Boolean)

    fun whitelistEnable(whitelistEnable: Boolean)

    fun getConfig(): BluetoothSecureModeConfig
}

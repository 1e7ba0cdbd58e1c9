/*
 * Turns Bluetooth secure mode on, with a configuration and a list of whitelist entries, or off;
 * each call returns a Boolean.
 */
package com.alvinix.mdm.edm

import com.samsung.android.knox.bluetooth.BluetoothSecureModeConfig
import com.samsung.android.knox.bluetooth.BluetoothSecureModeWhitelistConfig

interface IEdmBluetoothSecureModePolicy {
    fun enableSecureMode(
        configObj: BluetoothSecureModeConfig,
        whiteList: List<BluetoothSecureModeWhitelistConfig>,
    ): Boolean

    fun disableSecureMode(): Boolean
}

/*
 * Stores three Bluetooth secure-mode flags through its setters and copies them into a Knox
 * BluetoothSecureModeConfig on each getConfig call. Every flag starts false, so any flag never set
 * reaches the config as disabled.
 */
package com.alvinix.mdm.edm

import com.samsung.android.knox.bluetooth.BluetoothSecureModeConfig

class EdmBluetoothSecureModeConfig : IEdmBluetoothSecureModeConfig {
    override fun setA2dpEnable(a2dpEnable: Boolean) {
        this.a2dpEnable = a2dpEnable
    }

    override fun setHfpEnable(hfpEnable: Boolean) {
        this.hfpEnable = hfpEnable
    }

    override fun whitelistEnable(whitelistEnable: Boolean) {
        this.whitelistEnable = whitelistEnable
    }

    /**
     * A new config object is built on every call, so setter calls made after this returns do not
     * change a config already handed out.
     */
    override fun getConfig(): BluetoothSecureModeConfig {
        val config = BluetoothSecureModeConfig()
        config.a2dpEnable = a2dpEnable
        config.hfpEnable = hfpEnable
        config.whitelistEnable = whitelistEnable
        return config
    }

    private var a2dpEnable: Boolean = false
    private var hfpEnable: Boolean = false
    private var whitelistEnable: Boolean = false
}

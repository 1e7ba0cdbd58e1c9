package com.alvinix.mdm.security

import android.bluetooth.BluetoothAdapter

/**
 * Turns Bluetooth on and off through the adapter; a device without Bluetooth has no adapter.
 */
class BluetoothAccessController : IBluetoothAccessController {

    private var adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    override fun setBluetoothAdapter(adapter: BluetoothAdapter?) {
        this.adapter = adapter
    }

    override fun setBluetoothEnabled() {
        enableBluetooth()
    }

    override fun enableBluetooth(): Boolean = adapter?.enable() ?: false

    override fun disableBluetooth() {
        adapter?.disable()
    }

    override fun getBluetoothState(): Boolean = adapter?.isEnabled ?: false

    override fun getBluetoothName(): String = adapter?.name ?: ""
}

package com.alvinix.mdm.security;

import android.bluetooth.BluetoothAdapter;

/**
 * interface for Bluetooth Access controller to enable / disable bluetooth
 */
public interface IBluetoothAccessController {
    /**
     * Implementations act on the adapter passed here.
     */
    void setBluetoothAdapter(BluetoothAdapter adapter);
    void setBluetoothEnabled();
    boolean enableBluetooth();

    void disableBluetooth();

    boolean getBluetoothState();

    String getBluetoothName();
}

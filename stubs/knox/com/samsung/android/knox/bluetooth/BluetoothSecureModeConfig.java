/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.bluetooth;

/** Bluetooth secure-mode settings. */
public class BluetoothSecureModeConfig {
    public boolean a2dpEnable;
    public boolean hfpEnable;
    public boolean whitelistEnable;
}

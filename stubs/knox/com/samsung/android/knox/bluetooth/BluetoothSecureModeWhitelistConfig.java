/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.bluetooth;

/** One entry of the secure-mode whitelist; none of its fields is used. */
public class BluetoothSecureModeWhitelistConfig {
}

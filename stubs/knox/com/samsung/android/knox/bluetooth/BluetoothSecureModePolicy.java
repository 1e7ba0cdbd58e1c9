/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.bluetooth;

import com.samsung.android.knox.NoLicence;

import java.util.List;

/** Every call is refused: no Knox licence is active. */
public class BluetoothSecureModePolicy {
    public boolean enableSecureMode(BluetoothSecureModeConfig config,
                                    List<BluetoothSecureModeWhitelistConfig> whitelist) {
        throw NoLicence.refusal();
    }

    public boolean disableSecureMode() {
        throw NoLicence.refusal();
    }
}

/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.kiosk;

import com.samsung.android.knox.NoLicence;

/** Every call is refused: no Knox licence is active. */
public class KioskMode {
    public String getKioskHomePackage() {
        throw NoLicence.refusal();
    }

    public void disableKioskMode() {
        throw NoLicence.refusal();
    }
}

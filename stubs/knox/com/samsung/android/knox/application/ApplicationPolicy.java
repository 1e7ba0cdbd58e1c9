/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.application;

import com.samsung.android.knox.NoLicence;

/** Every call is refused: no Knox licence is active. */
public class ApplicationPolicy {
    public boolean isApplicationInstalled(String packageName) {
        throw NoLicence.refusal();
    }

    public boolean getApplicationStateEnabled(String packageName) {
        throw NoLicence.refusal();
    }

    public boolean uninstallApplication(String packageName, boolean keepDataAndCache) {
        throw NoLicence.refusal();
    }
}

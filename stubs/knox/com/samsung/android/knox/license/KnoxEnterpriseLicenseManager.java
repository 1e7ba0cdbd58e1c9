/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.license;

import android.content.Context;

import com.samsung.android.knox.NoLicence;

/** Licence manager whose licence server always refuses. */
public class KnoxEnterpriseLicenseManager {
    private KnoxEnterpriseLicenseManager() {
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager();
    }

    /** Refused: nothing is activated. */
    public void activateLicense(String licenseKey, String packageName) {
        NoLicence.refuseActivation(packageName);
    }

    /** Null: no licence has ever been activated. */
    public ActivationInfo getLicenseActivationInfo() {
        return null;
    }
}

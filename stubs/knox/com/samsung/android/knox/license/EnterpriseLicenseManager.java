/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.license;

import android.content.Context;

import com.samsung.android.knox.NoLicence;

import org.json.JSONArray;

/** Older licence manager whose licence server always refuses. */
public class EnterpriseLicenseManager {
    private EnterpriseLicenseManager() {
    }

    public static EnterpriseLicenseManager getInstance(Context context) {
        return new EnterpriseLicenseManager();
    }

    /** Refused: nothing is activated. */
    public void activateLicense(String licenseKey, String packageName) {
        NoLicence.refuseActivation(packageName);
    }

    public JSONArray getApiCallDataByAdmin(String packageName) {
        throw NoLicence.refusal();
    }
}

/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.keystore.CertificatePolicy;

/** Hands out the Knox certificate policy. */
public class EnterpriseKnoxManager {
    private EnterpriseKnoxManager() {
    }

    public static EnterpriseKnoxManager getInstance(Context context) {
        return new EnterpriseKnoxManager();
    }

    public CertificatePolicy getCertificatePolicy() {
        return new CertificatePolicy();
    }
}

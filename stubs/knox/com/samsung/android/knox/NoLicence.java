/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox;

import android.util.Log;

/**
 * The one refusal of the stand-in: no licence can be activated (the licence server always
 * refuses), so every policy call fails as Knox does without a licence.
 */
public final class NoLicence {
    private NoLicence() {
    }

    /** The exception every policy call throws. */
    public static SecurityException refusal() {
        return new SecurityException("no active Knox licence");
    }

    /** Logs the refused activation; nothing is activated and no result is broadcast. */
    public static void refuseActivation(String packageName) {
        Log.w("KnoxStandIn", "licence activation refused for " + packageName);
    }
}

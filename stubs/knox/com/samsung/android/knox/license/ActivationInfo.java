/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.license;

/** State of an activated licence; the stand-in never makes one. */
public class ActivationInfo {
    public enum State { ACTIVE }

    private ActivationInfo() {
    }

    public State getState() {
        return null;
    }
}

/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.datetime;

import com.samsung.android.knox.NoLicence;

/** Every call is refused: no Knox licence is active. */
public class DateTimePolicy {
    public boolean setAutomaticTime(boolean enable) {
        throw NoLicence.refusal();
    }

    public boolean setDateTimeChangeEnabled(boolean enable) {
        throw NoLicence.refusal();
    }
}

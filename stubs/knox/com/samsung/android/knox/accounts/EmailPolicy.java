/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.accounts;

import com.samsung.android.knox.NoLicence;

/** Every call is refused: no Knox licence is active. */
public class EmailPolicy {
    public boolean allowAccountAddition(boolean allow) {
        throw NoLicence.refusal();
    }

    public boolean setAllowEmailForwarding(String emailAddress, boolean allow) {
        throw NoLicence.refusal();
    }
}

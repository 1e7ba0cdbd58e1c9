/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.browser;

import com.samsung.android.knox.NoLicence;

/** Every call is refused: no Knox licence is active. */
public class BrowserPolicy {
    public boolean setPopupsSetting(boolean enable) {
        throw NoLicence.refusal();
    }

    public boolean setJavaScriptSetting(boolean enable) {
        throw NoLicence.refusal();
    }

    public boolean setForceFraudWarningSetting(boolean enable) {
        throw NoLicence.refusal();
    }

    public boolean setCookiesSetting(boolean enable) {
        throw NoLicence.refusal();
    }

    public boolean setAutoFillSetting(boolean enable) {
        throw NoLicence.refusal();
    }
}

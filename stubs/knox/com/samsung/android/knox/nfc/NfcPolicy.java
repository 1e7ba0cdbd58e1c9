/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.nfc;

/** No member of this policy is called. */
public class NfcPolicy {
}

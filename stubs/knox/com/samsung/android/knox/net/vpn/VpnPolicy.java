/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.net.vpn;

/** No member of this policy is called. */
public class VpnPolicy {
}

/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.accounts;

/** Server settings of an account. */
public class HostAuth {
    public String address;
    public String login;
}

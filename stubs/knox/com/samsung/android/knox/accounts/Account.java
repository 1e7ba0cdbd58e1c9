/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.accounts;

/** An account as Knox reports it. */
public class Account {
    public long id;
    public String emailAddress;
    public HostAuth hostAuthRecv;
}

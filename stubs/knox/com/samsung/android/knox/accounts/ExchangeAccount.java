/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.accounts;

/** A new Exchange account; the stand-in keeps none of it, since every add is refused. */
public class ExchangeAccount {
    public ExchangeAccount(String emailAddress, String easUser, String easDomain,
                           String serverAddress, String serverPassword) {
    }
}

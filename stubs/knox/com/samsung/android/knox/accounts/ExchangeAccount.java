/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.accounts;

/** A new Exchange account. */
public class ExchangeAccount {
    public String emailAddress;
    public String easUser;
    public String easDomain;
    public String serverAddress;
    public String serverPassword;

    public ExchangeAccount(String emailAddress, String easUser, String easDomain,
                           String serverAddress, String serverPassword) {
        this.emailAddress = emailAddress;
        this.easUser = easUser;
        this.easDomain = easDomain;
        this.serverAddress = serverAddress;
        this.serverPassword = serverPassword;
    }
}

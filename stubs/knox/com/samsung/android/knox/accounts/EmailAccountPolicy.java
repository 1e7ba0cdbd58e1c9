/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.accounts;

import com.samsung.android.knox.NoLicence;

/** Every call is refused: no Knox licence is active. */
public class EmailAccountPolicy {
    /**
     * The real call returns the new account's id, or -1 on failure; this one ignores the account
     * and never returns.
     */
    public long addNewAccount(EmailAccount account) {
        throw NoLicence.refusal();
    }

    public boolean setAlwaysVibrateOnEmailNotification(boolean enable, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setAsDefaultAccount(long accId) {
        throw NoLicence.refusal();
    }

    public boolean setSenderName(String senderName, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setAccountName(String accountName, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setInComingProtocol(String protocol, long accId) {
        throw NoLicence.refusal();
    }

    public long setInComingServerAddress(String serverAddress, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setInComingServerPort(int port, long accId) {
        throw NoLicence.refusal();
    }

    public long setOutGoingServerAddress(String serverAddress, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setOutGoingServerPort(int port, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setOutGoingServerAcceptAllCertificates(boolean acceptAll, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setInComingServerAcceptAllCertificates(boolean acceptAll, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setSignature(String signature, long accId) {
        throw NoLicence.refusal();
    }

    public boolean deleteAccount(long accId) {
        throw NoLicence.refusal();
    }

    public void sendAccountsChangedBroadcast() {
        throw NoLicence.refusal();
    }

    public Account[] getAllEmailAccounts() {
        throw NoLicence.refusal();
    }
}

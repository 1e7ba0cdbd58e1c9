/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.accounts;

import com.samsung.android.knox.NoLicence;

/** Every call is refused: no Knox licence is active. */
public class ExchangeAccountPolicy {
    /**
     * The real call adds the account and returns its id; here none of the account's fields are
     * read and every call throws.
     */
    public long addNewAccount(ExchangeAccount account) {
        throw NoLicence.refusal();
    }

    public boolean allowInComingAttachments(boolean enable, long accId) {
        throw NoLicence.refusal();
    }

    public boolean deleteAccount(long accId) {
        throw NoLicence.refusal();
    }

    /**
     * No lookup by domain, user and host is made, unlike the real SDK, which finds the matching
     * account; every triple gets the same refusal.
     */
    public long getAccountId(String easDomain, String easUser, String activeSyncHost) {
        throw NoLicence.refusal();
    }

    public Account[] getAllEASAccounts() {
        throw NoLicence.refusal();
    }

    public boolean setSSL(boolean enableSSL, long accId) {
        throw NoLicence.refusal();
    }

    public void setClientAuthCert(byte[] certData, String password, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setAccountName(String accountName, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setAsDefaultAccount(long accId) {
        throw NoLicence.refusal();
    }

    public boolean setAcceptAllCertificates(boolean acceptAll, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setMaxEmailBodyTruncationSize(int size, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setPastDaysToSync(int pastDaysToSync, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setMaxCalendarAgeFilter(int maxAge, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setDataSyncs(boolean syncCalendar, boolean syncContacts, boolean syncTasks,
                                boolean syncNotes, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setSignature(String signature, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setSyncSchedules(int peakSyncSchedule, int offPeakSyncSchedule,
                                    int roamingSyncSchedule, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setAlwaysVibrateOnEmailNotification(boolean enable, long accId) {
        throw NoLicence.refusal();
    }

    public boolean setPassword(String password, long accId) {
        throw NoLicence.refusal();
    }

    public void sendAccountsChangedBroadcast() {
        throw NoLicence.refusal();
    }

    public Account getAccountDetails(long accId) {
        throw NoLicence.refusal();
    }
}

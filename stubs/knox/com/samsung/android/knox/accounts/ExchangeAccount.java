/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.accounts;

/**
 * A new Exchange account: the settings set after construction. The stand-in keeps nothing of the
 * constructor's, since every add is refused.
 */
public class ExchangeAccount {
    public String displayName;
    public int syncLookback;
    public int syncInterval;
    public boolean isDefault;
    public String senderName;
    public String protocolVersion;
    public String signature;
    public boolean emailNotificationVibrateAlways;
    public boolean emailNotificationVibrateWhenSilent;
    public boolean useSSL;
    public boolean useTLS;
    public boolean acceptAllCertificates;
    public String serverPathPrefix;
    public int peakStartTime;
    public int peakEndTime;
    public int peakDays;
    public int offPeakSyncSchedule;
    public int roamingSyncSchedule;
    public int retrivalSize;
    public int periodCalendar;
    public boolean isNotify;
    public int syncContacts;
    public int syncCalendar;
    public byte[] certificateData;
    public String certificatePassword;

    public ExchangeAccount(String emailAddress, String easUser, String easDomain,
                           String serverAddress, String serverPassword) {
    }
}

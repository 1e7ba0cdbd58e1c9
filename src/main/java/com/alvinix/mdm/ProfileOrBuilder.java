package com.alvinix.mdm;

import com.google.protobuf.ByteString;

/**
 * Read-only view of a Profile, shared by the message and its builder. Singular fields come as a
 * has/get pair, so check has when an unset field must be told apart from one holding a default.
 * String fields also expose a ByteString accessor for the raw bytes. The deprecated license-key
 * accessors are still part of this interface, so every implementer must keep providing them.
 */
public interface ProfileOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return Whether the name field is set.
     */
    boolean hasName();
    /**
     * @return The name.
     */
    String getName();
    /**
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString
    getNameBytes();

    /**
     * @return Whether the description field is set.
     */
    boolean hasDescription();
    /**
     * @return The description.
     */
    String getDescription();
    /**
     * @return The bytes for description.
     */
    com.google.protobuf.ByteString
    getDescriptionBytes();

    /**
     * @return Whether the samsungLicenseKey field is set.
     */
    @Deprecated boolean hasSamsungLicenseKey();
    /**
     * @return The samsungLicenseKey.
     */
    @Deprecated String getSamsungLicenseKey();
    /**
     * @return The bytes for samsungLicenseKey.
     */
    @Deprecated ByteString getSamsungLicenseKeyBytes();

    /**
     * @return Whether the samsungKnoxLicenseKey field is set.
     */
    boolean hasSamsungKnoxLicenseKey();
    /**
     * @return The samsungKnoxLicenseKey.
     */
    String getSamsungKnoxLicenseKey();
    /**
     * @return The bytes for samsungKnoxLicenseKey.
     */
    ByteString getSamsungKnoxLicenseKeyBytes();

    /**
     * @return Whether the restrictions field is set.
     */
    boolean hasRestrictions();
    /**
     * @return The restrictions.
     */
    Profile.Restrictions getRestrictions();

    /**
     * Repeated fields have no has method. An absent field shows as an empty list with a count of
     * 0.
     */
    java.util.List<Profile.WiFiNetwork>
    getWiFiNetworksList();
    /**
     * Valid indexes run from 0 to getWiFiNetworksCount() minus 1.
     */
    Profile.WiFiNetwork getWiFiNetworks(int index);
    int getWiFiNetworksCount();

    java.util.List<Profile.WrappedApplication>
    getWrappedApplicationsList();
    /**
     * Valid indexes run from 0 to getWrappedApplicationsCount() minus 1.
     */
    Profile.WrappedApplication getWrappedApplications(int index);
    int getWrappedApplicationsCount();

    java.util.List<Profile.Vpn>
    getVpnList();
    /**
     * Valid indexes run from 0 to getVpnCount() minus 1.
     */
    Profile.Vpn getVpn(int index);
    int getVpnCount();

    /**
     * @return Whether the antivirus field is set.
     */
    boolean hasAntivirus();
    /**
     * @return The antivirus.
     */
    Profile.AntivirusSettings getAntivirus();

    /**
     * @return Whether the firewall field is set.
     */
    boolean hasFirewall();
    /**
     * @return The firewall.
     */
    Profile.Firewall getFirewall();

    /**
     * @return Whether the passcode field is set.
     */
    boolean hasPasscode();
    /**
     * @return The passcode.
     */
    Profile.Passcode getPasscode();

    /**
     * @return Whether the kioskMode field is set.
     */
    boolean hasKioskMode();
    /**
     * @return The kioskMode.
     */
    Profile.Kiosk getKioskMode();

    /**
     * @return Whether the otherRestrictions field is set.
     */
    boolean hasOtherRestrictions();
    /**
     * @return The otherRestrictions.
     */
    Profile.OtherRestrictions getOtherRestrictions();

    /**
     * @return Whether the bluetoothRestrictions field is set.
     */
    boolean hasBluetoothRestrictions();
    /**
     * @return The bluetoothRestrictions.
     */
    Profile.BluetoothRestrictions getBluetoothRestrictions();

    /**
     * @return Whether the networkRestrictions field is set.
     */
    boolean hasNetworkRestrictions();
    /**
     * @return The networkRestrictions.
     */
    Profile.NetworkRestrictions getNetworkRestrictions();

    /**
     * @return Whether the browserRestrictions field is set.
     */
    boolean hasBrowserRestrictions();
    /**
     * @return The browserRestrictions.
     */
    Profile.BrowserRestrictions getBrowserRestrictions();

    /**
     * @return Whether the fencing field is set.
     */
    boolean hasFencing();
    /**
     * @return The fencing.
     */
    Profile.Fencing getFencing();

    /**
     * @return Whether the activeSyncSettings field is set.
     */
    boolean hasActiveSyncSettings();
    /**
     * @return The activeSyncSettings.
     */
    Profile.ActiveSync getActiveSyncSettings();

    /**
     * @return Whether the androidClientUpdate field is set.
     */
    boolean hasAndroidClientUpdate();
    /**
     * @return The androidClientUpdate.
     */
    Profile.AndroidClientUpdate getAndroidClientUpdate();

    /**
     * @return Whether the emailAccount field is set.
     */
    boolean hasEmailAccount();
    /**
     * @return The emailAccount.
     */
    Profile.Email getEmailAccount();

    /**
     * @return Whether the appCompliance field is set.
     */
    boolean hasAppCompliance();
    /**
     * @return The appCompliance.
     */
    Profile.NativeAppCompliance getAppCompliance();
}

/*
 * Makes a loggable copy of a Profile protobuf in which each credential field is replaced by the
 * output of EncryptionUtil.stringToSha256, while names, hosts, flags and certificates are carried
 * over. The copy is written to Logger.INSTANCE at info level, and the same copy is returned.
 * substituteProfile stores the input and a fresh builder in two static fields, then _logProfile
 * walks the sections. The more complex sections go to the _change helpers, which read the stored
 * input and add their rebuilt parts to the shared builder.
 */
package com.alvinix.mdm.profile;

import com.alvinix.mdm.Logger;
import com.alvinix.mdm.Profile;
import com.alvinix.mdm.utils.EncryptionUtil;
import com.google.protobuf.ByteString;

import java.util.List;

public class ProfileSubstitution {

    /**
     * Input of the current call; the helpers read it here instead of taking it as a parameter.
     */
    private static Profile profile;
    /**
     * Builder of the copy, replaced on each call so parts from an earlier profile never carry
     * over.
     */
    private static Profile.Builder logProfile;

    /**
     * Both statics must be set before _logProfile runs, since every helper reads them. The builder
     * is built twice, once for the log line and once here, with no change in between, so the
     * logged text matches the returned message.
     */
    public static Profile substituteProfile(Profile someProfile) {
        profile = someProfile;
        logProfile = Profile.newBuilder();
        _logProfile();
        return logProfile.build();
    }

    /**
     * Optional message sections are copied only when present and repeated sections only when
     * non-empty, so absent ones stay unset in the copy instead of becoming default instances. Only
     * the sections handled here reach the copy.
     */
    private static void _logProfile() {
        if (profile.hasEmailAccount()) {
            _changeEmail();
        }
        if (profile.hasActiveSyncSettings()) {
            _changeActiveSyncSettings();
        }
        // Repeated fields have no presence method, so the list count stands in for it here and for
        // the WiFi and wrapped-app lists below.
        if (profile.getVpnCount() > 0) {
            _changeVpn();
        }
        // Passcode and the restriction, compliance and antivirus sections are copied whole, with
        // no field in them hashed.
        if (profile.hasPasscode()) {
            logProfile.setPasscode(profile.getPasscode());
        }
        if (profile.hasRestrictions()) {
            logProfile.setRestrictions(profile.getRestrictions());
        }
        if (profile.hasOtherRestrictions()) {
            logProfile.setOtherRestrictions(profile.getOtherRestrictions());
        }
        if (profile.hasNetworkRestrictions()) {
            logProfile.setNetworkRestrictions(profile.getNetworkRestrictions());
        }
        if (profile.hasBrowserRestrictions()) {
            logProfile.setBrowserRestrictions(profile.getBrowserRestrictions());
        }
        if (profile.hasBluetoothRestrictions()) {
            logProfile.setBluetoothRestrictions(profile.getBluetoothRestrictions());
        }
        if (profile.hasAppCompliance()) {
            logProfile.setAppCompliance(profile.getAppCompliance());
        }
        if (profile.hasAntivirus()) {
            logProfile.setAntivirus(profile.getAntivirus());
        }
        if (profile.getWiFiNetworksCount() > 0) {
            _changeWifi();
        }
        if (profile.hasKioskMode()) {
            _changeKiosk();
        }
        if (profile.getWrappedApplicationsCount() > 0) {
            _changeWrappedApplications();
        }
        // Name, description and license key are set with no presence check, so they are written
        // even when the input leaves them at defaults; the key always passes through the hash.
        logProfile.setName(profile.getName());
        logProfile.setDescription(profile.getDescription());
        logProfile.setSamsungLicenseKey(EncryptionUtil.stringToSha256(profile.getSamsungLicenseKey()));
        // The log line is written inside the walk, so logging happens before substituteProfile
        // returns the copy.
        Logger.INSTANCE.i(logProfile.build().toString());
    }

    /**
     * Each app gets a fresh builder and is appended in input order, so the copy's list lines up
     * index by index with the input's.
     */
    private static void _changeWrappedApplications() {
        List<Profile.WrappedApplication> list = profile.getWrappedApplicationsList();
        for (Profile.WrappedApplication wrappedApplication : list) {
            Profile.WrappedApplication.Builder logWrappedApplication = Profile.WrappedApplication.newBuilder();
            if (wrappedApplication.hasAppUsageOption()) {
                logWrappedApplication.setAppUsageOption(wrappedApplication.getAppUsageOption());
            }
            if (wrappedApplication.hasCameraOption()) {
                logWrappedApplication.setCameraOption(wrappedApplication.getCameraOption());
            }
            if (wrappedApplication.hasClipboardOption()) {
                logWrappedApplication.setClipboardOption(wrappedApplication.getClipboardOption());
            }
            if (wrappedApplication.hasIoOption()) {
                logWrappedApplication.setIoOption(wrappedApplication.getIoOption());
            }
            // The package is set unconditionally, unlike the option messages around it, so every
            // copied app keeps its package name.
            logWrappedApplication.setAppPackage(wrappedApplication.getAppPackage());
            if (wrappedApplication.hasNetworkOption()) {
                // The PKCS#12 bytes are read as UTF-8 text, hashed, and stored back as the UTF-8
                // bytes of the hash string, so the copy holds hash text rather than a bundle.
                // NetworkOption fields not named in this chain stay unset in the copy.
                Profile.WrappedApplication.NetworkOption networkOption = wrappedApplication.getNetworkOption();
                // The VPN user password, the PKCS#12 bundle and its password and the TLS auth key
                // are hashed. The certificate and config fields are copied verbatim.
                logWrappedApplication.setNetworkOption(Profile.WrappedApplication.NetworkOption.newBuilder()
                        .setDenyOperation(networkOption.getDenyOperation())
                        .setVpnUserName(networkOption.getVpnUserName())
                        .setVpnUserPassword(EncryptionUtil.stringToSha256(networkOption.getVpnUserPassword()))
                        .setPkcs12Password(EncryptionUtil.stringToSha256(networkOption.getPkcs12Password()))
                        .setUseVpn(networkOption.getUseVpn())
                        .setCertificateVpn(networkOption.getCertificateVpn())
                        .setCaCertificate(networkOption.getCaCertificate())
                        .setConfigOVPN(networkOption.getConfigOVPN())
                        .setTaKey(EncryptionUtil.stringToSha256(networkOption.getTaKey()))
                        .setPkcs12(ByteString.copyFromUtf8(
                                EncryptionUtil.stringToSha256(networkOption.getPkcs12().toStringUtf8())))
                        .setConnectionType(networkOption.getConnectionType())
                        .build());
            }
            // Password and random password are hashed; the username, auth type, Kerberos address
            // and Kerberos config are copied.
            if (wrappedApplication.hasSsoOption()) {
                Profile.WrappedApplication.SSOOption ssoOption = wrappedApplication.getSsoOption();
                logWrappedApplication.setSsoOption(Profile.WrappedApplication.SSOOption.newBuilder()
                        .setAuthType(ssoOption.getAuthType())
                        .setKerberosAddress(ssoOption.getKerberosAddress())
                        .setPassword(EncryptionUtil.stringToSha256(ssoOption.getPassword()))
                        .setUsername(ssoOption.getUsername())
                        .setKerberosConfig(ssoOption.getKerberosConfig())
                        .setRandomPassword(EncryptionUtil.stringToSha256(ssoOption.getRandomPassword()))
                        .build());
            }
            // Appended only after every option has been resolved, so the added entry is complete.
            logProfile.addWrappedApplications(logWrappedApplication);
        }
    }

    /**
     * Every listed kiosk setting is copied, and the app package and blocked software key lists are
     * added whole; only the admin bypass password is hashed.
     */
    private static void _changeKiosk() {
        Profile.Kiosk kiosk = profile.getKioskMode();
        Profile.Kiosk logKiosk = Profile.Kiosk.newBuilder()
                .setMode(kiosk.getMode())
                .addAllAppsPackages(kiosk.getAppsPackagesList())
                .setBlockMultiWindowMode(kiosk.getBlockMultiWindowMode())
                .setBlockTackManager(kiosk.getBlockTackManager())
                .setHideNavigationBar(kiosk.getHideNavigationBar())
                .setHideSystemBar(kiosk.getHideSystemBar())
                .setHideStatusBar(kiosk.getHideStatusBar())
                .addAllBlockedSoftwareKeys(kiosk.getBlockedSoftwareKeysList())
                .setShowMessagesApp(kiosk.getShowMessagesApp())
                .setShowDialpadApp(kiosk.getShowDialpadApp())
                .setShowEmailApp(kiosk.getShowEmailApp())
                .setShowAdminBypassButton(kiosk.getShowAdminBypassButton())
                .setAdminBypassPassword(EncryptionUtil.stringToSha256(kiosk.getAdminBypassPassword()))
                .setBlockSmsMms(kiosk.getBlockSmsMms()).build();
        logProfile.setKioskMode(logKiosk);
    }

    /**
     * Each network is rebuilt with its password and encryption key hashed, while the SSID,
     * username, EAP settings, certificates and identities are copied; networks keep input order.
     */
    private static void _changeWifi() {
        List<Profile.WiFiNetwork> list = profile.getWiFiNetworksList();
        for (Profile.WiFiNetwork wiFiNetwork : list) {
            // Only the fields named in this chain are carried over; any other WiFiNetwork field
            // stays unset in the copy.
            Profile.WiFiNetwork logWiFiNetwork = Profile.WiFiNetwork.newBuilder()
                    .setWifiType(wiFiNetwork.getWifiType())
                    .setSsid(wiFiNetwork.getSsid())
                    .setUsername(wiFiNetwork.getUsername())
                    .setPassword(EncryptionUtil.stringToSha256(wiFiNetwork.getPassword()))
                    .setIsHidden(wiFiNetwork.getIsHidden()).setIsEnabled(wiFiNetwork.getIsEnabled())
                    .setEncryptionKey(EncryptionUtil.stringToSha256(wiFiNetwork.getEncryptionKey()))
                    .setEapAuthProtocol(wiFiNetwork.getEapAuthProtocol())
                    .setEapAuthProtocolPhase2(wiFiNetwork.getEapAuthProtocolPhase2())
                    .setCaCertificate(wiFiNetwork.getCaCertificate())
                    .setIdentityCertificate(wiFiNetwork.getIdentityCertificate())
                    .setAuthDomain(wiFiNetwork.getAuthDomain())
                    .setAnonymousIdentity(wiFiNetwork.getAnonymousIdentity())
                    .build();
            logProfile.addWiFiNetworks(logWiFiNetwork);
        }
    }

    /**
     * Each VPN entry keeps its host, username and flags but has its password, L2TP secret and
     * IPsec pre-shared key hashed; entries keep input order.
     */
    private static void _changeVpn() {
        List<Profile.Vpn> list = profile.getVpnList();
        for (Profile.Vpn vpn : list) {
            Profile.Vpn logVpn = Profile.Vpn.newBuilder()
                    .setVpnType(vpn.getVpnType()).setConnectionName(vpn.getConnectionName())
                    .setServerHost(vpn.getServerHost())
                    .setUsername(vpn.getUsername())
                    .setPassword(EncryptionUtil.stringToSha256(vpn.getPassword()))
                    .setEnableL2TPSecret(vpn.getEnableL2TPSecret())
                    .setL2TPSecret(EncryptionUtil.stringToSha256(vpn.getL2TPSecret()))
                    .setDnsSearchDomain(vpn.getDnsSearchDomain())
                    .setEnableEncryption(vpn.getEnableEncryption())
                    .setIpsecPresharedKey(EncryptionUtil.stringToSha256(vpn.getIpsecPresharedKey()))
                    .setIpsecIdentifier(vpn.getIpsecIdentifier())
                    .setUseForPersistentConnect(vpn.getUseForPersistentConnect())
                    .build();
            logProfile.addVpn(logVpn);
        }
    }

    /**
     * Only the password is hashed; account, server, certificate and sync settings are copied.
     */
    private static void _changeActiveSyncSettings() {
        Profile.ActiveSync activeSync = profile.getActiveSyncSettings();
        Profile.ActiveSync logActiveSync = Profile.ActiveSync.newBuilder()
                .setEmailAddress(activeSync.getEmailAddress())
                .setUserName(activeSync.getUserName())
                .setDomain(activeSync.getDomain())
                .setServerAddress(activeSync.getServerAddress())
                .setPassword(EncryptionUtil.stringToSha256(activeSync.getPassword()))
                .setUseSsl(activeSync.getUseSsl())
                .setIdentityCertificate(activeSync.getIdentityCertificate())
                .setSmimeSigningCertificate(activeSync.getSmimeSigningCertificate())
                .setSmimeEncryptionCertificate(activeSync.getSmimeEncryptionCertificate())
                .setAccountDisplayName(activeSync.getAccountDisplayName())
                .setSetAsDefaultAccount(activeSync.getSetAsDefaultAccount())
                .setAcceptAllCertificates(activeSync.getAcceptAllCertificates())
                .setMaximumEmailSize(activeSync.getMaximumEmailSize())
                .setSyncEmails(activeSync.getSyncEmails())
                .setSyncCalendar(activeSync.getSyncCalendar())
                .setCanSyncCalendar(activeSync.getCanSyncCalendar())
                .setCanSyncContacts(activeSync.getCanSyncContacts())
                .setCanSyncTasks(activeSync.getCanSyncTasks())
                .setCanSyncNotes(activeSync.getCanSyncNotes())
                .setEmailSignature(activeSync.getEmailSignature())
                .setManualRoamingSync(activeSync.getManualRoamingSync())
                .setAlwaysVibroOnNewEmail(activeSync.getAlwaysVibroOnNewEmail())
                .setVibroOnNewEmailWhenSilence(activeSync.getVibroOnNewEmailWhenSilence())
                .build();
        logProfile.setActiveSyncSettings(logActiveSync);
    }

    /**
     * Both the incoming and outgoing server passwords are hashed; hosts, ports, logins and SSL and
     * certificate flags are copied.
     */
    private static void _changeEmail() {
        Profile.Email email = profile.getEmailAccount();
        Profile.Email logEmail = Profile.Email.newBuilder()
                .setEmailType(email.getEmailType())
                .setAccountDisplayName(email.getAccountDisplayName())
                .setIsDefault(email.getIsDefault())
                .setIncomingServerHost(email.getIncomingServerHost())
                .setIncomingServerPort(email.getIncomingServerPort())
                .setIncomingServerLogin(email.getIncomingServerLogin())
                .setIncomingServerPassword(EncryptionUtil.stringToSha256(email.getIncomingServerPassword()))
                .setUseSslIncoming(email.getUseSslIncoming())
                .setAcceptAllCertificatesIncoming(email.getAcceptAllCertificatesIncoming())
                .setAcceptTLSCertificatesIncoming(email.getAcceptTLSCertificatesIncoming())
                .setOutgoingServerHost(email.getOutgoingServerHost())
                .setOutgoingServerPort(email.getOutgoingServerPort())
                .setOutgoingServerLogin(email.getOutgoingServerLogin())
                .setOutgoingServerPassword(EncryptionUtil.stringToSha256(email.getOutgoingServerPassword()))
                .setUseSslOutgoing(email.getUseSslOutgoing())
                .setAcceptAllCertificatesOutgoing(email.getAcceptAllCertificatesOutgoing())
                .setAcceptTLSCertificatesOutgoing(email.getAcceptTLSCertificatesOutgoing())
                .setSenderName(email.getSenderName())
                .setSignature(email.getSignature())
                .setPreventMovingMail(email.getPreventMovingMail())
                .setNewEmailVibro(email.getNewEmailVibro())
                .setNewEmailVibroIfSilent(email.getNewEmailVibroIfSilent())
                .setEmailAddress(email.getEmailAddress()).build();
        logProfile.setEmailAccount(logEmail);
    }
}

/*
 * Gives access to the Knox policy objects, one getter for each. It also offers queries for Knox
 * support, SDK version and Knox version, licence activation, and a JSONArray from
 * getApiCallDataByAdmin. Wrappers such as EdmApplicationPolicy and EdmLicenseUtil get an instance
 * from Kodein under the tag "EdmDelegate" and call straight through it. For example,
 * isApplicationInstalled becomes edmApplicationPolicy.isApplicationInstalled(packageName) on the
 * object this interface hands back.
 */
package com.alvinix.mdm.edm;

import android.content.Context;

import com.samsung.android.knox.accounts.EmailAccountPolicy;
import com.samsung.android.knox.accounts.EmailPolicy;
import com.samsung.android.knox.accounts.ExchangeAccountPolicy;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.bluetooth.BluetoothPolicy;
import com.samsung.android.knox.bluetooth.BluetoothSecureModePolicy;
import com.samsung.android.knox.browser.BrowserPolicy;
import com.samsung.android.knox.datetime.DateTimePolicy;
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy;
import com.samsung.android.knox.devicesecurity.PasswordPolicy;
import com.samsung.android.knox.keystore.CertificatePolicy;
import com.samsung.android.knox.keystore.CertificateProvisioning;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.location.LocationPolicy;
import com.samsung.android.knox.net.vpn.VpnPolicy;
import com.samsung.android.knox.net.wifi.WifiPolicy;
import com.samsung.android.knox.nfc.NfcPolicy;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;
import com.samsung.android.knox.restriction.RoamingPolicy;

import org.json.JSONArray;

/**
 * The Knox policies, Knox version and support, and licence activation. A Java interface, so
 * callers may use the policy getters as non-null.
 */
public interface IEdmDelegate {
    LocationPolicy getEdmLocationPolicy();

    ApplicationPolicy getEdmApplicationPolicy();

    RestrictionPolicy getEdmRestrictionPolicy();

    DeviceSecurityPolicy getEdmSecurityPolicy();

    CertificateProvisioning getEdmCertificateProvisioning();

    CertificatePolicy getEdmCertificatePolicy();

    WifiPolicy getEdmWifiPolicy();

    DateTimePolicy getEdmDateTimePolicy();

    BluetoothPolicy getEdmBluetoothPolicy();

    PasswordPolicy getEdmPasswordPolicy();

    EmailAccountPolicy getEdmEmailAccountPolicy();

    EmailPolicy getEdmEmailPolicy();

    VpnPolicy getEdmVpnPolicy();

    PhoneRestrictionPolicy getEdmPhoneRestrictionPolicy();

    RoamingPolicy getEdmRoamingPolicy();

    BrowserPolicy getEdmBrowserPolicy();

    BluetoothSecureModePolicy getEdmBluetoothSecureModePolicy();

    NfcPolicy getNfcPolicy();

    /**
     * Unlike the other policy getters, KioskMode is obtained with a Context passed in by the
     * caller.
     */
    KioskMode getKioskModeInstance(Context context);

    boolean checkEdmSupport();

    int getEnterpriseSdkVer();

    String getKnoxVersion();

    /**
     * EdmLicenseUtil.activateLicence calls this and does nothing else; the method returns nothing,
     * so its outcome is not reported to the caller.
     */
    void activateLicenceKey();

    /**
     * The data comes back as raw JSON, so callers parse the array themselves.
     */
    JSONArray getApiCallDataByAdmin();

    ExchangeAccountPolicy getEdmExchangeAccountPolicy();
}

/*
 * Wraps the Samsung Knox SDK for the rest of the MDM code. The init block tries to get the
 * EnterpriseDeviceManager and EnterpriseKnoxManager singletons for the application context. Each
 * policy getter then returns the matching policy object from one of those managers, or null when
 * it could not be obtained. The remaining methods query the SDK itself: they turn its API level
 * into a support flag and a Knox version string, activate a license and fetch the admin's API call
 * data. Missing classes and failing calls mostly become null, -1, false or a log line.
 */
package com.alvinix.mdm.edm

import android.content.Context
import android.os.Build

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.utils.EncryptionUtil
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.accounts.EmailAccountPolicy
import com.samsung.android.knox.accounts.EmailPolicy
import com.samsung.android.knox.accounts.ExchangeAccountPolicy
import com.samsung.android.knox.application.ApplicationPolicy
import com.samsung.android.knox.bluetooth.BluetoothPolicy
import com.samsung.android.knox.bluetooth.BluetoothSecureModePolicy
import com.samsung.android.knox.browser.BrowserPolicy
import com.samsung.android.knox.datetime.DateTimePolicy
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy
import com.samsung.android.knox.devicesecurity.PasswordPolicy
import com.samsung.android.knox.keystore.CertificatePolicy
import com.samsung.android.knox.keystore.CertificateProvisioning
import com.samsung.android.knox.kiosk.KioskMode
import com.samsung.android.knox.license.EnterpriseLicenseManager
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import com.samsung.android.knox.location.LocationPolicy
import com.samsung.android.knox.net.vpn.VpnPolicy
import com.samsung.android.knox.net.wifi.WifiPolicy
import com.samsung.android.knox.nfc.NfcPolicy
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy
import com.samsung.android.knox.restriction.RestrictionPolicy
import com.samsung.android.knox.restriction.RoamingPolicy

import java.io.File
import java.io.IOException

import org.apache.commons.io.FileUtils
import org.json.JSONArray

class EdmDelegate : IEdmDelegate {

    private val context: Context = ContextHolder.context()
    /**
     * Null when getInstance threw in init. Every getter reads it null-safely, so callers get null
     * instead of an exception.
     */
    private var enterpriseManager: EnterpriseDeviceManager? = null
    private var knoxManager: EnterpriseKnoxManager? = null

    /**
     * Any Throwable, including NoClassDefFoundError, is swallowed so construction never fails. If
     * the first call throws, knoxManager also stays null.
     */
    init {
        try {
            enterpriseManager = EnterpriseDeviceManager.getInstance(context)
            knoxManager = EnterpriseKnoxManager.getInstance(context)
        } catch (ignored: Throwable) {
        }
    }

    override fun getEdmLocationPolicy(): LocationPolicy? {
        return enterpriseManager?.locationPolicy
    }

    override fun getEdmApplicationPolicy(): ApplicationPolicy? {
        return enterpriseManager?.applicationPolicy
    }

    override fun getEdmRestrictionPolicy(): RestrictionPolicy? {
        return enterpriseManager?.restrictionPolicy
    }

    override fun getEdmSecurityPolicy(): DeviceSecurityPolicy? {
        return enterpriseManager?.deviceSecurityPolicy
    }

    override fun getEdmCertificateProvisioning(): CertificateProvisioning? {
        return enterpriseManager?.certificateProvisioning
    }

    /**
     * This is the only getter backed by knoxManager, so it can be null even when the other
     * policies are available.
     */
    override fun getEdmCertificatePolicy(): CertificatePolicy? {
        return knoxManager?.certificatePolicy
    }

    override fun getEdmWifiPolicy(): WifiPolicy? {
        return enterpriseManager?.wifiPolicy
    }

    override fun getEdmDateTimePolicy(): DateTimePolicy? {
        return enterpriseManager?.dateTimePolicy
    }

    override fun getEdmBluetoothPolicy(): BluetoothPolicy? {
        return enterpriseManager?.bluetoothPolicy
    }

    override fun getEdmPasswordPolicy(): PasswordPolicy? {
        return enterpriseManager?.passwordPolicy
    }

    override fun getEdmEmailAccountPolicy(): EmailAccountPolicy? {
        return enterpriseManager?.emailAccountPolicy
    }

    override fun getEdmEmailPolicy(): EmailPolicy? {
        return enterpriseManager?.emailPolicy
    }

    override fun getEdmVpnPolicy(): VpnPolicy? {
        return enterpriseManager?.vpnPolicy
    }

    override fun getEdmPhoneRestrictionPolicy(): PhoneRestrictionPolicy? {
        // A null manager makes the !! throw inside the try, where it is caught; so does any
        // Exception from the SDK. Both cases return null.
        var p: PhoneRestrictionPolicy? = null
        try {
            p = enterpriseManager!!.phoneRestrictionPolicy
        } catch (e: Exception) {
        }
        return if (enterpriseManager != null) {
            p
        } else null
    }

    override fun getEdmRoamingPolicy(): RoamingPolicy? {
        return enterpriseManager?.roamingPolicy
    }

    override fun getEdmBrowserPolicy(): BrowserPolicy? {
        return enterpriseManager?.browserPolicy
    }

    override fun getEdmBluetoothSecureModePolicy(): BluetoothSecureModePolicy? {
        return enterpriseManager?.bluetoothSecureModePolicy
    }

    override fun getNfcPolicy(): NfcPolicy? {
        return enterpriseManager?.nfcPolicy
    }

    override fun getKioskModeInstance(context: Context): KioskMode? {
        var kioskMode: KioskMode? = null
        try {
            // Copied to a local so the smart cast holds. A RuntimeException from the SDK leaves
            // kioskMode null, and the context parameter is not used.
            val enterpriseManager = enterpriseManager
            if (enterpriseManager != null)
                kioskMode = enterpriseManager.kioskMode
        } catch (e: RuntimeException) {
        }

        return kioskMode
    }

    override fun checkEdmSupport(): Boolean {
        return try {
            // True only for API level 25 or higher. A level of 24 or the -1 fallback gives false
            // silently, while any other Throwable is logged and also gives false.
            getEnterpriseSdkVer() > 24
        } catch (t: Throwable) {
            Logger.i("EDM not supported")
            false
        }
    }

    /**
     * NullPointerException and NoClassDefFoundError both map to -1, which the callers treat as
     * unsupported. Other exceptions propagate.
     */
    override fun getEnterpriseSdkVer(): Int {
        return try {
            EnterpriseDeviceManager.getAPILevel()
        } catch (e: NullPointerException) {
            -1
        } catch (e: NoClassDefFoundError) {
            -1
        }
    }

    override fun getKnoxVersion(): String {
        // The level is re-queried for each check. For example, 30 gives "3.4.1", 20 gives "Less
        // than 3.0", 40 gives "Greater than 3.7.1" and -1 keeps "Not supported".
        var knoxVer = "Not supported"
        if (getEnterpriseSdkVer() != -1) {
            when (getEnterpriseSdkVer()) {
                24 -> knoxVer = "3.0"
                25 -> knoxVer = "3.1"
                26 -> knoxVer = "3.2"
                27 -> knoxVer = "3.2.1"
                28 -> knoxVer = "3.3"
                29 -> knoxVer = "3.4"
                30 -> knoxVer = "3.4.1"
                31 -> knoxVer = "3.5"
                32 -> knoxVer = "3.6"
                33 -> knoxVer = "3.7"
                34 -> knoxVer = "3.7.1"
                else -> {
                    // API level outside the known Knox versions
                    when {
                        getEnterpriseSdkVer() < 24 -> knoxVer =
                                "Less than 3.0"
                        getEnterpriseSdkVer() > 34 -> knoxVer =
                                "Greater than 3.7.1"
                    }
                }
            }
        }
        Logger.i("EdmDelegate#getKnoxVersion enterpriseSdkVer: ${getEnterpriseSdkVer()}")
        return knoxVer
    }

    override fun activateLicenceKey() {
        // Does nothing when checkEdmSupport is false. From Android Q the key literal goes to
        // KnoxEnterpriseLicenseManager. Earlier releases read the bytes of the file "key" in
        // filesDir, pass them through EncryptionUtil().decrypt and hand the result to
        // EnterpriseLicenseManager.
        if (checkEdmSupport()) {
            val knoxkey = "KNOX_LICENSE_KEY_PLACEHOLDER"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                KnoxEnterpriseLicenseManager.getInstance(context)
                    .activateLicense(knoxkey, context.packageName)
            } else {
                // Only an IOException is caught and logged; an exception from decrypt or
                // activateLicense propagates.
                try {
                    val edm = EnterpriseLicenseManager.getInstance(context)
                    val key = FileUtils.readFileToByteArray(
                        File(context.filesDir.toString() + File.separator + "key")
                    )
                    edm.activateLicense(EncryptionUtil().decrypt(key), context.packageName)
                } catch (e: IOException) {
                    Logger.e("Can't read Samsung license from file")
                }
            }
        }
    }

    override fun getApiCallDataByAdmin(): JSONArray? {
        val pkgName = context.packageName
        try {
            // Any Exception, or a NoClassDefFoundError when the license classes are missing, ends
            // in the null return below.
            val licenseManager = EnterpriseLicenseManager.getInstance(context)
            return licenseManager.getApiCallDataByAdmin(pkgName)
        } catch (e: java.lang.Exception) {
        } catch (e: NoClassDefFoundError) {
        }
        return null
    }

    override fun getEdmExchangeAccountPolicy(): ExchangeAccountPolicy? {
        return enterpriseManager?.exchangeAccountPolicy
    }

}

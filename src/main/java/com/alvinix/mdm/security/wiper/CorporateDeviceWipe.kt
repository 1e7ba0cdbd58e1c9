/*
 * Takes the device out of corporate management in a single performWipe call. It sends an unlogin
 * confirmation, clears stored credentials and the local database, and tears down kiosk mode. It
 * then deletes certificate, key and token files with the shared preferences, restores
 * pre-installation admin settings, forgets Wi-Fi networks, broadcasts success and disables the
 * device administrator. Helpers come from a lazily built Kodein container that extends the nearest
 * parent container with the helper modules.
 */
package com.alvinix.mdm.security.wiper

import android.content.Context
import android.content.Intent

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.stopSafeService
import com.alvinix.mdm.di.deviceAdministratorHelperModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.edmKioskModeHelperModule
import com.alvinix.mdm.di.edmWifiHelperModule
import com.alvinix.mdm.di.notificationHelperModule
import com.alvinix.mdm.di.wiFiHelperModule
import com.alvinix.mdm.helpers.IDeviceAdministratorHelper
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.profile.EdmKioskModeHelper
import com.alvinix.mdm.services.checkers.CheckerStartService
import com.alvinix.mdm.utils.ResponseParser
import com.alvinix.mdm.utils.Utils
import com.alvinix.mdm.utils.wifi.WiFiHelper

import java.io.File
import java.sql.SQLException

import org.apache.commons.io.FileUtils
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class CorporateDeviceWipe : KodeinAware, IWiper {
    private val parentKodein: Kodein by closestKodein(ContextHolder.context())

    /**
     * Kodein.lazy delays building the container until a delegated property is first read, which
     * happens inside performWipe.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(edmKioskModeHelperModule)
        importOnce(deviceAdministratorHelperModule)
        importOnce(edmWifiHelperModule)
        importOnce(edmDelegateModule)
        importOnce(notificationHelperModule)
        importOnce(wiFiHelperModule)
    }

    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    private val context: Context = ContextHolder.context()
    /**
     * Declared nullable, so when no kiosk helper is bound the kiosk steps in performWipe are
     * skipped.
     */
    private val kioskModeHelper: EdmKioskModeHelper? by instance("EdmKioskModeHelper")
    private val adminHelper: IDeviceAdministratorHelper by instance<IDeviceAdministratorHelper>("DeviceAdministratorHelper")
    private val wiFiHelper: WiFiHelper by instance("WiFiHelper")
    private val notificationHelper: NotificationHelper by instance("NotificationHelper")

    override fun performWipe() {
        Utils.sendUnLoginConfirmation()

        // Blank credentials and the cleared authorized flag leave the app unauthorized.
        prefs.apply {
            setAuthorized(false)
            resetTimers()
            setPassword("")
            setUsername("")
        }

        clearDb()

        kioskModeHelper?.apply {
            disableKioskMode()
            uninstallKioskApp()
        }

        removeOldFiles()

        adminHelper.restorePreInstallationSettings(true, true)

        wiFiHelper.removeConfiguredNetworks()

        context.sendBroadcast(Intent(Constants.BROADCAST_SUCCESS_ACTIVITY_RECEIVER).apply {
            putExtra("result", Constants.HANDLER_REMOVE_DEVICE_SUCCESS)
        })

        adminHelper.disableDeviceAdministrator()

        Logger.i("[corporate-wipe]")

        // removeOldFiles already deletes this same "token" file, so this check normally finds
        // nothing and logs neither message.
        val token = File(context.filesDir.absolutePath + File.separator + "token")

        if (token.exists()) {
            if (token.delete()) Logger.i("Token file deleted")
            else Logger.e("Token file deleting error")
        }

        // Clears the wiping flag held by ResponseParser once the cleanup steps before it have run.
        ResponseParser.setWiping(false)

        context.stopSafeService(CheckerStartService::class.java)

        notificationHelper.cancelAllNotification()
    }

    /**
     * Deletes a fixed set of names in the app's files directory; a name that does not exist is
     * skipped without logging, and a failed delete is only logged.
     */
    private fun removeOldFiles() {
        val filesDir = context.filesDir.absolutePath
        listOf(
            "ca.crt",
            "local.crt",
            "local.csr",
            "local.key",
            "token"
        ).forEach { name ->
            val file = File(filesDir, name)

            if (file.exists()) {
                if (file.delete()) Logger.i("${file.name} removed")
                else Logger.e("${file.name} removing error")
            }
        }

        // The app's shared preferences live next to the files directory
        FileUtils.deleteQuietly(File(context.filesDir.parent + "/shared_prefs"))
    }

    /**
     * Only SQLException and NullPointerException are caught and logged, so any other exception
     * from clearTables ends performWipe before kiosk mode is disabled.
     */
    private fun clearDb() {
        try {
            DatabaseHelper(context).clearTables()
        } catch (e: SQLException) {
            Logger.e("Can't clear tables: ${e.message}")
        } catch (e: NullPointerException) {
            Logger.e("Can't clear tables: ${e.message}")
        }
    }
}

package com.alvinix.mdm.services

import android.app.PendingIntent
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.R
import com.alvinix.mdm.SystemMessage
import com.alvinix.mdm.di.getProfileCommandModule
import com.alvinix.mdm.di.notificationHelperModule
import com.alvinix.mdm.edm.EdmLicenseUtil
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.profile.GetProfileCommand
import com.alvinix.mdm.security.UninstallProtection
import com.alvinix.mdm.security.antitheft.camera.CaptureActivity
import com.alvinix.mdm.security.wiper.FullDeviceWipe
import com.alvinix.mdm.utils.QueryQueue

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class AdminBroadcastReceiver : DeviceAdminReceiver(), KodeinAware {

    companion object {

        fun getComponentName(context: Context): ComponentName {
            return ComponentName(context.applicationContext, AdminBroadcastReceiver::class.java)
        }

        /**
         * Android creates a new receiver instance for each broadcast, so the counters live in the
         * companion object to persist between calls. They are held only in memory and start again
         * at 0 whenever the process is restarted.
         */
        private var numberOfFailedAttemptsForSneakPeak = 0
        private var numberOfFailedAttemptsForWipe = 0
    }

    override fun onEnabled(context: Context, intent: Intent) {
        EdmLicenseUtil().activateLicence()

        if (prefs.authorized) {
            getProfileCommand.startCommand()
        }
        context.sendBroadcast(Intent(Constants.BROADCAST_UNLOCK_SCREEN))
    }

    override fun onDisabled(context: Context, intent: Intent) {
        val uninstallAction = prefs.uninstallAction
        val systemMessage = SystemMessage.newBuilder()
                .setType(SystemMessage.Type.DEACTIVATE_DEVICE_ADMIN_ATTEMPT)
                .build()
        val queryBuilder = QueryFactory.prepareBuilder(Query.Type.SYSTEM_MESSAGE)
                .setSystemMessage(systemMessage)
        // The attempt is queued for reporting whatever the uninstall action is.
        QueryQueue.add(queryBuilder)

        if (uninstallAction == 1) {
            val startUninstallProtectionIntent = Intent(context, UninstallProtection::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startService(startUninstallProtectionIntent)
        }
    }

    override fun onDisableRequested(context: Context, intent: Intent): CharSequence {
        // The system shows this text to the user before confirming deactivation.
        return "Admin rights are being requested to be disabled for the app called: '${context.getString(R.string.app_name)}'."
    }

    override fun onPasswordFailed(context: Context, intent: Intent) {
        onFailedForSneakPeek(context)
        performWipeOnFailedPasswordAttempt()
    }

    // If the user enters a wrong password for the specified number of times (number
    // of unlock attempts starts at 0 on boot) the camera gets activated
    private fun onFailedForSneakPeek(context: Context) {
        val maxNumberOfAttempts = prefs.maxNumFailedPassAttemptsForSneakPeak

        // A limit of 0 disables this check; the counter is then left untouched.
        if (maxNumberOfAttempts == 0)
            return

        numberOfFailedAttemptsForSneakPeak++

        if (numberOfFailedAttemptsForSneakPeak >= maxNumberOfAttempts) {
            val intent = Intent(context, CaptureActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }
    }

    // Remembers the number of failed attempts (number of unlock
    // attempts starts at 0 on boot) and executes wipe according to this number.
    private fun performWipeOnFailedPasswordAttempt() {
        val maxNumberOfAttempts = prefs.maxNumFailedPassAttemptsForWipe

        // A limit of 0 disables wiping; failures are not counted at all.
        if (maxNumberOfAttempts == 0)
            return

        numberOfFailedAttemptsForWipe++

        if (numberOfFailedAttemptsForWipe >= maxNumberOfAttempts) {
            FullDeviceWipe().performWipe()
        }
    }

    /**
     * Reset number of failed password attempts for sneak peek and wipe
     */
    override fun onPasswordSucceeded(context: Context, intent: Intent) {
        // Any successful unlock clears both counters, so only consecutive failures reach either
        // limit.
        numberOfFailedAttemptsForSneakPeak = 0
        numberOfFailedAttemptsForWipe = 0
    }

    override fun onPasswordChanged(context: Context, intent: Intent) {
    }

    override fun onPasswordExpiring(context: Context, intent: Intent) {
        val passwordExpiredNotificationIntent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
        passwordExpiredNotificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
        // notification.
        val pendingIntent = PendingIntent.getActivity(context, 0, passwordExpiredNotificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        notificationHelper.showNotification(R.string.password_expired, R.string.password_expired_text, pendingIntent, Constants.NOTIFICATION_PASSWORD_EXPIRED)
    }

    // Must be initialized before the Kodein delegates, which use it
    private val context: Context = ContextHolder.context()

    private val parentKodein: Kodein by closestKodein(context)

    /**
     * The container is built on first use and extends the closest parent container found through
     * the context.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(getProfileCommandModule)
        importOnce(notificationHelperModule)
    }

    private val getProfileCommand: GetProfileCommand by instance(tag = "GetProfileCommand")
    private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")
    private val notificationHelper: NotificationHelper by instance(tag = "NotificationHelper")
}

package com.alvinix.mdm.repository

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInstaller
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.ormlite.domains.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Installs, updates and removes apps through PackageInstaller. Where the system asks the user to
 * confirm, the confirmation screen is started from the activity given by setActivity.
 */
class SimpleAppManager {
    private var activity: Activity? = null

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun processInstall2(pkg: String, url: String) {
        downloadAndInstall(pkg, url)
    }

    fun processUpdate(app: AppRepository) {
        downloadAndInstall(app.appPackage, app.installationUrl)
    }

    fun processUninstall(pkg: String) {
        val context = ContextHolder.context()
        context.packageManager.packageInstaller.uninstall(pkg, statusSender(context, pkg))
    }

    private fun downloadAndInstall(pkg: String, url: String) {
        val context = ContextHolder.context()
        GlobalScope.launch(Dispatchers.IO) {
            val apk = File(context.cacheDir, "$pkg.apk")
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.inputStream.use { input -> apk.outputStream().use { input.copyTo(it) } }
                } finally {
                    connection.disconnect()
                }
                val installer = context.packageManager.packageInstaller
                val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
                params.setAppPackageName(pkg)
                installer.openSession(installer.createSession(params)).use { session ->
                    session.openWrite(pkg, 0, apk.length()).use { out ->
                        apk.inputStream().use { it.copyTo(out) }
                        session.fsync(out)
                    }
                    session.commit(statusSender(context, pkg))
                }
            } catch (e: Exception) {
                Logger.e("Install of $pkg from $url failed: ${e.message}")
            } finally {
                apk.delete()
            }
        }
    }

    /**
     * The installer reports to a receiver kept until the final status: it starts the system
     * confirmation when the user must approve, and logs the outcome.
     */
    private fun statusSender(context: Context, pkg: String): IntentSender {
        val action = "${context.packageName}.PACKAGE_STATUS.$pkg"
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                when (val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
                    PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                        intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let {
                            (activity ?: context).startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        }
                        return
                    }
                    PackageInstaller.STATUS_SUCCESS -> Logger.i("Package $pkg: done")
                    else -> Logger.e("Package $pkg: status $status, ${intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)}")
                }
                context.unregisterReceiver(this)
            }
        }, IntentFilter(action))
        val intent = Intent(action).setPackage(context.packageName)
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).intentSender
    }
}

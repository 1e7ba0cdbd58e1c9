package com.alvinix.mdm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog

/** Builds and shows a dialog on this activity. */
fun Activity.showAlertDialog(block: AlertDialog.Builder.() -> Unit): AlertDialog =
    AlertDialog.Builder(this).apply(block).show()

/** Builds and shows a dialog, or returns null when the activity is already finishing. */
fun showAlertDialog(activity: Activity, cancelable: Boolean, block: AlertDialog.Builder.() -> Unit): AlertDialog? =
    if (activity.isFinishing) null
    else AlertDialog.Builder(activity).setCancelable(cancelable).apply(block).show()

fun checkIfApkInstalled(packageName: String, context: Context): Boolean =
    try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

fun getStringResource(resId: Int, context: Context): String = context.getString(resId)

/** Stops the service; a service that is not running, or cannot be stopped, is only logged. */
fun Context.stopSafeService(service: Class<*>) {
    try {
        stopService(Intent(this, service))
    } catch (e: Exception) {
        Logger.e("Can't stop ${service.simpleName}: ${e.message}")
    }
}

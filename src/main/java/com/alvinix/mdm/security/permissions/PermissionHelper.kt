package com.alvinix.mdm.security.permissions

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.alvinix.mdm.ContextHolder

/**
 * Finds the permissions the app still lacks.
 */
class PermissionHelper {

    /**
     * The dangerous permissions of the manifest that are not granted, then SYSTEM_ALERT_WINDOW
     * when the app may not draw overlays (always allowed before API 23) and PACKAGE_USAGE_STATS
     * when usage access is off.
     */
    fun checkAllPermissions(): MutableList<String> {
        val context = ContextHolder.context()
        val pm = context.packageManager
        val requested = pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions ?: emptyArray()
        val missing = requested.filter {
            isDangerous(pm, it) && ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toMutableList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            missing.add(Manifest.permission.SYSTEM_ALERT_WINDOW)
        }
        if (!hasUsageAccess(context)) {
            missing.add(Manifest.permission.PACKAGE_USAGE_STATS)
        }
        return missing
    }

    private fun isDangerous(pm: PackageManager, permission: String): Boolean = try {
        val protection = pm.getPermissionInfo(permission, 0).protectionLevel and PermissionInfo.PROTECTION_MASK_BASE
        protection == PermissionInfo.PROTECTION_DANGEROUS
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * MODE_DEFAULT leaves the decision to the PACKAGE_USAGE_STATS permission itself.
     */
    private fun hasUsageAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return when (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)) {
            AppOpsManager.MODE_ALLOWED -> true
            AppOpsManager.MODE_DEFAULT -> ContextCompat.checkSelfPermission(
                context, Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
            else -> false
        }
    }
}

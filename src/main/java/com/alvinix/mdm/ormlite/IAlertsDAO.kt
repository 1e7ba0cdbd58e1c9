/*
 * Lists stored alerts and removes them by package name or type.
 */
package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.Alert

interface IAlertsDAO {
    val alerts: List<Alert>
    fun removeApplicationByPackageName(appPackage: String)
    fun removeAlertsByType(type: Int)
}

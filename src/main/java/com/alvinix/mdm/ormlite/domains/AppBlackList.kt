package com.alvinix.mdm.ormlite.domains

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A blocked package; the package name is the key, so a package is listed once.
 */
@DatabaseTable(tableName = "app_black_list")
class AppBlackList {
    @DatabaseField(id = true)
    var appPackage: String = ""
    @DatabaseField
    var blockedForDevice: Boolean = false
    @DatabaseField
    var serverBlackList: Boolean = false
    /** Why it is blocked, e.g. Constants.BLOCKED_APP_UNKNOWN_SOURCE. */
    @DatabaseField
    var type: Int = 0
}

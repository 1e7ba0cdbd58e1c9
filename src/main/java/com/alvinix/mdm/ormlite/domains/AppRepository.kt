package com.alvinix.mdm.ormlite.domains

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One app of the server's catalog, with its install state on this device.
 */
@DatabaseTable(tableName = "app_repository")
class AppRepository {
    @DatabaseField(generatedId = true)
    var id: Long = 0
    @DatabaseField
    var appName: String = ""
    @DatabaseField(index = true)
    var appPackage: String = ""
    @DatabaseField
    var appDescription: String = ""
    @DatabaseField
    var appCategory: Int = 0
    /** Null when the catalog gives no icon. */
    @DatabaseField
    var iconUrl: String? = null
    /** Screenshot URLs separated by "|". */
    @DatabaseField
    var screenshots: String = ""
    @DatabaseField
    var installationUrl: String = ""
    /** Server action code, e.g. 1003 install, 1004 uninstall, 1007 update. */
    @DatabaseField
    var action: Int = 0
    @DatabaseField
    var isEnterprise: Boolean = false
    @DatabaseField
    var isRequired: Boolean = false
    @DatabaseField
    var isInstalled: Boolean = false
}

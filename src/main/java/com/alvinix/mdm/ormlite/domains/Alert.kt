package com.alvinix.mdm.ormlite.domains

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * An alert shown on the alerts screen, optionally tied to a certificate alias or a package.
 */
@DatabaseTable(tableName = "alerts")
class Alert {
    @DatabaseField(generatedId = true)
    var id: Long = 0
    @DatabaseField
    var text: String = ""
    @DatabaseField
    var certAlias: String? = null
    /** Kind of alert, e.g. Constants.APP_MANAGEMENT_REPO. */
    @DatabaseField
    var type: Int = 0
    @DatabaseField
    var appPackage: String? = null
}

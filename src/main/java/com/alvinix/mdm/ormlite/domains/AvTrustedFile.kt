package com.alvinix.mdm.ormlite.domains

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A file the antivirus trusts, by path and SHA-256.
 */
@DatabaseTable(tableName = "av_trusted_files")
class AvTrustedFile {
    @DatabaseField(generatedId = true)
    var id: Long = 0
    @DatabaseField
    var path: String = ""
    @DatabaseField
    var sha256: String = ""
}

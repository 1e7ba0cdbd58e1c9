package com.alvinix.mdm.ormlite.domains

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A message of the messenger; time is in milliseconds since the epoch.
 */
@DatabaseTable(tableName = "messenger_messages")
class MessengerMessage {
    @DatabaseField(generatedId = true)
    var id: Long = 0
    @DatabaseField
    var message: String = ""
    @DatabaseField
    var time: Long = 0
    @DatabaseField
    var isReaded: Boolean = false
    @DatabaseField
    var isIncoming: Boolean = false
}

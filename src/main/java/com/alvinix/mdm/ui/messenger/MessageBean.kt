package com.alvinix.mdm.ui.messenger

/**
 * One row of the messages list; timeCreated is in milliseconds since the epoch.
 */
class MessageBean {
    var id: Long = 0
    var messageBody: String? = null
    var timeCreated: Long = 0
    var readed: Boolean = false
    var incoming: Boolean = false
}

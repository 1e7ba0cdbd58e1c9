package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.MessengerMessage

interface IMessengerDao {
    /** Every message, newest first. */
    fun readAllMessages(): List<MessengerMessage>
    fun readMessage(id: Long): MessengerMessage
    fun deleteMessage(id: Long)
    fun setReaded(id: Long)
}

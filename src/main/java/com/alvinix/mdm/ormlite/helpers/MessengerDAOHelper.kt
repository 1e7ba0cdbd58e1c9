package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.ormlite.IMessengerDao
import com.alvinix.mdm.ormlite.domains.MessengerMessage
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg

class MessengerDAOHelper : IMessengerDao {
    private val dao: Dao<MessengerMessage, Long> = DatabaseHelper(ContextHolder.context()).getDao(MessengerMessage::class.java)

    override fun readAllMessages(): List<MessengerMessage> =
        dao.queryBuilder().orderBy("time", false).query()

    override fun readMessage(id: Long): MessengerMessage = dao.queryForId(id)

    override fun deleteMessage(id: Long) {
        dao.deleteById(id)
    }

    override fun setReaded(id: Long) {
        dao.updateBuilder().apply {
            updateColumnValue("isReaded", SelectArg(true))
            where().eq("id", SelectArg(id))
        }.update()
    }
}

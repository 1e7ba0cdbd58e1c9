package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.domains.Alert
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg

class AlertsDAOHelper : IAlertsDAO {
    private val dao: Dao<Alert, Long> = DatabaseHelper(ContextHolder.context()).getDao(Alert::class.java)

    override val alerts: List<Alert>
        get() = dao.queryForAll()

    override fun removeApplicationByPackageName(appPackage: String) {
        dao.deleteBuilder().apply { where().eq("appPackage", SelectArg(appPackage)) }.delete()
    }

    override fun removeAlertsByType(type: Int) {
        dao.deleteBuilder().apply { where().eq("type", SelectArg(type)) }.delete()
    }
}

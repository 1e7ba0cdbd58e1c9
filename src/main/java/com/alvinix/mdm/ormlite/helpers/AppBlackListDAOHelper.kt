package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.j256.ormlite.dao.Dao

class AppBlackListDAOHelper : IAppBlackListDAO {
    private val dao: Dao<AppBlackList, String> = DatabaseHelper(ContextHolder.context()).getDao(AppBlackList::class.java)

    override val blackPackagesList: List<AppBlackList>
        get() = dao.queryForAll()

    override fun addBlackPackage(app: AppBlackList) {
        dao.createOrUpdate(app)
    }

    override fun removeBlackPackage(appPackage: String) {
        dao.deleteById(appPackage)
    }
}

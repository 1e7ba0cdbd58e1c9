package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.misc.TransactionManager
import com.j256.ormlite.stmt.SelectArg

class AppRepositoryDAOHelper : IAppRepositoryDAO {
    private val dao: Dao<AppRepository, Long> = DatabaseHelper(ContextHolder.context()).getDao(AppRepository::class.java)

    override val applicationList: List<AppRepository>
        get() = dao.queryForAll()

    override val requiredNotInstalled: List<AppRepository>
        get() = dao.queryBuilder().where()
            .eq("isRequired", SelectArg(true))
            .and().eq("isInstalled", SelectArg(false))
            .query()

    override val requiredNotUpdated: List<AppRepository>
        get() = dao.queryBuilder().where()
            .eq("isRequired", SelectArg(true))
            .and().eq("action", SelectArg(ACTION_UPDATE))
            .and().eq("isInstalled", SelectArg(true))
            .query()

    override fun getApplicationById(id: Long): AppRepository? = dao.queryForId(id)

    override fun getApplicationByPackageName(appPackage: String): AppRepository? =
        dao.queryBuilder().where().eq("appPackage", SelectArg(appPackage)).queryForFirst()

    override fun changeInstallState(appPackage: String, installed: Boolean) {
        dao.updateBuilder().apply {
            updateColumnValue("isInstalled", SelectArg(installed))
            where().eq("appPackage", SelectArg(appPackage))
        }.update()
    }

    override fun saveApplications(apps: List<AppRepository>) {
        TransactionManager.callInTransaction(dao.connectionSource) {
            dao.deleteBuilder().delete()
            apps.forEach { dao.create(it) }
        }
    }

    private companion object {
        const val ACTION_UPDATE = 1007
    }
}

package com.alvinix.mdm.repository

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.alvinix.mdm.Constants
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.checkIfApkInstalled
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.utils.Transport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance
import java.io.IOException

/**
 * Fetches the app catalog from the server into the repository table, then sends
 * BROADCAST_REPOSITORY with "empty" telling whether there is anything to show, and stops.
 */
class AppCatalogGetter : Service(), KodeinAware {
    override val kodein: LazyKodein = Kodein.lazy {
        importOnce(appRepositoryDAOModule)
    }
    private val appRepositoryDAO: IAppRepositoryDAO by instance<IAppRepositoryDAO>("AppRepositoryDAO")

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        GlobalScope.launch(Dispatchers.IO) {
            val empty = try {
                val command = Transport().send(QueryFactory.prepareBuilder(Query.Type.APP_CATALOG).build())
                val apps = command.catalogList.map {
                    AppRepository().apply {
                        appName = it.name
                        appPackage = it.packageName
                        appDescription = it.description
                        appCategory = it.category
                        iconUrl = it.iconUrl.ifEmpty { null }
                        screenshots = it.screenshots
                        installationUrl = it.installationUrl
                        action = it.action
                        isEnterprise = it.isEnterprise
                        isRequired = it.isRequired
                        isInstalled = checkIfApkInstalled(it.packageName, this@AppCatalogGetter)
                    }
                }
                appRepositoryDAO.saveApplications(apps)
                apps.isEmpty()
            } catch (e: IOException) {
                Logger.e("App catalog request failed: ${e.message}")
                true
            }
            sendBroadcast(Intent(Constants.BROADCAST_REPOSITORY).putExtra("empty", empty))
            stopSelf()
        }
        return START_NOT_STICKY
    }
}

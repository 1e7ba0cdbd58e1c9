/*
 * Polls the package manager for packages changed since the last seen sequence number and handles
 * each one. Installed non-system apps are reported, virus-scanned and, if their source is unknown
 * while unknown sources are disallowed, uninstalled or blacklisted. Packages that can no longer be
 * found are reported as uninstalled and purged from the blacklist and alerts. Every processed
 * package's install state is written to the app repository, and reports are queued as APPLICATION
 * queries. checkUpdates should be called repeatedly on the same instance, because the in-memory
 * seqNumber is what limits each call to newer changes.
 */
package com.alvinix.mdm.services.checkers

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.alvinix.mdm.Application
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.EventWithApplication
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.antivirus.AvUtils
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.di.appBlackListDAOHelperModule
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.avTrustedFileDAOHelperModule
import com.alvinix.mdm.di.avUtilsModule
import com.alvinix.mdm.di.edmApplicationPolicyModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.di.updateBlockedApplicationsModule
import com.alvinix.mdm.edm.IEdmApplicationPolicy
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.alvinix.mdm.profile.ProfileHandler
import com.alvinix.mdm.repository.AppManagerFactory
import com.alvinix.mdm.security.UpdateBlockedApplications
import com.alvinix.mdm.utils.QueryQueue
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class AppListUpdater : KodeinAware {
    private val context: Context = ContextHolder.context()
    private val parentKodein by closestKodein(context)

    /**
     * The container is built on first lookup. It extends the context's nearest container and
     * imports each listed module only if it is not already present; the delegated fields below
     * resolve from it.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(appBlackListDAOHelperModule)
        importOnce(appRepositoryDAOModule)
        importOnce(avUtilsModule)
        importOnce(avTrustedFileDAOHelperModule)
        importOnce(edmDelegateModule)
        importOnce(edmApplicationPolicyModule)
        importOnce(updateBlockedApplicationsModule)
        importOnce(alertsDaoHelperModule)
        importOnce(profileHandlerModule)
    }

    private val appBlackListHelper: IAppBlackListDAO by instance<IAppBlackListDAO>(tag = "AppBlackListDAOHelper")
    private val prefs: IPreferenceLookuper by instance<IPreferenceLookuper>(tag = "PreferenceLookuper")
    private var pm: PackageManager = context.packageManager
    private val appRepository: IAppRepositoryDAO by instance<IAppRepositoryDAO>(tag = "AppRepositoryDAO")
    private val avUtils: AvUtils by instance<AvUtils>(tag = "AvUtils")
    /**
     * Starts at 0, so the first checkUpdates call gets every change the system still records;
     * after that it holds the last returned sequence number.
     */
    private var seqNumber = 0
    private val appPolicy: IEdmApplicationPolicy by instance(tag = "EdmApplicationPolicy")
    private val blockedApplicationUpdater: UpdateBlockedApplications by instance(tag = "UpdateBlockedApplications")
    private val alertsHelper: IAlertsDAO by instance<IAlertsDAO>(tag = "AlertsDAOHelper")
    private val profileHandler: ProfileHandler by instance(tag = "ProfileHandler")

    fun checkUpdates() {
        // getChangedPackages exists only from API 26, so older devices do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // A null result means nothing changed since seqNumber, and the stored number is then left
        // as it was.
        val cpi = context.packageManager.getChangedPackages(seqNumber) ?: return
        seqNumber = cpi.sequenceNumber
        // Drops this app's own package and any package whose name starts with it, e.g.
        // "com.x.mdm.extra" when this app is "com.x.mdm".
        val packageNames = cpi.packageNames.filterNot { it.startsWith(context.packageName) }
        val blackList = appBlackListHelper.blackPackagesList
        for (packageName in packageNames) {
            // With Knox enabled, skip packages that are installed but disabled.
            if (profileHandler.checkKnoxEnabled() && appPolicy.isApplicationInstalled(packageName) && !appPolicy.getApplicationStateEnabled(packageName)) {
                continue
            }

            // True whenever the lookup succeeds, even for system apps, which get no further
            // handling. False when it throws NameNotFoundException, which is treated as the
            // package having been removed.
            val installed = try {
                val ai = context.packageManager.getApplicationInfo(packageName, 0)
                if ((ai.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                    val intent = Intent(Constants.BROADCAST_REPOSITORY)
                    intent.putExtra("empty", false)
                    context.sendBroadcast(intent)
                    // A match in the blacklist marks the reported app as blocked.
                    val found = blackList?.find { it.appPackage == packageName }
                    sendReport(EventWithApplication.AppAction.INSTALL, packageName, found != null)
                    checkForViruses(packageName)
                    // Acts only when the package is neither in the repository nor installed by the
                    // Play Store, unknown sources are disabled, and the package is not this app.
                    if (!checkIfSourceKnown(packageName) && !prefs.isUnknownSourceEnabled && context.packageName != packageName) {
                        val appManager = AppManagerFactory.manager
                        if (appManager != null) {
                            appManager.processUninstall(packageName)
                        } else {
                            // Without an app manager the package is recorded locally as blocked
                            // for unknown source, with blockedForDevice and serverBlackList both
                            // false.
                            val app = AppBlackList().apply {
                                this.appPackage = packageName
                                this.blockedForDevice = false
                                this.serverBlackList = false
                                this.type = Constants.BLOCKED_APP_UNKNOWN_SOURCE
                            }
                            appBlackListHelper.addBlackPackage(app)
                        }
                    }
                }
                true
            } catch (e: PackageManager.NameNotFoundException) {
                sendReport(EventWithApplication.AppAction.UNINSTALL, packageName)
                appBlackListHelper.removeBlackPackage(packageName)
                alertsHelper.removeApplicationByPackageName(packageName)
                false
            }
            appRepository.changeInstallState(packageName, installed)
        }

        // Runs when any changed package survived the filter, even if every one was skipped by the
        // Knox check.
        if (packageNames.isNotEmpty()) {
            context.sendBroadcast(Intent(Constants.BROADCAST_REPOSITORY_RECHECK))
            recheckAlert()
        }
    }

    /**
     * Clears the APP_MANAGEMENT_REPO alerts only once no required app is missing or outdated.
     * Otherwise the existing alerts are left in place.
     */
    private fun recheckAlert() {
        val requiredNotInstalled = appRepository.requiredNotInstalled
        val requiredNotUpdated = appRepository.requiredNotUpdated
        if (requiredNotInstalled.isEmpty() && requiredNotUpdated.isEmpty()) {
            alertsHelper.removeAlertsByType(Constants.APP_MANAGEMENT_REPO)
        }
    }

    /**
     * The app is always queued with its package, blocked flag and server id 0. Name, version and
     * source flag are filled in only if the package lookups succeed, so uninstall reports carry
     * just the package and the flag.
     */
    private fun sendReport(action: EventWithApplication.AppAction, packName: String, isBlocked: Boolean = false) {
        val app = Application.newBuilder()

        app.`package` = packName
        app.appServerId = 0
        app.isBlocked = isBlocked

        try {
            val appInfo: ApplicationInfo = pm.getApplicationInfo(packName, 0)
            val pkInfo: PackageInfo? = pm.getPackageInfo(packName, 0)

            app.isSourceKnown = checkIfSourceKnown(packName)
            app.name = pm.getApplicationLabel(appInfo).toString()
            app.version = pkInfo?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e("PackageManager.NameNotFoundException: ${e.localizedMessage}")
        } catch (e: NullPointerException) {
            Logger.e("NullPointerException: ${e.localizedMessage}")
        }

        val event = EventWithApplication.newBuilder().setAction(action).setApplication(app).build()
        val queryBuilder = QueryFactory.prepareBuilder(Query.Type.APPLICATION).setApplication(event)
        QueryQueue.add(queryBuilder)
    }

    /**
     * Presence in the app repository counts as a known source before the installer is checked.
     * Otherwise only "com.android.vending" as installer counts, and any exception from the lookup
     * yields false.
     */
    private fun checkIfSourceKnown(packageName: String): Boolean {
        if (appRepository.getApplicationByPackageName(packageName) != null) {
            return true
        }

        var installedFromVending = false
        try {
            installedFromVending = "com.android.vending" == pm.getInstallerPackageName(packageName)
            Logger.i("Application $packageName has com.android.vending $installedFromVending")
        } catch (err: Exception) {
        }

        return installedFromVending
    }

    /**
     * Scans the package's installed APK at sourceDir. A package that cannot be found is only
     * logged.
     */
    private fun checkForViruses(packName: String) {
        try {
            val appInfo = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA)
            avUtils.runVirusScanner(appInfo.sourceDir)
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e.message.toString())
        }
    }
}

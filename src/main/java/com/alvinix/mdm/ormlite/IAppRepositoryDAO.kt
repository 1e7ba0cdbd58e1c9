package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.AppRepository

interface IAppRepositoryDAO {
    val applicationList: List<AppRepository>
    /** Required apps that are not installed. */
    val requiredNotInstalled: List<AppRepository>
    /** Required, installed apps whose action is update (1007). */
    val requiredNotUpdated: List<AppRepository>
    fun getApplicationById(id: Long): AppRepository?
    fun getApplicationByPackageName(appPackage: String): AppRepository?
    fun changeInstallState(appPackage: String, installed: Boolean)
    /** Replaces the stored catalog with apps. */
    fun saveApplications(apps: List<AppRepository>)
}

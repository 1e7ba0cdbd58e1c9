package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.AppBlackList

interface IAppBlackListDAO {
    val blackPackagesList: List<AppBlackList>?
    /** Adds the package, or replaces its entry when it is listed already. */
    fun addBlackPackage(app: AppBlackList)
    fun removeBlackPackage(appPackage: String)
}

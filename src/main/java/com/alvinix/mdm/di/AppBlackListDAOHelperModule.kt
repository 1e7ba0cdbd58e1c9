/*
 * Kodein module binding the IAppBlackListDAO interface to a single AppBlackListDAOHelper instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.helpers.AppBlackListDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val appBlackListDAOHelperModule = Kodein.Module("AppBlackListDAOHelper") {
    // Tagged binding; the singleton scope creates the helper lazily and reuses it afterwards.
    bind<IAppBlackListDAO>(tag = "AppBlackListDAOHelper") with singleton { AppBlackListDAOHelper()
    }
}

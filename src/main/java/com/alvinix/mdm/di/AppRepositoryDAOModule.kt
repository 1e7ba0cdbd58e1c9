/*
 * Binds IAppRepositoryDAO to AppRepositoryDAOHelper as a shared Kodein singleton.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.helpers.AppRepositoryDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * App Repository DAO Module Factory
 */
val appRepositoryDAOModule = Kodein.Module("AppRepositoryDAO") {
    // Callers see only the interface; the helper is built on first request and reused.
    bind<IAppRepositoryDAO>("AppRepositoryDAO") with singleton { AppRepositoryDAOHelper() }
}

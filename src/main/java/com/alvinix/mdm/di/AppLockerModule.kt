/*
 * Supplies one shared AppLocker through a Kodein module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.AppLocker
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Application Locker Factory
 */
val appLockerModule = Kodein.Module("AppLocker") {
    // Lookups must use this exact tag; the locker is created lazily, once.
    bind<AppLocker>("AppLocker") with singleton { AppLocker() }
}

/*
 * Supplies one shared NotificationHelper to Kodein containers that import this module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.helpers.NotificationHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Dependency injection initialization for Notifications helper.
 */
val notificationHelperModule = Kodein.Module("NotificationHelper") {
    // The instance is built on first request and then reused; lookups must pass this same tag.
    bind<NotificationHelper>("NotificationHelper") with singleton { NotificationHelper() }
}

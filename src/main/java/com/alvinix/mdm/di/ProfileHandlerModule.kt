/*
 * Supplies one shared ProfileHandler to Kodein containers that import this module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.ProfileHandler
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Dependency injection initialization for ProfileHandler.
 */
val profileHandlerModule = Kodein.Module("ProfileHandler") {
    // Built on first request and then reused; retrieval must give this same tag.
    bind<ProfileHandler>("ProfileHandler") with singleton { ProfileHandler() }
}

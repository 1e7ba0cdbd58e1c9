/*
 * Supplies one shared ApplicationActionsHandler through a Kodein module for injection.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.commands.ApplicationActionsHandler
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Application Actions Handler Factory
 */
val applicationActionsHandlerModule = Kodein.Module("ApplicationActionsHandler") {
    // The tag must match at retrieval; the handler is constructed lazily, once.
    bind<ApplicationActionsHandler>("ApplicationActionsHandler") with singleton { ApplicationActionsHandler() }
}

/*
 * Supplies one shared ProcessLockerService to Kodein containers that import this module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.ProcessLockerService
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Dependency injection initialization for ProcessLockerService.
 */
val processLockerServiceModule = Kodein.Module("ProcessLockerService") {
    // Constructed on first lookup and reused afterwards; lookups without this exact tag will not
    // match it.
    bind<ProcessLockerService>("ProcessLockerService") with singleton { ProcessLockerService() }
}

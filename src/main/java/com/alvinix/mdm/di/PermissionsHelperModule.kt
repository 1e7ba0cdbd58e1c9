/*
 * Supplies one shared PermissionsHelper to Kodein containers that import this module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.security.permissions.PermissionsHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Dependency injection initialization for PermissionsHelper.
 */
val permissionsHelperModule = Kodein.Module("PermissionsHelper") {
    // Created lazily on first retrieval and reused afterwards; retrieval needs the matching type
    // and tag.
    bind<PermissionsHelper>("PermissionsHelper") with singleton { PermissionsHelper() }
}

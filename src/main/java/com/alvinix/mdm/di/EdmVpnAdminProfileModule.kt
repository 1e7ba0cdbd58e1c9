/*
 * Kodein module that gives every dependent one shared EdmVpnAdminProfile instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmVpnAdminProfile
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmVpnAdminProfileModule = Kodein.Module(name = "EdmVpnAdminProfile") {
    // Lookups must pass this tag, and the singleton is built once on first request.
    bind<EdmVpnAdminProfile>("EdmVpnAdminProfile") with singleton { EdmVpnAdminProfile() }
}

/*
 * Provides a Kodein singleton EdmWifiPolicy to containers that import this module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmWifiPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmWifiPolicyModule = Kodein.Module("EdmWifiPolicy") {
    // Lookups must pass this exact tag, and the instance is built lazily on the first request.
    bind<EdmWifiPolicy>("EdmWifiPolicy") with singleton { EdmWifiPolicy() }
}

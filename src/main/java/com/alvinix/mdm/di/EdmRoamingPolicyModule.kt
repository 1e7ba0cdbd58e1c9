/*
 * Kodein module that supplies one shared EdmRoamingPolicy to its dependents.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmRoamingPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmRoamingPolicyModule = Kodein.Module(name = "EdmRoamingPolicy") {
    // Retrieval needs both the type and this tag, and later lookups reuse the same object.
    bind<EdmRoamingPolicy>("EdmRoamingPolicy") with singleton { EdmRoamingPolicy() }
}

/*
 * Kodein module that exposes one shared EdmSecurityPolicy for injection.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmSecurityPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmSecurityPolicyModule = Kodein.Module(name = "EdmSecurityPolicy") {
    // The singleton is created lazily on first lookup with this tag, then reused.
    bind<EdmSecurityPolicy>("EdmSecurityPolicy") with singleton { EdmSecurityPolicy() }
}

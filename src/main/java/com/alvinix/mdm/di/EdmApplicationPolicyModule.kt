/*
 * Gives Kodein one shared EdmApplicationPolicy, reachable only through IEdmApplicationPolicy.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmApplicationPolicy
import com.alvinix.mdm.edm.IEdmApplicationPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmApplicationPolicyModule = Kodein.Module("EdmApplicationPolicy") {
    // Resolve with the interface and this tag; the policy is built once, on first request.
    bind<IEdmApplicationPolicy>(tag = "EdmApplicationPolicy") with singleton { EdmApplicationPolicy() }
}

/*
 * Kodein module that gives every dependent one shared EdmRestrictionPolicy instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmRestrictionPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmRestrictionPolicyModule = Kodein.Module(name = "EdmRestrictionPolicy") {
    // Lookups must use this exact tag, and the instance is built on first request.
    bind<EdmRestrictionPolicy>("EdmRestrictionPolicy") with singleton { EdmRestrictionPolicy() }
}

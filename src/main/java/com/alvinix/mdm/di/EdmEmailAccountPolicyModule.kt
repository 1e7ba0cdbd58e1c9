/*
 * Binds a single lazily created EdmEmailAccountPolicy into any Kodein container importing this
 * module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmEmailAccountPolicy

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmEmailAccountPolicyModule = Kodein.Module("EdmEmailAccountPolicy") {
    bind<EdmEmailAccountPolicy>("EdmEmailAccountPolicy") with singleton {
        // Constructed with no injected dependencies.
        EdmEmailAccountPolicy()
    }
}

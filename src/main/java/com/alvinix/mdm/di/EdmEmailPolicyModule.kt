/*
 * Provides one lazily built EdmEmailPolicy per container under the tag EdmEmailPolicy.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmEmailPolicy

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmEmailPolicyModule = Kodein.Module("EdmEmailPolicy") {
    // Untagged requests won't match this binding.
    bind<EdmEmailPolicy>("EdmEmailPolicy") with singleton {
        EdmEmailPolicy()
    }
}

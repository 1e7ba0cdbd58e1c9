/*
 * Declares a Kodein module providing one EdmPasswordPolicy, created on first retrieval and reused
 * afterwards.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmPasswordPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmPasswordPolicyModule = Kodein.Module("EdmPasswordPolicy") {
    bind<EdmPasswordPolicy>("EdmPasswordPolicy") with singleton { EdmPasswordPolicy() }
}

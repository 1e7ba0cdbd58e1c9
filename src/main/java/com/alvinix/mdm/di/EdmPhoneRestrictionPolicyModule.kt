/*
 * Declares a Kodein module exposing EdmPhoneRestrictionPolicy only through its
 * IEdmPhoneRestrictionPolicy interface, as one shared instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmPhoneRestrictionPolicy
import com.alvinix.mdm.edm.IEdmPhoneRestrictionPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmPhoneRestrictionPolicyModule = Kodein.Module("EdmPhoneRestrictionPolicy") {
    // Callers must request the interface type with this tag, because asking for the concrete class
    // matches no binding here.
    bind<IEdmPhoneRestrictionPolicy>("EdmPhoneRestrictionPolicy") with
            singleton { EdmPhoneRestrictionPolicy() }
}

/*
 * Exposes EdmDelegate only as IEdmDelegate, one instance per container.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmDelegate
import com.alvinix.mdm.edm.IEdmDelegate

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmDelegateModule = Kodein.Module("EdmDelegateModule") {
    // Tagged lookups use EdmDelegate, not the module name.
    bind<IEdmDelegate>("EdmDelegate") with singleton {
        EdmDelegate()
    }
}

/*
 * Supplies one shared EdmDateTimePolicy per Kodein container, created on first retrieval.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmDateTimePolicy

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmDateTimePolicyModule = Kodein.Module("EdmDateTimePolicy") {
    // Retrieval must name this exact tag.
    bind<EdmDateTimePolicy>("EdmDateTimePolicy") with singleton {
        EdmDateTimePolicy()
    }
}

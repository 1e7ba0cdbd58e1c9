/*
 * Registers one SimpleAppManager as a tagged Kodein singleton.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.repository.SimpleAppManager
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val simpleAppManagerModule = Kodein.Module("SimpleAppManager") {
    // Lookups must use the "SimpleAppManager" tag to match this binding.
    bind<SimpleAppManager>("SimpleAppManager") with singleton { SimpleAppManager() }
}

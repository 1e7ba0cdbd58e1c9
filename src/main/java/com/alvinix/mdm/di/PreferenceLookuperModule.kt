/*
 * Maps the IPreferenceLookuper interface to a single PreferenceLookuper for Kodein containers
 * importing this module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.PreferenceLookuper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Dependency injection initialization for IPreferenceLookuper.
 */
val preferenceLookuperModule = Kodein.Module("PreferenceLookuper") {
    // Callers request the interface with this tag and all receive one PreferenceLookuper, created
    // on first request.
    bind<IPreferenceLookuper>("PreferenceLookuper") with singleton { PreferenceLookuper() }
}

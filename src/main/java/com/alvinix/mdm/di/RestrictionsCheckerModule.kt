/*
 * Declares a Kodein module providing one shared RestrictionsChecker, tagged "RestrictionsChecker",
 * built with the "Transport"-tagged dependency.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.checkers.RestrictionsChecker
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

val restrictionsCheckerModule = Kodein.Module("RestrictionsChecker") {
    // importOnce skips the import when transportModule is already in the container, which avoids a
    // duplicate-binding error.
    importOnce(transportModule)

    bind<RestrictionsChecker>("RestrictionsChecker") with singleton {
        RestrictionsChecker(instance("Transport"))
    }
}

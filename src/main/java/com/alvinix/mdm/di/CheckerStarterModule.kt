/*
 * Supplies a Kodein module with one lazily built, shared CheckerStarter.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.checkers.CheckerStarter
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val checkerStarterModule = Kodein.Module("CheckerStarterModule") {

    // Lookups use this tag, not the module name above.
    bind<CheckerStarter>("CheckerStarter") with singleton {

        CheckerStarter()
    }
}

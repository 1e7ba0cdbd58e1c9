/*
 * Exposes one lazily created MainServiceLoop through Kodein, retrieved by the "MainServiceLoop"
 * tag and shared by every caller.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.MainServiceLoop
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val mainServiceLoopModule = Kodein.Module("MainServiceLoopModule") {
    bind<MainServiceLoop>("MainServiceLoop") with singleton {
        MainServiceLoop()
    }
}

/*
 * Declares a Kodein module that binds SamsungProfileHandler, tagged "SamsungProfileHandler", to a
 * single shared instance created on first retrieval.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.SamsungProfileHandler
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val samsungProfileHandlerModule = Kodein.Module("SamsungProfileHandler") {
    bind<SamsungProfileHandler>("SamsungProfileHandler") with singleton {
        SamsungProfileHandler()
    }
}

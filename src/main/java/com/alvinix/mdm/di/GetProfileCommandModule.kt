/*
 * Registers one shared GetProfileCommand with Kodein, reachable only by its string tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.GetProfileCommand
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val getProfileCommandModule = Kodein.Module("GetProfileCommandModule") {
    // Kodein builds the instance on the first lookup and reuses it, and lookups must pass this
    // exact tag.
    bind<GetProfileCommand>("GetProfileCommand") with singleton {
        GetProfileCommand()
    }
}

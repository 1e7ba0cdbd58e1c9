/*
 * Exposes GetAntivirusReaction to Kodein containers that import this module.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.GetAntivirusReaction
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val getAntivirusReactionModule = Kodein.Module("GetAntivirusReaction") {
    // As a tagged singleton, it returns the same instance for every retrieval in one container
    // that uses this tag.
    bind<GetAntivirusReaction>("GetAntivirusReaction") with singleton { GetAntivirusReaction() }
}

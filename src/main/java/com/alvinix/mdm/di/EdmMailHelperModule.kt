/*
 * Declares a Kodein module giving one shared EdmMailHelper, retrievable only by its type plus the
 * "EdmMailHelper" tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmMailHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmMailHelperModule = Kodein.Module("EdmMailHelper") {
    bind<EdmMailHelper>("EdmMailHelper") with singleton { EdmMailHelper() }
}

/*
 * Declares a Kodein module supplying a single shared EdmRestrictionHelper under the tag
 * "EdmRestrictionHelper".
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmRestrictionHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmRestrictionHelperModule = Kodein.Module("EdmRestrictionHelper") {
    bind<EdmRestrictionHelper>("EdmRestrictionHelper") with singleton { EdmRestrictionHelper() }
}

/*
 * Gives Kodein one shared EdmActiveSyncHelper, bound by its concrete class.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmActiveSyncHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmActiveSyncHelperModule = Kodein.Module("EdmActiveSyncHelper") {
    // Created on the first lookup by this tag.
    bind<EdmActiveSyncHelper>(tag = "EdmActiveSyncHelper") with singleton {
        EdmActiveSyncHelper()
    }
}

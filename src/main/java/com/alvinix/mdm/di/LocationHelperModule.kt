/*
 * Binds LocationHelper as a tagged Kodein singleton, so every injection under that tag shares one
 * instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.helpers.LocationHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val locationHelperModule = Kodein.Module("LocationHelper") {
    bind<LocationHelper>("LocationHelper") with singleton {
        LocationHelper()
    }
}

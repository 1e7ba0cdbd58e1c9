package com.alvinix.mdm.di

import com.alvinix.mdm.utils.wifi.WiFiHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val wiFiHelperModule = Kodein.Module("WiFiHelper") {
    // Lookups must pass the "WiFiHelper" tag; one instance is built on first use.
    bind<WiFiHelper>("WiFiHelper") with singleton { WiFiHelper() }
}

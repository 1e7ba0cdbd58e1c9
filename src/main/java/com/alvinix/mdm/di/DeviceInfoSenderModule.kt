/*
 * Gives Kodein one shared DeviceInfoSender, bound by its concrete class.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.DeviceInfoSender
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val deviceInfoSenderModule = Kodein.Module("DeviceInfoSenderModule") {
    // Lookups need the tag "DeviceInfoSender", not the module name.
    bind<DeviceInfoSender>("DeviceInfoSender") with singleton {
        DeviceInfoSender()
    }
}

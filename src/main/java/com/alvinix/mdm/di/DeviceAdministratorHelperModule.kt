/*
 * Supplies Kodein with one shared DeviceAdministratorHelper behind its interface.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.helpers.DeviceAdministratorHelper
import com.alvinix.mdm.helpers.IDeviceAdministratorHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val deviceAdministratorHelperModule = Kodein.Module("DeviceAdministratorHelper") {

    // Resolve by the interface type plus this tag; the helper is built on first request, then
    // reused.
    bind<IDeviceAdministratorHelper>(tag = "DeviceAdministratorHelper") with singleton { DeviceAdministratorHelper() }
}

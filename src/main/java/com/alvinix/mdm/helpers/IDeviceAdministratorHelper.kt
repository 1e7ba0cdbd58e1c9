package com.alvinix.mdm.helpers

/**
 * Undoes the device-admin settings and gives up the device-admin rights.
 */
interface IDeviceAdministratorHelper {
    fun restorePreInstallationSettings(restoreCamera: Boolean, restoreKeyguardFeatures: Boolean)

    fun disableDeviceAdministrator()
}

/*
 * Supplies one shared EdmBluetoothSecureModeConfig through Kodein once this module is imported
 * into a container.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmBluetoothSecureModeConfig
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmBluetoothSecureModeConfigModule = Kodein.Module("EdmBluetoothSecureModeConfig")  {
    // Untagged lookups of this type will not find this binding.
    bind<EdmBluetoothSecureModeConfig>("EdmBluetoothSecureModeConfig") with singleton { EdmBluetoothSecureModeConfig() }
}

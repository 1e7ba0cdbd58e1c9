/*
 * Supplies one shared EdmBluetoothHelper through Kodein to whatever injects it.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmBluetoothHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmBluetoothHelperModule = Kodein.Module("EdmBluetoothHelper")  {
    // Lookups must pass this exact tag string to get this binding.
    bind<EdmBluetoothHelper>("EdmBluetoothHelper") with singleton { EdmBluetoothHelper() }
}

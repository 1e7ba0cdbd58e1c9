/*
 * Supplies one shared EdmBluetoothPolicy through Kodein, under a tag matching its type name.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmBluetoothPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmBluetoothPolicyModule = Kodein.Module("EdmBluetoothPolicy")  {
    // The singleton is created on first lookup, then reused.
    bind<EdmBluetoothPolicy>("EdmBluetoothPolicy") with singleton { EdmBluetoothPolicy() }
}

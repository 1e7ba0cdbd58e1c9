/*
 * Kodein module that shares one BluetoothAccessController across every lookup in the container.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.security.BluetoothAccessController
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val bluetoothAccessControllerModule = Kodein.Module("BluetoothAccessController") {
    // Retrieval needs this tag together with the class type.
    bind<BluetoothAccessController>("BluetoothAccessController") with singleton {
        BluetoothAccessController()
    }
}

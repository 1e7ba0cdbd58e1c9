/*
 * Passes Bluetooth secure-mode enable and disable requests to the secure-mode policy of an
 * IEdmDelegate and returns that policy's Boolean result unchanged. The delegate comes from a
 * Kodein container that imports edmDelegateModule and is built on first use.
 */
package com.alvinix.mdm.edm

import android.os.RemoteException
import com.alvinix.mdm.di.edmDelegateModule
import com.samsung.android.knox.bluetooth.BluetoothSecureModeConfig
import com.samsung.android.knox.bluetooth.BluetoothSecureModeWhitelistConfig
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmBluetoothSecureModePolicy : KodeinAware, IEdmBluetoothSecureModePolicy {

    /**
     * The container is only built, and the module only imported, the first time something is
     * resolved from it.
     */
    override val kodein = Kodein.lazy { importOnce(edmDelegateModule) }

    /**
     * Resolved on first access through the binding tagged "EdmDelegate", so a missing binding
     * fails at that point rather than at construction.
     */
    private val edmDelegateIfc: IEdmDelegate by instance(tag = "EdmDelegate")

    /**
     * A config from EdmBluetoothSecureModeConfig.getConfig can be passed here together with the
     * whitelist.
     */
    @Throws(RemoteException::class)
    override fun enableSecureMode(
        configObj: BluetoothSecureModeConfig,
        whiteList: List<BluetoothSecureModeWhitelistConfig>,
    ): Boolean = edmDelegateIfc.edmBluetoothSecureModePolicy.enableSecureMode(configObj, whiteList)

    @Throws(RemoteException::class)
    override fun disableSecureMode(): Boolean = edmDelegateIfc.edmBluetoothSecureModePolicy.disableSecureMode()
}

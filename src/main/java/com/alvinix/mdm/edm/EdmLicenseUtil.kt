package com.alvinix.mdm.edm

import com.alvinix.mdm.di.edmDelegateModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmLicenseUtil : KodeinAware {

    override val kodein = Kodein.lazy { importOnce(edmDelegateModule) }

    private val edmDelegateIfc: IEdmDelegate by instance(tag = "EdmDelegate")

    /**
     * Asks the delegate to activate the Knox licence (nothing happens where Knox is not supported).
     */
    fun activateLicence() {
        edmDelegateIfc.activateLicenceKey()
    }
}

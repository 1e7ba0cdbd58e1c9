package com.alvinix.mdm.edm

import com.alvinix.mdm.di.edmDelegateModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Asks the Knox application policy of the delegate; a SecurityException from Knox reaches the
 * caller.
 */
class EdmApplicationPolicy : KodeinAware, IEdmApplicationPolicy {

    override val kodein = Kodein.lazy { importOnce(edmDelegateModule) }

    private val edmDelegateIfc: IEdmDelegate by instance(tag = "EdmDelegate")

    override fun isApplicationInstalled(packageName: String): Boolean =
        edmDelegateIfc.edmApplicationPolicy.isApplicationInstalled(packageName)

    override fun getApplicationStateEnabled(packageName: String): Boolean =
        edmDelegateIfc.edmApplicationPolicy.getApplicationStateEnabled(packageName)
}

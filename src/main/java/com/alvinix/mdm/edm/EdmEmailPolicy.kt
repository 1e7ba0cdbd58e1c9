/*
 * Passes email policy requests to the email policy object of a delegate that Kodein supplies under
 * the "EdmDelegate" tag, returning its result unchanged; the Kodein container is built lazily and
 * imports the delegate module only once.
 */
package com.alvinix.mdm.edm

import com.alvinix.mdm.di.edmDelegateModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmEmailPolicy : KodeinAware, IEdmEmailPolicy {
    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
    }

    private val edmDelegateIfc: IEdmDelegate by instance<IEdmDelegate>("EdmDelegate")

    @Throws(SecurityException::class)
    override fun allowAccountAddition(allowed: Boolean): Boolean {
        return this.edmDelegateIfc.edmEmailPolicy.allowAccountAddition(allowed)
    }

    @Throws(SecurityException::class)
    override fun setAllowEmailForwarding(emailAddress: String, allow: Boolean): Boolean {
        return this.edmDelegateIfc.edmEmailPolicy.setAllowEmailForwarding(emailAddress, allow)
    }
}

/*
 * Forwards the automatic-time and date/time-change switches to the date/time policy of the tagged
 * IEdmDelegate and returns its Boolean results unchanged. The Kodein wiring is the same as in the
 * other policy classes.
 */
package com.alvinix.mdm.edm

import com.alvinix.mdm.di.edmDelegateModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmDateTimePolicy : KodeinAware, IEdmDateTimePolicy {

    override val kodein = Kodein.lazy { importOnce(edmDelegateModule) }

    private val edmDelegateIfc: IEdmDelegate by instance(tag = "EdmDelegate")

    /**
     * SecurityException is declared for Java callers, and nothing here catches it.
     */
    @Throws(SecurityException::class)
    override fun setAutomaticTime(enabled: Boolean): Boolean = edmDelegateIfc.edmDateTimePolicy.setAutomaticTime(enabled)

    @Throws(SecurityException::class)
    override fun setDateTimeChangeEnabled(enable: Boolean): Boolean =
        edmDelegateIfc.edmDateTimePolicy.setDateTimeChangeEnabled(enable)
}

/*
 * Each browser setting setter passes its flag to the browser policy of the tagged IEdmDelegate and
 * returns that call's Boolean as it comes. Each method declares SecurityException for Java
 * callers. The delegate is resolved the same way as in the Bluetooth secure-mode policy.
 */
package com.alvinix.mdm.edm

import com.alvinix.mdm.di.edmDelegateModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmBrowserPolicy : KodeinAware, IEdmBrowserPolicy {

    /**
     * Each policy class builds its own lazy container importing the same module.
     */
    override val kodein = Kodein.lazy { importOnce(edmDelegateModule) }

    private val edmDelegateIfc: IEdmDelegate by instance(tag = "EdmDelegate")

    /**
     * The flag goes to the delegate unchanged in both directions, with no local state kept.
     */
    @Throws(SecurityException::class)
    override fun setPopupsSetting(enable: Boolean): Boolean = edmDelegateIfc.edmBrowserPolicy.setPopupsSetting(enable)

    @Throws(SecurityException::class)
    override fun setJavaScriptSetting(enable: Boolean): Boolean =
        edmDelegateIfc.edmBrowserPolicy.setJavaScriptSetting(enable)

    @Throws(SecurityException::class)
    override fun setForceFraudWarningSetting(enable: Boolean): Boolean =
        edmDelegateIfc.edmBrowserPolicy.setForceFraudWarningSetting(enable)

    @Throws(SecurityException::class)
    override fun setCookiesSetting(enable: Boolean): Boolean =
        edmDelegateIfc.edmBrowserPolicy.setCookiesSetting(enable)

    @Throws(SecurityException::class)
    override fun setAutoFillSetting(enable: Boolean): Boolean =
        edmDelegateIfc.edmBrowserPolicy.setAutoFillSetting(enable)
}

/*
 * Switches the browser's pop-up, JavaScript, fraud warning, cookie and autofill settings on or
 * off.
 */
package com.alvinix.mdm.edm

interface IEdmBrowserPolicy {
    fun setPopupsSetting(enable: Boolean): Boolean

    fun setJavaScriptSetting(enable: Boolean): Boolean

    fun setForceFraudWarningSetting(enable: Boolean): Boolean

    fun setCookiesSetting(enable: Boolean): Boolean

    fun setAutoFillSetting(enable: Boolean): Boolean
}

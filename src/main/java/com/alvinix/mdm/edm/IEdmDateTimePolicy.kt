/*
 * Turns automatic time, and changes to date and time, on or off.
 */
package com.alvinix.mdm.edm

interface IEdmDateTimePolicy {
    fun setAutomaticTime(enabled: Boolean): Boolean

    fun setDateTimeChangeEnabled(enable: Boolean): Boolean
}

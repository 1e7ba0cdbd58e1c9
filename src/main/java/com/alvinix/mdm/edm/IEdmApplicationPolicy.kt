/*
 * Reports whether a given package is installed and whether it is enabled.
 */
package com.alvinix.mdm.edm

interface IEdmApplicationPolicy {
    fun isApplicationInstalled(packageName: String): Boolean

    fun getApplicationStateEnabled(packageName: String): Boolean
}

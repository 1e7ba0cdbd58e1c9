/*
 * Allows or blocks adding accounts and forwarding mail from one address.
 */
package com.alvinix.mdm.edm

interface IEdmEmailPolicy {
    fun allowAccountAddition(allowed: Boolean): Boolean

    fun setAllowEmailForwarding(emailAddress: String, allow: Boolean): Boolean
}

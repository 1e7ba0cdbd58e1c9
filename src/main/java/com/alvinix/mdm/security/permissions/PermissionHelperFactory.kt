/*
 * Holds one PermissionHelper, shared by every caller through the companion object.
 */
package com.alvinix.mdm.security.permissions

class PermissionHelperFactory {
    companion object {
        val manager: PermissionHelper = PermissionHelper()
    }
}

package com.alvinix.mdm.security.permissions

/** The name the DI module binds PermissionHelper under. */
typealias PermissionsHelper = PermissionHelper

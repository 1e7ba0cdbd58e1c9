package com.alvinix.mdm.security

/**
 * Updater of blocked applications; DI constructs it.
 */
class UpdateBlockedApplications

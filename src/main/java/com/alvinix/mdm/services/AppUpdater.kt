package com.alvinix.mdm.services

/**
 * Updater of installed applications; DI constructs it.
 */
class AppUpdater

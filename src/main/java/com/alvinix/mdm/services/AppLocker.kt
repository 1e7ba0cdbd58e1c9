package com.alvinix.mdm.services

/**
 * Locker of applications; DI constructs it.
 */
class AppLocker

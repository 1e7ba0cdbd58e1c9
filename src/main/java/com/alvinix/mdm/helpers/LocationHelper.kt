package com.alvinix.mdm.helpers

/**
 * Helper for the device location; DI constructs it.
 */
class LocationHelper

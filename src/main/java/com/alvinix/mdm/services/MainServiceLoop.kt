package com.alvinix.mdm.services

/**
 * Main loop of the background services; DI constructs it.
 */
class MainServiceLoop

package com.alvinix.mdm.services

/**
 * Request for the app initialisation; DI constructs it.
 */
class GetAppInitialisation

package com.alvinix.mdm.services

/**
 * Request for the client settings; DI constructs it.
 */
class GetClientSettings

package com.alvinix.mdm.services

/**
 * Request for the antivirus reaction; DI constructs it.
 */
class GetAntivirusReaction

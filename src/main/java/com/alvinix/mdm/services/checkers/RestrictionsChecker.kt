package com.alvinix.mdm.services.checkers

import com.alvinix.mdm.utils.Transport

/**
 * Checker of restrictions; DI constructs it with the shared Transport.
 */
class RestrictionsChecker(transport: Transport)

package com.alvinix.mdm.services.checkers

/**
 * Starter of the checkers; DI constructs it.
 */
class CheckerStarter

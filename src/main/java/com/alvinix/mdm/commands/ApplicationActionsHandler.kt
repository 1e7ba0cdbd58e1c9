package com.alvinix.mdm.commands

/**
 * Handler of application actions; DI constructs it.
 */
class ApplicationActionsHandler

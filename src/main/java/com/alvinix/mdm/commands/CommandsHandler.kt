package com.alvinix.mdm.commands

/**
 * Handler of server commands; DI constructs it.
 */
class CommandsHandler

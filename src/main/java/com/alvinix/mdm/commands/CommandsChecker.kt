package com.alvinix.mdm.commands

/**
 * Checker of server commands; DI constructs it.
 */
class CommandsChecker

package com.alvinix.mdm.antivirus.updater

/**
 * Updater of the antivirus database; DI constructs it.
 */
class DatabaseUpdater

package com.alvinix.mdm.beans

/**
 * Collector of installed applications; DI constructs it.
 */
class InstalledAppsCollector

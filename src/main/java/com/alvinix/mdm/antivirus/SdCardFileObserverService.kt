package com.alvinix.mdm.antivirus

/**
 * Watcher of files on the SD card; DI constructs it.
 */
class SdCardFileObserverService

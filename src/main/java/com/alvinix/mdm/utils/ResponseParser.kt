package com.alvinix.mdm.utils

/**
 * Holds whether a wipe is in progress.
 */
class ResponseParser {
    companion object {
        @Volatile
        private var wipingInProgress = false

        @JvmStatic
        fun setWiping(wiping: Boolean) {
            wipingInProgress = wiping
        }
    }
}

/*
 * Writes info, error and debug messages to the Android log under one tag.
 */
package com.alvinix.mdm

import android.util.Log

object Logger {
    private const val TAG = "MDM"

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }

    fun d(message: String) {
        Log.d(TAG, message)
    }
}

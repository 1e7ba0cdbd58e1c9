/*
 * Turns the single appId navigation argument into a typed object and back. toBundle writes it
 * under the "appId" key, and fromBundle reads that key and throws IllegalArgumentException when it
 * is absent, so both sides must use the same key.
 */
package com.alvinix.mdm.repository

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppInfoFragmentArgs(
    val appId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("appId", this.appId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppInfoFragmentArgs {
            bundle.classLoader = AppInfoFragmentArgs::class.java.classLoader
            val __appId : Long
            if (bundle.containsKey("appId")) {
                __appId = bundle.getLong("appId")
            } else {
                throw IllegalArgumentException("Required argument \"appId\" is missing and does not have an android:defaultValue")
            }
            return AppInfoFragmentArgs(__appId)
        }
    }
}

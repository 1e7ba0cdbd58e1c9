/*
 * Holds the message-id navigation argument for the message view and converts it to and from a
 * Bundle under the "messageId" key.
 */
package com.alvinix.mdm.ui.messenger

import android.os.Bundle
import androidx.navigation.NavArgs

data class ViewMessageFragmentArgs(val messageId: Long = -1) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("messageId", this.messageId)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewMessageFragmentArgs {
            bundle.classLoader = ViewMessageFragmentArgs::class.java.classLoader
            val __messageId : Long
            // A missing key yields -1, the same default the constructor uses, rather than the 0
            // that getLong would return.
            if (bundle.containsKey("messageId")) {
                __messageId = bundle.getLong("messageId")
            } else {
                __messageId = -1L
            }
            return ViewMessageFragmentArgs(__messageId)
        }
    }
}

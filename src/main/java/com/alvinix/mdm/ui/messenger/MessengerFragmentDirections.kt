/*
 * Builds the navigation request from the messenger screen to the message view: the companion
 * factory wraps a message id in a private NavDirections, which puts that id into its argument
 * Bundle.
 */
package com.alvinix.mdm.ui.messenger

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alvinix.mdm.R

class MessengerFragmentDirections private constructor() {
    private data class ActionLMessengerFragmentToViewMessageFragment(val messageId: Long = -1) : NavDirections {
        override fun getActionId(): Int = R.id.actionLMessengerFragmentToViewMessageFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The "messageId" key must match the key that ViewMessageFragmentArgs.fromBundle
            // reads, or the id falls back to -1.
            result.putLong("messageId", this.messageId)
            return result
        }
    }

    companion object {
        fun actionLMessengerFragmentToViewMessageFragment(messageId: Long = -1): NavDirections =
                ActionLMessengerFragmentToViewMessageFragment(messageId)
    }
}

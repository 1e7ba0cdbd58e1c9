package com.alvinix.mdm.profile

import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.Transport

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Asks the server for the device profile and logs its hashed copy.
 */
class GetProfileCommand {

    fun startCommand() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val command = Transport().send(QueryFactory.prepareBuilder(Query.Type.GET_PROFILE).build())
                // substituteProfile logs the copy with its secrets hashed.
                if (command.hasProfile()) {
                    ProfileSubstitution.substituteProfile(command.profile)
                }
            } catch (e: IOException) {
                Logger.e("Profile request failed: ${e.message}")
            }
        }
    }
}

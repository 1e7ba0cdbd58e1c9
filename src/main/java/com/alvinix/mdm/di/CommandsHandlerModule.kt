/*
 * Provides a Kodein module exposing one shared CommandsHandler instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.commands.CommandsHandler
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val commandsHandlerModule = Kodein.Module("CommandsHandler") {

    // Retrieval needs both the CommandsHandler type and this exact tag.
    bind<CommandsHandler>("CommandsHandler") with singleton {

        CommandsHandler()
    }
}

/*
 * Declares a Kodein module binding CommandsChecker as a tagged singleton.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.commands.CommandsChecker
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val commandsCheckerModule = Kodein.Module("CommandsChecker") {

    // Created once on first retrieval, then reused within the container.
    bind<CommandsChecker>("CommandsChecker") with singleton {

        CommandsChecker()
    }
}

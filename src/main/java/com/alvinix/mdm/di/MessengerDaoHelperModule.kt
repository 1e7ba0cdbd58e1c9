/*
 * Makes MessengerDAOHelper the implementation behind the IMessengerDao interface in Kodein.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IMessengerDao
import com.alvinix.mdm.ormlite.helpers.MessengerDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val messengerDaoHelperModule = Kodein.Module("MessengerDaoHelper")
{
    // Callers ask for IMessengerDao with this tag and receive the one shared MessengerDAOHelper.
    bind<IMessengerDao>("MessengerDAOHelper") with singleton {
        MessengerDAOHelper()
    }
}

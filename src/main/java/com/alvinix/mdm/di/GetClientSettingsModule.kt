/*
 * Offers GetClientSettings through Kodein as one shared instance per container.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.GetClientSettings
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val getClientSettingsModule = Kodein.Module("GetClientSettings") {
    // Injection sites must name this tag to receive the instance.
    bind<GetClientSettings>("GetClientSettings") with singleton { GetClientSettings() }
}

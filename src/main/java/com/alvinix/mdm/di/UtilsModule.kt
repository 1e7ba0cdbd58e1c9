/*
 * Shares one Gson instance through Kodein, tagged "Gson".
 */
package com.alvinix.mdm.di

import com.google.gson.Gson
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val utilsModule = Kodein.Module("Utils") {
    // Uses default Gson settings with no custom adapters.
    bind<Gson>("Gson") with singleton { Gson() }
}

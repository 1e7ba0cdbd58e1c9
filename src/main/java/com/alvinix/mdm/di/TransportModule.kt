/*
 * Supplies one shared Transport instance through Kodein under a tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.utils.Transport
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val transportModule = Kodein.Module("Transport") {

    // Created on first request, then reused.
    bind<Transport>("Transport") with singleton { Transport() }
}

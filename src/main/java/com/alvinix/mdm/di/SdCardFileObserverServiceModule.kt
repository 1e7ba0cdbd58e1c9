/*
 * Declares a Kodein module with one shared SdCardFileObserverService; callers must ask for the
 * "SdCardFileObserverService" tag, since an untagged request finds no binding.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.antivirus.SdCardFileObserverService
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val sdCardFileObserverServiceModule = Kodein.Module("SdCardFileObserverService") {
    bind<SdCardFileObserverService>("SdCardFileObserverService") with singleton {
        SdCardFileObserverService()
    }
}

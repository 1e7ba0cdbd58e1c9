/*
 * Kodein module that supplies one AvUtils, created on first lookup and reused after that.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.antivirus.AvUtils
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val avUtilsModule = Kodein.Module("AvUtils") {
    bind<AvUtils>("AvUtils") with singleton {
        AvUtils()
    }
}

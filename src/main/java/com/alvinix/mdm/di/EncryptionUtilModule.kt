/*
 * Provides a Kodein singleton EncryptionUtil for injection.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.utils.EncryptionUtil
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val encryptionUtilModule = Kodein.Module("EncryptionUtil") {
    // Untagged lookups miss this binding; after the first request, the same instance is reused.
    bind<EncryptionUtil>("EncryptionUtil") with singleton { EncryptionUtil() }
}

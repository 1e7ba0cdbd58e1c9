/*
 * Kodein module that binds one lazily built CertManagerFactory, so every tagged lookup gets the
 * same factory object.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.certmanager.CertManagerFactory
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val certManagerFactoryModule = Kodein.Module("CertManagerFactory") {
    bind<CertManagerFactory>("CertManagerFactory") with singleton {
        CertManagerFactory()
    }
}

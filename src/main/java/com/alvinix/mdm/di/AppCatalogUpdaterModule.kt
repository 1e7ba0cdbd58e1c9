/*
 * Kodein module exposing one lazily created AppCatalogUpdater.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.repository.AppCatalogUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val appCatalogUpdaterodule = Kodein.Module("AppCatalogUpdater") {
    // Bound to the concrete class, so lookups need that type plus this tag.
    bind<AppCatalogUpdater>(tag = "AppCatalogUpdater") with singleton { AppCatalogUpdater() }
}

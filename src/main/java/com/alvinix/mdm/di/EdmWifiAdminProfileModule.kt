/*
 * Registers a Kodein module supplying one shared EdmWifiAdminProfile instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmWifiAdminProfile
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Kodein module binding EdmWifiAdminProfile as a singleton
 */
val edmWifiAdminProfileModule = Kodein.Module(name = "EdmWifiAdminProfile") {

  // Retrieval must match this tag; singleton builds the instance on first request, then reuses it.
  bind<EdmWifiAdminProfile>(tag = "EdmWifiAdminProfile") with singleton { EdmWifiAdminProfile() }
}

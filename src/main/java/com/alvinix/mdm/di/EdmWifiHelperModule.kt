package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmWifiHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Kodein module binding EdmWifiHelper as a singleton
 */
val edmWifiHelperModule = Kodein.Module(name = "EdmWifiHelper") {

  // Tag "EdmWifiHelper" is part of the binding key; untagged retrieval finds nothing.
  bind<EdmWifiHelper>(tag = "EdmWifiHelper") with singleton { EdmWifiHelper() }

}

package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmVpnHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Kodein module binding EdmVpnHelper as a singleton
 */
val edmVpnHelperModule = Kodein.Module(name = "EdmVpnHelper") {

  // Lookups must pass tag "EdmVpnHelper"; one instance is created lazily, then shared.
  bind<EdmVpnHelper>(tag = "EdmVpnHelper") with singleton { EdmVpnHelper() }
}

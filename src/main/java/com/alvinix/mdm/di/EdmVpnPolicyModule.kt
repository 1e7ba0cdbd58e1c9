package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmVpnPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Kodein module binding EdmVpnPolicy as a singleton
 */
val edmVpnPolicyModule = Kodein.Module(name = "EdmVpnPolicy") {

  // Retrieval must use tag "EdmVpnPolicy"; an untagged request will not match this binding.
  bind<EdmVpnPolicy>(tag = "EdmVpnPolicy") with singleton { EdmVpnPolicy() }
}

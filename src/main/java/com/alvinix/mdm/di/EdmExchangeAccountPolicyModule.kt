/*
 * Registers one shared EdmExchangeAccountPolicy instance with Kodein so other code can inject it.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmExchangeAccountPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * The tag is part of the binding key, so lookups must pass the same tag string.
 */
val edmExchangeAccountPolicyModule = Kodein.Module(name = "EdmExchangeAccountPolicy") { bind<EdmExchangeAccountPolicy>(tag = "EdmExchangeAccountPolicy") with singleton { EdmExchangeAccountPolicy() } }

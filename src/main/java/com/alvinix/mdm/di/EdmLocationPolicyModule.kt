/*
 * Makes one EdmLocationPolicy available through Kodein, built on first request.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmLocationPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Retrieval needs the tag, because tagged and untagged bindings are keyed separately.
 */
val edmLocationPolicyModule = Kodein.Module(name = "EdmLocationPolicy") { bind<EdmLocationPolicy>(tag = "EdmLocationPolicy") with singleton { EdmLocationPolicy() } }

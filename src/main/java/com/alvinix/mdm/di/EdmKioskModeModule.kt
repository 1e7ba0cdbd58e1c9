/*
 * Exposes EdmKioskMode to Kodein through the IEdmKioskMode interface as one shared instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmKioskMode
import com.alvinix.mdm.edm.IEdmKioskMode
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * This binding answers only requests for IEdmKioskMode that carry this tag.
 */
val edmKioskModeModule = Kodein.Module(name = "EdmKioskMode") { bind<IEdmKioskMode>(tag = "EdmKioskMode") with singleton { EdmKioskMode() } }

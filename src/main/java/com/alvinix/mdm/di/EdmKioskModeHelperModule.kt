/*
 * Gives Kodein a single EdmKioskModeHelper that is built lazily and shared by every retrieval.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmKioskModeHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Built on the first retrieval under this tag, then reused for later ones.
 */
val edmKioskModeHelperModule = Kodein.Module(name = "EdmKioskModeHelper") { bind<EdmKioskModeHelper>(tag = "EdmKioskModeHelper") with singleton { EdmKioskModeHelper() } }

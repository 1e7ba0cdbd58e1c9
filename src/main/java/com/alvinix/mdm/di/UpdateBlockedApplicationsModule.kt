/*
 * Exposes a single UpdateBlockedApplications instance to Kodein, tagged with its class name.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.security.UpdateBlockedApplications
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val updateBlockedApplicationsModule = Kodein.Module("UpdateBlockedApplications") {
    // A lookup without this tag will not match this binding.
    bind<UpdateBlockedApplications>("UpdateBlockedApplications") with singleton { UpdateBlockedApplications() }
}

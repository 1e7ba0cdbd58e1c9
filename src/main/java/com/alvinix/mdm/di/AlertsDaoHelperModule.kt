/*
 * Kodein module supplying one shared AlertsDAOHelper wherever an IAlertsDAO is requested.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.helpers.AlertsDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val alertsDaoHelperModule: Kodein.Module = Kodein.Module("AlertsDaoHelperModule") {

    // Only lookups carrying this tag match, and the helper is built on first request.
    bind<IAlertsDAO>(tag = "AlertsDAOHelper") with singleton {
        AlertsDAOHelper()
    }
}

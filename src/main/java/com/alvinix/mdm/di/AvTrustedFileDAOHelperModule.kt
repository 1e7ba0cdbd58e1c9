/*
 * Kodein module that provides one shared AvTrustedFileDAOHelper as IAvTrustedFileDAO.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IAvTrustedFileDAO
import com.alvinix.mdm.ormlite.helpers.AvTrustedFileDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val avTrustedFileDAOHelperModule = Kodein.Module("AvTrustedFileDAOHelper") {
    // Lookups need the interface type plus this exact tag.
    bind<IAvTrustedFileDAO>("AvTrustedFileDAOHelper") with singleton {
        AvTrustedFileDAOHelper()
    }
}

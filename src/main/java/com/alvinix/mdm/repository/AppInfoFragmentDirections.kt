/*
 * Supplies the navigation action from the app details screen back to the repository list. The
 * private constructor leaves the companion factory as the only entry point.
 */
package com.alvinix.mdm.repository

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alvinix.mdm.R

class AppInfoFragmentDirections private constructor() {
    companion object {
        fun appInfoFragmentToappRepositoryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.appInfoFragmentToappRepositoryFragment)
    }
}

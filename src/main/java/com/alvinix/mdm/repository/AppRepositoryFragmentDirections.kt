/*
 * Builds the navigation action from the repository screen to the app info screen, carrying the app
 * id as its only argument.
 */
package com.alvinix.mdm.repository

import android.os.Bundle

import androidx.navigation.NavDirections

import com.alvinix.mdm.R

class AppRepositoryFragmentDirections private constructor() {
  private data class AppRepositoryFragmentToAppInfoFragment(
    val appId: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.appRepositoryFragmentToAppInfoFragment

    /**
     * Each call builds a new Bundle that holds only the Long appId under "appId".
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("appId", this.appId)
      return result
    }
  }

  companion object {
    fun appRepositoryFragmentToAppInfoFragment(appId: Long): NavDirections =
        AppRepositoryFragmentToAppInfoFragment(appId)
  }
}

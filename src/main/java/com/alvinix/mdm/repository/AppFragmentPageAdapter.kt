package com.alvinix.mdm.repository

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of the repository tabs; each map key is the title of its page, in the map's order.
 */
class AppFragmentPageAdapter(
    appCompatActivity: AppCompatActivity,
    private val fragmentMap: LinkedHashMap<String, Fragment>,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragmentMap.values.elementAt(position)

    override fun getCount(): Int = fragmentMap.size

    override fun getPageTitle(position: Int): CharSequence? = fragmentMap.keys.elementAt(position)
}

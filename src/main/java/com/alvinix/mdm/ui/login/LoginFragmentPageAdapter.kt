/*
 * Feeds two fixed fragments to the login ViewPager, titled from string resources. mapOf keeps
 * insertion order, so the PIN fragment is page 0 and the LDAP fragment page 1. The token reaches
 * the PIN fragment through its arguments.
 */
package com.alvinix.mdm.ui.login

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.alvinix.mdm.Constants
import com.alvinix.mdm.R

class LoginFragmentPageAdapter(val activity: AppCompatActivity, val token: String) : FragmentStatePagerAdapter(activity.supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Created once per adapter; getItem hands back these same instances each time.
     */
    private val pinCodeLoginFragment = PinCodeLoginFragment()
    private val ldapLoginFragment = LDAPLoginFragment()
    private val pages = mapOf(
            activity.getString(R.string.tab_login_to_via_pincode) to pinCodeLoginFragment,
            activity.getString(R.string.tab_login_to_via_ad) to ldapLoginFragment
    )

    init {
        val bundle = Bundle().apply {
            putString(Constants.BUNDLE_PIN_CODE, token)
        }

        pinCodeLoginFragment.arguments = bundle
    }

    /**
     * Position 1 gives the second inserted value, ldapLoginFragment.
     */
    override fun getItem(position: Int): Fragment = pages.values.elementAt(position)

    override fun getCount(): Int = pages.size

    /**
     * If both titles resolved to the same text, the second entry would replace the first and only
     * one page would exist.
     */
    override fun getPageTitle(position: Int): CharSequence? = ArrayList(pages.keys)[position]
}

/*
 * Shows two login tabs in a ViewPager and passes an optional "token" intent extra to the adapter,
 * which gives it to the PIN code fragment. With a token the PIN tab opens first, otherwise the
 * second tab does. Leaving by the back button or back press always opens ServerSettingsActivity.
 */
package com.alvinix.mdm.ui.login

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewpager.widget.ViewPager

import com.alvinix.mdm.R
import com.alvinix.mdm.ui.ServerSettingsActivity
import com.google.android.material.tabs.TabLayout

class LoginActivity : AppCompatActivity() {
    companion object {
        /**
         * Separate codes keep EULA results from each login route apart; only the LDAP code is
         * checked in this package.
         */
        const val REQUEST_CODE_LDAP = 13
        const val REQUEST_CODE_PINCODE = 12
    }

    /**
     * Lazy lookups run on first use, which must come after setContentView in onCreate.
     */
    private val pager by lazy { findViewById<ViewPager>(R.id.pager) }
    private val tabs by lazy { findViewById<TabLayout>(R.id.tab_layout) }
    private val backButton by lazy { findViewById<AppCompatImageButton>(R.id.backButton) }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activation_layout)

        val token = intent.getStringExtra("token")

        initTabs(token ?: "")

        backButton.setOnClickListener {
            finish()
            // Calling onBackPressed after finish also starts ServerSettingsActivity.
            onBackPressed()
        }
    }

    private fun initTabs(token: String = "") {
        pager.adapter = LoginFragmentPageAdapter(this, token)

        // Index 0 is the PIN code fragment and 1 the LDAP fragment, following the adapter's map
        // order.
        if(token.isNotEmpty()) pager.currentItem = 0
        else pager.currentItem = 1

        tabs.setupWithViewPager(pager)
        // Selecting a tab moves the pager; reselect and unselect do nothing.
        tabs.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(pager) {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()

        startActivity(Intent(applicationContext, ServerSettingsActivity::class.java))
    }
}

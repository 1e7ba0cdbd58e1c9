/*
 * Hosts the alerts screen. onCreate adds a NotificationsFragment to fragmentContainer, and
 * onAttachFragment records whichever fragment attached last. onBackPressed uses that record either
 * to finish the activity or to slide the list fragment back in. onResume asks the injected alerts
 * DAO for its alerts and shows or hides the empty-state text.
 */
package com.alvinix.mdm.ui.alerts

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.alvinix.mdm.R
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.ormlite.IAlertsDAO

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AlertActivity : AppCompatActivity(), KodeinAware{

    /**
     * Kodein.lazy builds the container only when an injected property is first read, which here is
     * alertsDAO in onResume.
     */
    override val kodein = Kodein.lazy {
        importOnce(alertsDaoHelperModule)
    }

    /**
     * This is resolved by the tag "AlertsDAOHelper", which must match a binding in the imported
     * module.
     */
    private val alertsDAO by instance<IAlertsDAO>("AlertsDAOHelper")

    private lateinit var mainListFragment: NotificationsFragment

    private val noNotifications by lazy {
        findViewById<TextView>(R.id.noNotifications)
    }
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * This stays null until a fragment attaches, so the first back press takes the replace branch.
     */
    private var lastAttachedFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert)

        mainListFragment = NotificationsFragment()
        fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction?.add(R.id.fragmentContainer, mainListFragment, "mainListFragment")
        fragmentTransaction?.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun backButton(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Pressing back on the list fragment closes the activity, while pressing back on any other
        // fragment brings the list back in its place.
        if (lastAttachedFragment !=null && lastAttachedFragment is NotificationsFragment) {
            finish()
        } else {
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction?.setCustomAnimations(R.anim.enter_from_left, R.anim.  exit_to_right)
            // The same mainListFragment instance is reused, so it keeps its state across swaps.
            fragmentTransaction?.replace(R.id.fragmentContainer, mainListFragment)
            fragmentTransaction?.commit()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        lastAttachedFragment = fragment
    }

    override fun onResume() {
        super.onResume()
        when {
            // This is checked on every resume, so the empty-state text follows alert changes made
            // while the screen was away.
            alertsDAO.alerts.isEmpty() -> {
                noNotifications.visibility = View.VISIBLE
            }
            else -> {
                noNotifications.visibility = View.GONE
            }
        }
    }
}

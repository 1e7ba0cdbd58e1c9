/*
 * Decides at launch between the server settings screen and the main screen, and hosts navigation
 * between the main screen's fragments. Until the stored authorized flag is set, onCreate hands
 * over to ServerSettingsActivity and finishes. After that it inflates the layout, links the bottom
 * bar and the NavController both ways, and starts CheckerStartService. It opens
 * EnablePermissionsActivity when PermissionHelperFactory.manager.checkAllPermissions() returns
 * anything. Fragments call setHeader, which keeps the header settings as a closure so they can be
 * applied whenever the views exist.
 */
package com.alvinix.mdm

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.alvinix.mdm.security.permissions.EnablePermissionsActivity
import com.alvinix.mdm.security.permissions.PermissionHelperFactory
import com.alvinix.mdm.services.checkers.CheckerStartService
import com.alvinix.mdm.ui.ServerSettingsActivity
import com.alvinix.mdm.ui.alerts.AlertActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * The launcher: server settings until the device is enrolled, then the main screen with
 * Applications and Messages.
 */
class RootActivity : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    private lateinit var navController: NavController
    private val bottomNavigation by lazy { findViewById<BottomNavigationView>(R.id.bottomNavigation) }
    /**
     * The last header asked for through setHeader; it starts as a no-op, so onCreate can call it
     * before any fragment has asked.
     */
    private var header: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!prefs.getAuthorized()) {
            startActivity(Intent(this, ServerSettingsActivity::class.java))
            finish()
            // Stops the rest of onCreate; no layout is inflated, so the view lookups below would
            // find nothing.
            return
        }
        setContentView(R.layout.activity_root)
        // Applies a header a fragment asked for before the layout existed; see setHeader.
        header()
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) navController.navigate(item.itemId)
            true
        }
        // Back may return to the other screen: its item is then checked.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            bottomNavigation.menu.findItem(destination.id)?.isChecked = true
        }
        startService(Intent(this, CheckerStartService::class.java))
        if (PermissionHelperFactory.manager.checkAllPermissions().isNotEmpty()) {
            startActivity(Intent(this, EnablePermissionsActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_about -> showAlertDialog {
                setTitle(R.string.app_name)
                setMessage(getString(R.string.about_version, packageManager.getPackageInfo(packageName, 0).versionName))
                setPositiveButton(android.R.string.ok, null)
            }
            R.id.action_alerts -> startActivity(Intent(this, AlertActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Sets the header title and shows only the header parts and bottom navigation asked for. */
    fun setHeader(
        application: String,
        editProfile: Boolean = false,
        bottomNavigation: Boolean = true,
        expand: Boolean = false,
        showMagnifyIcon: Boolean = false
    ) {
        // Storing the updates as a closure lets onCreate apply them once the layout is inflated;
        // this.bottomNavigation is the view, because the parameter of the same name hides it.
        header = {
            findViewById<TextView>(R.id.headerTitle).text = application
            findViewById<View>(R.id.editProfile).visibility = visibleIf(editProfile)
            findViewById<View>(R.id.expandButton).visibility = visibleIf(expand)
            findViewById<View>(R.id.magnifyIcon).visibility = visibleIf(showMagnifyIcon)
            this.bottomNavigation.visibility = visibleIf(bottomNavigation)
        }
        // A screen restored with the activity asks while the content view is still being inflated:
        // onCreate sets the header once it is there.
        if (findViewById<View>(R.id.headerTitle) != null) header()
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE
}

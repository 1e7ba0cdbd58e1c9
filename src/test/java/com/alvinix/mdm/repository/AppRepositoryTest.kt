/*
 * Drives the app repository screens of RootActivity under Robolectric. Apps are stored through
 * AppRepositoryDAOHelper, device installs are faked on the shadow package manager, and the
 * activity is built with the user marked authorized. Navigation goes through the nav host's
 * controller, and the shown fragment is read as the nav host's primary navigation fragment.
 * Robolectric records started services without running them, so tests that need the catalog start
 * a local MdmServer and run AppCatalogGetter by hand from the intent RootActivity started. They
 * use waitFor because the fetch finishes off the main thread.
 */
package com.alvinix.mdm.repository

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.Constants
import com.alvinix.mdm.PreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.ormlite.helpers.AppRepositoryDAOHelper
import com.alvinix.mdm.server.MdmServer
import com.alvinix.mdm.startServer
import com.alvinix.mdm.waitFor
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppRepositoryTest {
    /**
     * Null unless a test starts the server, so tearDown stops only a server that exists.
     */
    private var server: MdmServer? = null
    /**
     * Kept so a test can drive the activity's lifecycle later, as the details test does with pause
     * and resume.
     */
    private lateinit var controller: ActivityController<RootActivity>
    private val context = RuntimeEnvironment.getApplication()

    /** A device creates Picasso's provider at start; Robolectric only when it is asked for. */
    @Before
    fun setUp() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Builds an unsaved app row. The package comes from the lowercased name, so "Notes" becomes
     * com.example.notes, which is the form install() and changeInstallState are given.
     */
    private fun app(name: String, action: Int = 1003, required: Boolean = false, installed: Boolean = false,
                    url: String = "", screenshots: String = "") = AppRepository().apply {
        appName = name
        appPackage = "com.example.${name.lowercase()}"
        appDescription = "$name description"
        appCategory = 1
        this.action = action
        isEnterprise = true
        isRequired = required
        isInstalled = installed
        installationUrl = url
        this.screenshots = screenshots
    }

    /**
     * Registers each package with the shadow package manager so the app sees it as installed on
     * the device.
     */
    private fun install(vararg packages: String) = packages.forEach {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = it })
    }

    /**
     * Returns the list read back from the database rather than the inputs, so each row carries the
     * id the database gave it; the navigation tests pass that id as appId.
     */
    private fun store(vararg apps: AppRepository): List<AppRepository> {
        AppRepositoryDAOHelper().saveApplications(apps.toList())
        return AppRepositoryDAOHelper().applicationList
    }

    private fun startRoot(): RootActivity {
        PreferenceLookuper().authorized = true
        // setup() runs create, start and resume; the looper is then idled so posted work, such as
        // building the tabs, has run before the test looks.
        controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        return controller.get().also { idle() }
    }

    /**
     * Pulls recorded service starts one by one and skips any that are not AppCatalogGetter; it
     * throws if none is found.
     */
    private fun catalogGetterStart(): Intent = generateSequence { shadowOf(context).nextStartedService }
        .first { it.component!!.className == AppCatalogGetter::class.java.name }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RootActivity.nav() = Navigation.findNavController(this, R.id.nav_host_fragment)

    /**
     * The destination fragment lives in the nav host's child fragment manager, so this reads the
     * primary navigation fragment there.
     */
    private fun RootActivity.current(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Navigates to app info with the given id, idles so the fragment is created, and returns its
     * view.
     */
    private fun RootActivity.openInfo(id: Long): View {
        nav().navigate(R.id.appInfoFragment, bundleOf("appId" to id))
        idle()
        return current().requireView()
    }

    @Test
    fun tabsAndBadgesFromStoredApps() {
        // Notes and Mail are required and not installed, giving the Required badge 2. Chat, with
        // action 1007 and installed, is the one app the Update badge counts. Docs is required but
        // installed, and Maps is neither.
        store(app("Notes", required = true), app("Mail", required = true), app("Docs", required = true, installed = true),
            app("Chat", action = 1007, installed = true), app("Maps"))
        val root = startRoot()
        val tabs = root.findViewById<TabLayout>(R.id.tab_layout)

        assertEquals(listOf("All", "Required", "Update"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(2, tabs.getTabAt(1)!!.badge!!.number)
        assertEquals(1, tabs.getTabAt(2)!!.badge!!.number)
        // The Required tab is expected to be selected on start.
        assertTrue(tabs.getTabAt(1)!!.isSelected)
        // Marking Docs uninstalled in the database and sending the repository broadcast with
        // empty=false makes the screen rebuild from storage. Required rises to 3, Update stays 1
        // and All has no badge.
        AppRepositoryDAOHelper().changeInstallState("com.example.docs", false)
        context.sendBroadcast(Intent(Constants.BROADCAST_REPOSITORY).putExtra("empty", false))
        idle()
        assertEquals(listOf(null, 3, 1), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.badge?.number })
        // The Required tab's list is found among the pager's child fragments by its bundle key
        // 200002; its rows keep the storage order Notes, Mail, Docs.
        val required = root.current().childFragmentManager.fragments
            .first { it.arguments?.getInt("app_list_bundle_key") == 200002 }.requireView() as RecyclerView
        assertEquals(listOf("Notes", "Mail", "Docs"), (0 until required.childCount)
            .map { required.getChildAt(it).findViewById<TextView>(R.id.appRowName).text.toString() })

        // Clicking the second row opens app info for Mail.
        required.getChildAt(1).performClick()
        idle()
        assertEquals(R.id.appInfoFragment, root.nav().currentDestination!!.id)
        assertEquals("Mail", root.findViewById<TextView>(R.id.appName).text.toString())
    }

    @Test
    fun emptyRepositoryFetchesTheCatalogAndRebuilds() {
        // An empty repository makes the screen show its progress bar and start the catalog fetch
        // instead of building tabs.
        store()
        server = startServer()
        // Chat is on the device before the fetch, so the stored Chat row comes back marked
        // installed while Notes does not.
        install("com.example.chat")
        val root = startRoot()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.progressBar).visibility)
        val started = catalogGetterStart()

        // Runs the recorded service with its intent; startCommand(0, 1) passes no flags and start
        // id 1.
        Robolectric.buildService(AppCatalogGetter::class.java, started).create().startCommand(0, 1)
        val tabs = root.findViewById<TabLayout>(R.id.tab_layout)
        waitFor { tabs.tabCount > 0 }

        assertEquals(View.GONE, root.findViewById<View>(R.id.progressBar).visibility)
        // With no app needing an update, only the All and Required tabs are built.
        assertEquals(listOf("All", "Required"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val stored = AppRepositoryDAOHelper().applicationList.associateBy { it.appName }
        assertEquals(setOf("Notes", "Chat"), stored.keys)
        assertFalse(stored.getValue("Notes").isInstalled)
        assertTrue(stored.getValue("Chat").isInstalled)
        assertTrue(stored.getValue("Notes").installationUrl.endsWith("/apk/notes.apk"))
    }

    @Test
    fun catalogRequestFailureShowsNoApplications() {
        store()
        // Points the app at loopback port 1, where the catalog request is expected to fail.
        PreferenceLookuper().apply { httpPath = "127.0.0.1"; httpPort = "1" }
        val root = startRoot()

        Robolectric.buildService(AppCatalogGetter::class.java, catalogGetterStart()).create().startCommand(0, 1)
        // A failed fetch swaps the progress bar for the no-applications view.
        waitFor { root.findViewById<View>(R.id.noApplications).visibility == View.VISIBLE }
        assertEquals(View.GONE, root.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun detailsShowScreenshotsAndTheButtonForEachState() {
        // Notes gets two screenshot URLs joined by '|', enough for the screen to add two image
        // views. Chat, Mail and Docs are then installed; Notes and Maps are not.
        val ids = store(app("Notes", screenshots = "http://127.0.0.1:1/a.png|http://127.0.0.1:1/b.png"),
            app("Chat", action = 1004), app("Mail", action = 1007), app("Docs"), app("Maps", action = 1004))
            .associate { it.appName to it.id }
        install("com.example.chat", "com.example.mail", "com.example.docs")
        val root = startRoot()

        val notes = root.openInfo(ids.getValue("Notes"))
        assertEquals("Notes description", notes.findViewById<TextView>(R.id.description).text.toString())
        // Category index 1 from app_categories is shown with " / Enterprise" because isEnterprise
        // is set.
        assertEquals("${context.resources.getStringArray(R.array.app_categories)[1]} / Enterprise",
            notes.findViewById<TextView>(R.id.category).text.toString())
        val shots = notes.findViewById<LinearLayout>(R.id.imagesContainer)
        assertEquals(2, shots.childCount)
        // Tapping a screenshot opens it in a dialog.
        shots.getChildAt(1).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Each app gives its action button's text and enabled state. Action 1003 not installed
        // gives Install, 1004 installed gives Uninstall and 1007 installed gives Update. Action
        // 1003 installed gives a disabled Installed, and 1004 not installed gives a disabled
        // Error.
        val labels = listOf("Notes", "Chat", "Mail", "Docs", "Maps").map { name ->
            val button = root.openInfo(ids.getValue(name)).findViewById<Button>(R.id.actionButton)
            "${button.text}:${button.isEnabled}"
        }
        assertEquals(listOf("Install:true", "Uninstall:true", "Update:true", "Installed:false", "Error:false"), labels)
        // Still the Maps info screen, the last one the loop opened.
        val maps = root.findViewById<Button>(R.id.actionButton)
        install("com.example.maps")
        // Pausing and resuming makes the screen check the device again, so the now-installed Maps
        // shows an enabled Uninstall in a color other than red.
        controller.pause().resume()
        assertEquals("Uninstall:true", "${maps.text}:${maps.isEnabled}")
        assertNotEquals(Color.RED, maps.currentTextColor)
    }

    @Test
    fun installAndUpdateStartInstallSessionsWithTheServedApk() {
        server = startServer()
        // Each app's URL points at the local server's /apk/ path; missing.apk is a file it does
        // not serve.
        val base = "http://127.0.0.1:${server!!.port()}/apk/"
        val ids = store(app("Notes", url = base + "notes.apk"), app("Chat", action = 1007, url = base + "chat.apk"),
            app("Maps", url = base + "missing.apk")).associate { it.appName to it.id }
        install("com.example.chat")
        val root = startRoot()
        val installer = context.packageManager.packageInstaller

        // Maps is tapped first, so waiting for exactly one session after Notes shows that the
        // missing APK started none.
        root.openInfo(ids.getValue("Maps")).findViewById<Button>(R.id.actionButton).performClick()
        root.openInfo(ids.getValue("Notes")).findViewById<Button>(R.id.actionButton).performClick()
        waitFor { installer.allSessions.size == 1 }
        // Chat, installed with action 1007, takes the update path and opens the second session.
        root.openInfo(ids.getValue("Chat")).findViewById<Button>(R.id.actionButton).performClick()
        waitFor { installer.allSessions.size == 2 }

        // Sessions carry the package names in the order the buttons were tapped.
        assertEquals(listOf("com.example.notes", "com.example.chat"), installer.allSessions.map { it.appPackageName })
    }

    @Test
    fun unknownAppGoesBackToTheRepository() {
        store(app("Notes"))
        val root = startRoot()

        // An id with no stored app sends the screen back to the repository.
        root.openInfo(424242)

        assertEquals(R.id.appRepositoryFragment, root.nav().currentDestination!!.id)
        // False means nothing is left below the repository, so the info screen was popped rather
        // than stacked.
        assertFalse(root.nav().popBackStack())
    }
}

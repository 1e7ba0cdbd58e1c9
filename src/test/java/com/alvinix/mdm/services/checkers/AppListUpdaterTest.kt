/*
 * Runs the checker service under Robolectric against a local test server and checks what it does
 * with packages the package manager reports as changed. Each changed package other than the app's
 * own is sent to the server as an APPLICATION query with an install or uninstall action and a
 * source-known flag. The unknown-source APK's path and SHA-256 go in one VIRUS_LIST query, and
 * that package is added to the black list. The seeded alerts are removed and the repository's
 * installed flags are updated. Once the app is device owner, a later unknown-source package is
 * uninstalled instead of black-listed.
 */
package com.alvinix.mdm.services.checkers

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.alvinix.mdm.Constants
import com.alvinix.mdm.EventWithApplication.AppAction
import com.alvinix.mdm.Query
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.ormlite.helpers.AlertsDAOHelper
import com.alvinix.mdm.ormlite.helpers.AppBlackListDAOHelper
import com.alvinix.mdm.ormlite.helpers.AppRepositoryDAOHelper
import com.alvinix.mdm.server.MdmServer
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.startServer
import com.alvinix.mdm.waitFor
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppListUpdaterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The shadow package manager lets the test install packages and mark them as changed without
     * any real APK.
     */
    private val pm = shadowOf(context.packageManager)
    /**
     * Started when the test instance is built and stopped in tearDown; it records every query it
     * receives, which is what reports() and the virus-list checks read.
     */
    private val server: MdmServer = startServer()

    @After
    fun tearDown() = server.stop()

    /**
     * By default the APK is a file in filesDir named after the package, with the package name as
     * its text; sourceDir points at it, so hashing or scanning the package reads that file.
     */
    private fun install(pkg: String, apk: File = File(context.filesDir, pkg).apply { writeText(pkg) }) =
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = apk.path }
        })

    /**
     * Keeps only APPLICATION queries and returns their payloads, each of which carries the package
     * name and its action.
     */
    private fun reports() = server.received().filter { it.type == Query.Type.APPLICATION }.map { it.application }

    @Test
    fun changedPackagesAreReportedScannedBlockedAndCleanedUp() {
        // Notes is required but not yet marked installed, and chat is marked installed but is
        // never installed here, so the updater should see notes as newly installed and chat as
        // gone.
        AppRepositoryDAOHelper().saveApplications(listOf(
            AppRepository().apply { appPackage = "com.example.notes"; isRequired = true },
            AppRepository().apply { appPackage = "com.example.chat"; isInstalled = true }))
        // Chat starts black-listed; later only the side package is expected in the list, so the
        // uninstall of chat must remove its entry.
        AppBlackListDAOHelper().addBlackPackage(AppBlackList().apply { appPackage = "com.example.chat" })
        // Both alerts, one of the repository-management type and one tied to chat, are expected to
        // be gone after the check.
        DatabaseHelper(context).getDao(Alert::class.java).apply {
            create(Alert().apply { type = Constants.APP_MANAGEMENT_REPO })
            create(Alert().apply { type = 7; appPackage = "com.example.chat" })
        }
        // The EICAR test file, made here from its two halves.
        val eicar = File(context.filesDir, "side.apk").apply {
            writeText("X5O!P%@AP[4\\PZX54(P^)7CC)7}\$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*")
        }
        // Notes gets the default APK file, while the side package points at the test file, which
        // is the one expected in the virus list.
        install("com.example.notes")
        install("com.example.side", eicar)
        // All four are marked changed at sequence number 0, including the app's own package, which
        // the key check below shows is never reported.
        listOf("com.example.notes", "com.example.side", "com.example.chat", context.packageName)
            .forEach { pm.addChangedPackage(0, it) }

        // Creating the service starts the checks, which run asynchronously, so every expectation
        // is polled with waitFor.
        val service = Robolectric.buildService(CheckerStartService::class.java).create()
        waitFor { reports().size >= 3 && server.received().any { it.type == Query.Type.VIRUS_LIST } }
        val byPackage = reports().associateBy { it.application.`package` }
        assertEquals(setOf("com.example.notes", "com.example.side", "com.example.chat"), byPackage.keys)
        assertEquals(AppAction.INSTALL, byPackage.getValue("com.example.notes").action)
        // Notes is listed in the seeded repository and counts as from a known source; the side
        // package is not listed and does not.
        assertTrue(byPackage.getValue("com.example.notes").application.isSourceKnown)
        assertFalse(byPackage.getValue("com.example.side").application.isSourceKnown)
        assertEquals(AppAction.UNINSTALL, byPackage.getValue("com.example.chat").action)
        // single() also fails if more than one virus list was sent.
        val virus = server.received().single { it.type == Query.Type.VIRUS_LIST }.virusList
        assertEquals(listOf(eicar.path), virus.filePathList)
        // Each byte becomes two lowercase hex digits, so the server must receive the hash in that
        // same form.
        val sha = MessageDigest.getInstance("SHA-256").digest(eicar.readBytes()).joinToString("") { "%02x".format(it) }
        assertEquals(listOf(sha), virus.sha256List)

        // Chat's entry is gone and the side package was added with the unknown-source type.
        val blocked = AppBlackListDAOHelper().blackPackagesList.single()
        assertEquals("com.example.side", blocked.appPackage)
        assertEquals(Constants.BLOCKED_APP_UNKNOWN_SOURCE, blocked.type)
        assertTrue(AlertsDAOHelper().alerts.isEmpty())
        val repository = AppRepositoryDAOHelper()
        assertTrue(repository.getApplicationByPackageName("com.example.notes")!!.isInstalled)
        assertFalse(repository.getApplicationByPackageName("com.example.chat")!!.isInstalled)

        // A device owner removes an unknown-source app instead; only later changes are looked at.
        shadowOf(context.getSystemService(android.app.admin.DevicePolicyManager::class.java))
            .setDeviceOwner(ComponentName(context, AdminBroadcastReceiver::class.java))
        install("com.example.other")
        // Sequence number 1 sets this change after the earlier ones, so only this package should
        // produce the fourth report.
        pm.addChangedPackage(1, "com.example.other")
        // Runs the main-looper tasks due within the next minute, which lets the checker make its
        // next pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        waitFor { reports().size >= 4 }
        assertEquals("com.example.other", reports().last().application.`package`)
        // The shadow installer records uninstall requests, so the test waits until one for the new
        // package appears.
        val installer = shadowOf(context.packageManager.packageInstaller)
        waitFor { installer.getLastUninstalledStatusReceiver("com.example.other") != null }
        // The count stays at one: as device owner the app uninstalls the package rather than
        // adding it to the black list.
        assertEquals(1, AppBlackListDAOHelper().blackPackagesList.size)
        service.destroy()
    }
}

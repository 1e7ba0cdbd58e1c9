/*
 * Walks the start-up path a user takes, one screen at a time. open builds each started activity
 * from its intent, runs it to resumed and screenshots it. waitUntil polls for the next activity,
 * result or service. On a stall, the current screen is shot and the test returns without failing.
 * showMainScreen runs the catalog service, opens the first app, and then switches to messages.
 */
package com.alvinix.mdm

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.alvinix.mdm.ui.ServerSettingsActivity
import com.alvinix.mdm.ui.login.EulaActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app from its launcher under Robolectric and writes a PNG of each screen it shows to
 * target/screens. With -Dstart.server, -Dstart.port and -Dstart.pin (or -Dstart.login and
 * -Dstart.password) it enrols with that server on the way, as a user would.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The folder is emptied when the test class is constructed, so each run leaves only its own
     * numbered files.
     */
    private val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var shown = 0

    @Test
    fun start() {
        // The system makes the manifest's providers; under Robolectric it is asked for by hand.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // An already authorized device skips enrolment and goes straight to the main screen.
        if (!root.isFinishing) return showMainScreen(root)
        val settings = open(shadowOf(app).nextStartedActivity) as ServerSettingsActivity
        // Without a server property, the run ends after the settings screen, which open has
        // already shot.
        val server = System.getProperty("start.server") ?: return
        settings.findViewById<EditText>(R.id.serverUrl).setText(server)
        settings.findViewById<EditText>(R.id.serverPort).setText(System.getProperty("start.port", "8080"))
        settings.saveSettings()
        // If saveSettings starts no activity within the wait, the settings screen is shot and the
        // run stops.
        if (!waitUntil { shadowOf(app).peekNextStartedActivity() != null }) return shoot(settings)

        val pin = System.getProperty("start.pin")
        // A pin is passed as the "token" extra; without one, the login form is filled and sent.
        val login = open(shadowOf(app).nextStartedActivity.apply { if (pin != null) putExtra("token", pin) })
        if (pin == null) {
            login.findViewById<EditText>(R.id.usernameField).setText(System.getProperty("start.login", ""))
            login.findViewById<EditText>(R.id.passwordField).setText(System.getProperty("start.password", ""))
            login.findViewById<Button>(R.id.sendData).performClick()
        }
        // Registration begins once the login screen asks for EulaActivity with a result.
        if (!waitUntil { shadowOf(login).peekNextStartedActivityForResult()?.intent?.component?.className == EulaActivity::class.java.name }) {
            return shoot(login)
        }
        val eulaRequest = shadowOf(login).nextStartedActivityForResult
        val eula = open(eulaRequest.intent)
        eula.findViewById<Button>(R.id.acceptButton).performClick()
        // Activities built separately do not pass results to each other, so the EULA's result code
        // is handed to the login by hand.
        shadowOf(login).receiveResult(eulaRequest.intent, shadowOf(eula).resultCode, null)
        if (!waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == RootActivity::class.java.name }) {
            return shoot(login)
        }
        showMainScreen(open(shadowOf(app).nextStartedActivity))
    }

    /** The repository as its catalog service fills it, then the messages. */
    private fun showMainScreen(root: Activity) {
        // Every started service is taken from the queue. Only a service whose class ends with
        // AppCatalogGetter is actually created and started; the others are discarded.
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            if (intent.component?.className?.endsWith("AppCatalogGetter") == true) {
                Robolectric.buildService(Class.forName(intent.component!!.className) as Class<android.app.Service>, intent)
                    .create().startCommand(0, 1)
                // The screen is shot once the progress bar is no longer visible.
                waitUntil { root.findViewById<android.view.View>(R.id.progressBar)?.visibility != android.view.View.VISIBLE }
                shoot(root)
                showFirstApp(root)
            }
        }
        root.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.messengerFragment
        shoot(root)
    }

    /** The details of the first app listed; Install asks the system's installer for a session. */
    private fun showFirstApp(root: Activity) {
        val list = root.findViewById<RecyclerView>(R.id.appList) ?: return
        // The method returns quietly if the list is missing or empty.
        list.getChildAt(0)?.performClick() ?: return
        shoot(root)
        val installer = app.packageManager.packageInstaller
        root.findViewById<Button>(R.id.actionButton).performClick()
        // Install is seen working when the installer reports at least one session; their package
        // names are printed.
        if (waitUntil { installer.allSessions.isNotEmpty() }) {
            println("install session: ${installer.allSessions.map { it.appPackageName }}")
        }
        root.onBackPressed()
    }

    private fun open(intent: Intent): Activity {
        // The unchecked cast relies on the intent naming an Activity class.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { shoot(it) }
    }

    /**
     * waitFor signals a timeout with AssertionError, which becomes false so callers can shoot the
     * current screen and stop.
     */
    private fun waitUntil(condition: () -> Boolean): Boolean =
        try {
            waitFor(10, condition)
            true
        } catch (e: AssertionError) {
            false
        }

    private fun shoot(activity: Activity) {
        // Pending main-looper work, such as layout and posted updates, is run before drawing.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        // The bitmap matches the decor view's size; native graphics mode makes the drawing produce
        // real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The counter gives capture order; for example, a third shot of EulaActivity becomes
        // "03-EulaActivity.png".
        val file = File(screens, "%02d-%s.png".format(++shown, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}

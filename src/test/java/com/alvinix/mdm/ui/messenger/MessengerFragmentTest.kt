/*
 * Tests the Messages section of the main screen, reached through the bottom navigation. It covers
 * the list order and read styling, clearing the new-message notification, the empty placeholder
 * after a refresh broadcast, opening a message, deleting from the message view, deleting a single
 * row, the menu's delete mode, and marking all as read. Messages are written straight through the
 * ORMLite DAO, and each assertion checks both the database and the rows on screen. The helpers lay
 * out the RecyclerView before reading rows, and they idle the main looper after navigation and
 * menu actions so the posted work has run.
 */
package com.alvinix.mdm.ui.messenger

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.Constants
import com.alvinix.mdm.PreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.ormlite.domains.MessengerMessage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.j256.ormlite.dao.Dao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MessengerFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val dao: Dao<MessengerMessage, Long> by lazy { DatabaseHelper(context).getDao(MessengerMessage::class.java) }
    /**
     * Kept so a test can drive the activity's lifecycle after opening it.
     */
    private lateinit var controller: ActivityController<RootActivity>

    @Before
    fun authorize() {
        // Runs before each test, so the main screen is always opened with the authorized flag set.
        PreferenceLookuper().authorized = true
    }

    /**
     * Returns the saved message so a test can look it up again by its generated id.
     */
    private fun store(body: String, time: Long) = MessengerMessage().also {
        it.message = body
        it.time = time
        dao.create(it)
    }

    /** Starts the main screen and goes to Messages through the bottom navigation. */
    private fun openMessages(): RootActivity {
        controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        val root = controller.get()
        // Setting the selected item navigates just as a tap does; idling lets the fragment
        // transaction finish.
        root.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.messengerFragment
        ShadowLooper.idleMainLooper()
        return root
    }

    private fun RootActivity.current() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun RootActivity.rows(): RecyclerView = findViewById<RecyclerView>(R.id.my_recycler_view).also {
        // A RecyclerView adds no child rows until it is measured and laid out; a measure spec of 0
        // is UNSPECIFIED, and the 1000 by 2000 bounds give room for every row used here.
        it.measure(0, 0)
        it.layout(0, 0, 1000, 2000)
    }

    /**
     * Child index is the on-screen position from the top, which matches list order while nothing
     * is scrolled.
     */
    private fun RootActivity.row(i: Int, id: Int): View = rows().getChildAt(i).findViewById(id)

    private fun RootActivity.bodies() = (0 until rows().childCount).map { (row(it, R.id.messagePreview) as TextView).text.toString() }

    /** Picks an item of the action bar's options menu, as a tap on it does. */
    private fun RootActivity.pick(item: Int) {
        // Runs the item as a tap does, then idles so any work it posted has run before the next
        // assertion.
        findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu.performIdentifierAction(item, 0)
        ShadowLooper.idleMainLooper()
    }

    private fun RootActivity.menuItem(item: Int) = findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu.findItem(item)

    @Test
    fun listShowsStoredMessagesNewestFirstAndPlaceholderWhenEmpty() {
        store("older", 1000)
        store("newer", 2000)
        val manager = context.getSystemService(NotificationManager::class.java)
        // Posted before opening so the test can check the screen cancels it.
        manager.notify(Constants.NOTIFICATION_NEW_USER_MESSAGE, Notification())

        val root = openMessages()

        assertTrue(root.current() is MessengerFragment)
        assertEquals(listOf("newer", "older"), root.bodies())
        // A null typeface maps to -1, so it fails the check that the unread newest row is bold.
        assertEquals(Typeface.BOLD, (root.row(0, R.id.messagePreview) as TextView).typeface?.style ?: -1)
        assertEquals(View.GONE, root.findViewById<View>(R.id.noMessages).visibility)
        assertEquals(0, shadowOf(manager).size())

        dao.deleteBuilder().delete()
        // After the rows are deleted, pause and resume plus the count broadcast make the screen
        // reload, and it then shows the placeholder instead of the list.
        controller.pause().resume()
        root.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.noMessages).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.my_recycler_view).visibility)
    }

    @Test
    fun openingMarksReadShowsBodyAndItsDeleteButtonDeletesAfterConfirmation() {
        val message = store("Meeting at ten", 1000)
        val root = openMessages()

        root.rows().getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(root.current() is ViewMessageFragment)
        assertEquals("Meeting at ten", root.findViewById<TextView>(R.id.messageBody).text.toString())
        assertTrue(dao.queryForId(message.id).isReaded)

        root.findViewById<View>(R.id.deleteMessageButton).performClick()
        val popup = ShadowAlertDialog.getLatestAlertDialog()
        // Cancelling keeps the message; the second attempt confirms and deletes it.
        popup.findViewById<View>(R.id.cancelDeleteMessage).performClick()
        assertEquals(1L, dao.countOf())
        root.findViewById<View>(R.id.deleteMessageButton).performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.deleteMessage).performClick()
        assertNull(dao.queryForId(message.id))
    }

    @Test
    fun deleteOneAsksFirst() {
        store("keep", 1000)
        store("drop", 2000)
        val root = openMessages()

        // Row 0 is "drop" because it is the newest; the negative button keeps both messages and
        // the positive one deletes it.
        root.row(0, R.id.messageDeleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(2L, dao.countOf())

        root.row(0, R.id.messageDeleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("keep"), dao.queryForAll().map { it.message })
        assertEquals(listOf("keep"), root.bodies())
    }

    @Test
    fun deleteModeRemovesOnlyTheMessagesCheckedWhenConfirmed() {
        store("first", 1000)
        store("second", 2000)
        store("third", 3000)
        val root = openMessages()
        // Checkboxes stay hidden outside delete mode.
        assertEquals(View.GONE, root.row(0, R.id.messageCheckBox).visibility)

        root.pick(R.id.delete)
        // Row 1 is "second"; leaving delete mode with deleteClear drops that check, so "second"
        // survives the confirm below.
        root.row(1, R.id.messageCheckBox).performClick()
        root.pick(R.id.deleteClear)
        root.pick(R.id.delete)
        assertEquals(View.VISIBLE, root.row(0, R.id.messageCheckBox).visibility)
        assertTrue(root.menuItem(R.id.deleteConfirm).isVisible)
        root.row(0, R.id.messageCheckBox).performClick()
        // Tapping the whole row in delete mode also toggles its check, so "third" via its box and
        // "first" via the row are the two deleted.
        root.rows().getChildAt(2).performClick()
        root.pick(R.id.deleteConfirm)

        assertEquals(listOf("second"), dao.queryForAll().map { it.message })
        assertEquals(listOf("second"), root.bodies())
        assertEquals(View.GONE, root.row(0, R.id.messageCheckBox).visibility)
        // Confirming ends delete mode: checkboxes hide again and the delete item returns.
        assertTrue(root.menuItem(R.id.delete).isVisible)
    }

    @Test
    fun markAllAsReadMarksEveryMessage() {
        store("one", 1000)
        store("two", 2000)
        val root = openMessages()

        root.pick(R.id.markAllAsRead)

        assertTrue(dao.queryForAll().all { it.isReaded })
        // A null typeface counts as normal here.
        assertEquals(Typeface.NORMAL, (root.row(1, R.id.messagePreview) as TextView).typeface?.style ?: Typeface.NORMAL)
    }
}

/*
 * Tests the alerts screen, which lists the alerts stored in the database. Each row shows the alert
 * text, plus a second line with the certificate alias only when the alert has one. The second line
 * must also be hidden again when a row is reused. With no alerts stored, the screen shows a
 * no-notifications text instead.
 */
package com.alvinix.mdm.ui.alerts

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.R
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.ormlite.domains.Alert
import com.j256.ormlite.dao.Dao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlertActivityTest {

    private fun store(vararg alerts: Pair<String, String?>) {
        // Each pair is saved as an alert's text and certAlias; a null alias means the row should
        // show no second line.
        val dao: Dao<Alert, Long> = DatabaseHelper(ContextHolder.context()).getDao(Alert::class.java)
        alerts.forEach { (text, alias) -> dao.create(Alert().apply { this.text = text; certAlias = alias }) }
    }

    @Test
    fun storedAlertsAreListedWithTheCertAliasLineOnlyWhereThereIsOne() {
        // Rows are expected in the order the alerts are stored, so index 0 is the alert that has
        // an alias.
        store("Certificate expires" to "vpn-cert", "Install Notes" to null)
        val activity = Robolectric.buildActivity(AlertActivity::class.java).setup().get()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.noNotifications).visibility)
        val list = activity.findViewById<ListView>(R.id.alertsList)
        assertEquals(2, list.adapter.count)
        // Passing null as the convert view makes the adapter build a new row.
        val withAlias = list.adapter.getView(0, null, list)
        assertEquals("Certificate expires", withAlias.findViewById<TextView>(R.id.alertTitle).text.toString())
        val alias = withAlias.findViewById<TextView>(R.id.alertTitleSecond)
        assertEquals(View.VISIBLE, alias.visibility)
        assertEquals("vpn-cert", alias.text.toString())

        // The same row recycled for the alert without an alias hides the second line again.
        val recycled = list.adapter.getView(1, withAlias, list)
        assertEquals("Install Notes", recycled.findViewById<TextView>(R.id.alertTitle).text.toString())
        assertEquals(View.GONE, recycled.findViewById<View>(R.id.alertTitleSecond).visibility)

        // Back closes the screen.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noStoredAlertsShowsTheNoNotificationsText() {
        // Empties the tables so the screen starts with no alerts at all.
        DatabaseHelper(ContextHolder.context()).clearTables()
        val activity = Robolectric.buildActivity(AlertActivity::class.java).setup().get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noNotifications).visibility)
        assertEquals(0, activity.findViewById<ListView>(R.id.alertsList).adapter.count)
    }
}

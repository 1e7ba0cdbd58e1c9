/*
 * Tests the tab strip widget, built as a layout would build it, with three tabs, the middle one
 * current, one tab disabled by id and one by tag. widget() returns the tab views in the order they
 * were added, as they appear in the strip inside the scroll view. The tests check titles, the
 * current-tab indicator and colors, and the tab width. They also check that clicks reach the
 * listener and move the current tab, except on disabled tabs, which change nothing.
 */
package com.alvinix.mdm.ui.widgets.tab

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvinix.mdm.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TabWidgetTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Built the way a layout builds it, with three tabs and the second one current. */
    private fun widget(listener: View.OnClickListener? = null): List<View> {
        // The attribute set built by Robolectric is empty, the way inflation would pass one with
        // no custom attributes.
        val widget = TabWidget(app, Robolectric.buildAttributeSet().build())
        widget.add(TabBean("All", "all").apply { id = 101 })
        widget.add(TabBean("Required", "required").apply { id = 102 })
        widget.add(TabBean("Updates", "updates").apply { id = 103 })
        // The current tab is chosen by id before setup draws the tabs.
        widget.setCurrentTab(102)
        listener?.let { widget.setListener(it) }
        widget.setup()
        // Disabled tabs are registered after setup, one by its id and one by its tag string.
        widget.addDisabledTab(101)
        widget.addDisabledTab("required")
        // The strip is the scroll view's single LinearLayout child, holding one view per tab in
        // the order they were added.
        val strip = widget.findViewById<HorizontalScrollView>(R.id.tabScroller).getChildAt(0) as LinearLayout
        return (0 until strip.childCount).map { strip.getChildAt(it) }
    }

    /**
     * A tab counts as current when its indicator view is visible.
     */
    private fun marked(tabs: List<View>) = tabs.map { it.findViewById<View>(R.id.requiredIndicator).visibility == View.VISIBLE }

    private fun title(tab: View) = tab.findViewById<TextView>(R.id.tabContentRequired)

    @Test
    fun tabsAreDrawnWithTheCurrentOneMarked() {
        val tabs = widget()

        assertEquals(listOf("All", "Required", "Updates"), tabs.map { title(it).text.toString() })
        assertEquals(listOf(false, true, false), marked(tabs))
        assertEquals(app.getColor(R.color.activeTabTitleColor), title(tabs[1]).currentTextColor)
        assertEquals(app.getColor(R.color.black), title(tabs[0]).currentTextColor)
        // Each tab is half the display width minus 50 pixels; a 720-pixel display gives 310.
        assertEquals(app.resources.displayMetrics.widthPixels / 2 - 50, tabs[2].layoutParams.width)
    }

    @Test
    fun clicksReachTheListenerUnlessTheTabIsDisabled() {
        val clicked = mutableListOf<View>()
        val tabs = widget(View.OnClickListener { clicked.add(it) })

        // An enabled tab passes its own view to the listener and becomes the current tab.
        tabs[2].performClick()
        assertEquals(listOf(tabs[2]), clicked)
        assertEquals(listOf(false, false, true), marked(tabs))

        // The first tab is disabled by its id, the second by its tag.
        tabs[0].performClick()
        tabs[1].performClick()
        // Neither disabled tab reached the listener or moved the indicator.
        assertEquals(listOf(tabs[2]), clicked)
        assertEquals(listOf(false, false, true), marked(tabs))
    }
}

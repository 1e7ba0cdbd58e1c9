/*
 * Shows a horizontally scrolling row of tabs built from TabBean entries and highlights the one the
 * user taps. Callers fill the list with add or addTabs, may set the current tab id and disabled
 * ids or tags, and then call setup. setup inflates one view per bean into a new LinearLayout
 * inside the scroller and scrolls to the tab whose id matches currentTab. A click on an enabled
 * tab unhighlights every tab, highlights the tapped one and forwards the click to the listener
 * given to setListener.
 */
package com.alvinix.mdm.ui.widgets.tab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvinix.mdm.R

class TabWidget : RelativeLayout, OnClickListener {

    private var rootView: RelativeLayout?=null

    private var tabScroller: HorizontalScrollView?=null
    private var tabContainer: LinearLayout?=null
    private var listener: OnClickListener?=null

    /**
     * addTabs swaps in the caller's list itself, and the list is read only by setup, so later
     * changes appear only after setup runs again.
     */
    private var tabs: MutableList<TabBean> = ArrayList()
    private val disabledTabsIds = ArrayList<Int>()
    private val disabledTabsTags = ArrayList<String>()
    /**
     * Holds a tab id, not a position; the default 0 matches no tab whose id is left at -1.
     */
    private var currentTab: Int = 0

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // setup looks up tabScroller inside this inflated layout, and this constructor is the only
        // one that inflates it.
        rootView = inflater.inflate(R.layout.tab_widget, this, true) as RelativeLayout

        this.tabs.clear()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    fun setup() {
        tabScroller = rootView?.findViewById<HorizontalScrollView>(R.id.tabScroller)
        // Clearing the scroller first lets setup run again without stacking a second tab strip.
        tabScroller?.removeAllViews()
        tabContainer = LinearLayout(context)
        tabContainer?.orientation = LinearLayout.HORIZONTAL
        tabContainer?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        var tabWidth: Int

        val displayMetrics = context.resources.displayMetrics
        val screenSize = displayMetrics.widthPixels

        //tab width depends on the number of tabs
        tabWidth = if (tabs.size == 2) {
            screenSize / 2
        } else if (tabs.size > 2) {
            (screenSize / 2) - 50
        } else {
            screenSize
        }

        //set UI elements for each tab
        var selectedTabIndex = 0;
        var i = 0
        for (tabBean in tabs) {

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val tabLayout = inflater.inflate(R.layout.tab_unit, tabContainer, false) as RelativeLayout
            val tabText = tabLayout.findViewById<TextView>(R.id.tabContentRequired)
            val tabIndicator = tabLayout.findViewById<View>(R.id.requiredIndicator)

            tabLayout.setBackgroundResource(tabBean.backgroundColor)
            tabText.text = tabBean.getText()
            tabIndicator.setBackgroundResource(tabBean.indicatorColor)
            val id = tabBean.id

            // Only the matching tab is highlighted here; the others keep the look defined by the
            // tab_unit layout.
            if (currentTab == id) {
                tabIndicator.visibility = View.VISIBLE
                tabText.setTextColor(context.resources.getColor(tabBean.activeTitleColor))
                selectedTabIndex = i
            }

            //set the tag name if there is one
            var tag = tabBean.getTag()
            // The tag also decides clickability: onClick ignores views without a tag, so a tab
            // left untagged can never be selected.
            if (tag != null && "" != tag) {
                tabLayout.tag = tag
            }

            //set the id if there is one
            if (id != -1) {
                tabLayout.id = id
            }

            val layoutParams = LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT)
            tabLayout.layoutParams = layoutParams
            tabLayout.setOnClickListener(this)

            //add the inflated tab to the tab container
            tabContainer?.addView(tabLayout, i)
            i++
        }

        //add the tab container to the overall ScrollView
        tabScroller?.addView(tabContainer)
        // This passes the index, not the id, because scrolling adds up the widths of the views
        // before it.
        _scrollToTab(selectedTabIndex)

    }

    private fun _scrollToTab(position: Int) {

        // The work is posted because child widths are zero until the strip is laid out; for
        // example, position 2 with 490-pixel tabs scrolls to x = 980.
        tabScroller?.post(object : Runnable {
            override fun run() {
                val tabStrip = tabScroller?.getChildAt(0) as LinearLayout
                var offset = 0
                var i = 0
                while (i < position) {
                    offset += tabStrip.getChildAt(i).width
                    i++
                }

                tabScroller?.scrollTo(offset,0)
            }
        })
    }

    fun add(tab: TabBean) {
        tabs.add(tab)
    }

    fun addTabs(tabs: MutableList<TabBean>) {
        this.tabs = tabs
    }

    fun addDisabledTab(tabId: Int) {
        disabledTabsIds.add(tabId)
    }

    fun addDisabledTab(tabTag: String) {
        disabledTabsTags.add(tabTag)
    }

    fun removeDisabledTab(tabId: Int) {
        // Boxing selects remove(Object), so the matching id value is removed rather than the
        // element at that index.
        disabledTabsIds.remove(Integer.valueOf(tabId))
    }

    fun removeDisabledTab(tabTag: String) {
        disabledTabsTags.remove(tabTag)
    }

    /**
     * The id only takes effect on the next call to setup.
     */
    fun setCurrentTab(currentTab: Int) {
        this.currentTab = currentTab
    }

    /**
     * Only the data is cleared; views already built stay on screen until setup runs again.
     */
    fun clearTabs() {
        tabs.clear()
        disabledTabsIds.clear()
        disabledTabsTags.clear()
    }

    override fun onClick(v: View) {
        if (v.tag == null) {
            return
        }
        val tag = v.tag as String

        val id = v.id

        // A tab is ignored if either its view id or its tag appears in a disabled list.
        if (!disabledTabsIds.contains(id) && !disabledTabsTags.contains(tag)) {
            _resetTabs()

            val tabText = v.findViewById<TextView>(R.id.tabContentRequired)
            val tabIndicator = v.findViewById<View>(R.id.requiredIndicator)

            // The highlight uses the activeTabTitleColor resource directly, not the bean's
            // activeTitleColor.
            tabText.setTextColor(context.resources.getColor(R.color.activeTabTitleColor))
            tabIndicator.visibility = View.VISIBLE
            listener?.onClick(v)
        }
    }

    private fun _resetTabs() {
        // Every tab is unhighlighted first, so only the tapped tab ends up marked.
        if (tabContainer?.childCount != 0) {

            var i = 0
            val lastIndex = tabContainer!!.childCount -1
            while (i <= lastIndex) {
                val tab = tabContainer?.getChildAt(i) as RelativeLayout
                val tabText = tab.findViewById<TextView>(R.id.tabContentRequired)
                val tabIndicator = tab.findViewById<View>(R.id.requiredIndicator)

                tabIndicator.visibility = View.INVISIBLE
                // Text goes back to plain black, whatever color the bean specifies.
                tabText.setTextColor(Color.BLACK)
                i++
            }
        }
    }

    /**
     * The listener receives the tapped tab view only after the highlight has been moved, and
     * disabled or untagged tabs never reach it.
     */
    fun setListener(listener: OnClickListener) {
        this.listener = listener
    }
}

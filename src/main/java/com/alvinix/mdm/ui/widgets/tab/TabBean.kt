/*
 * Holds the display data for one tab: its label, an optional numeric id and string tag, and the
 * color resource ids that TabWidget applies when it inflates the tab's view.
 */
package com.alvinix.mdm.ui.widgets.tab

import com.alvinix.mdm.R

class TabBean {

    private var text: String? = null

    var backgroundColor: Int

    /**
     * A value of -1 means no id, and TabWidget then leaves the inflated view's id unset.
     */
    var id: Int = -1

    private var tag: String? = null

    var indicatorColor: Int = R.color.activeTabIndicatorColor

    var inactiveTitleColor: Int = R.color.black

    var activeTitleColor: Int = R.color.activeTabTitleColor

    init {
        backgroundColor = R.color.white
    }

    constructor()

    constructor(text: String) {
        this.text = text
    }

    constructor(text: String, id: Int) {
        this.id = id
        this.text = text
    }

    constructor(text: String, tag: String) {
        this.text = text
        this.tag = tag
    }

    fun getTag(): String? {
        return tag
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun getText(): String? {
        return text
    }

    fun setText(text: String) {
        this.text = text
    }


}

package com.alvinix.mdm.ui

import android.content.Context
import com.alvinix.mdm.R

object AppCategories {
    /**
     * The code indexes R.array.app_categories; a code outside it gives the last entry, "Other".
     */
    fun defineCategory(context: Context, category: Int): String {
        val names = context.resources.getStringArray(R.array.app_categories)
        return names.getOrElse(category) { names.last() }
    }
}

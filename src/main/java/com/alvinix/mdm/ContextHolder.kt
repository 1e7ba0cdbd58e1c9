package com.alvinix.mdm

import android.content.Context

/**
 * The application context, set by MdmApplication, for classes that get no context handed in.
 */
object ContextHolder {
    private lateinit var context: Context

    fun context(): Context = context

    fun setContext(context: Context) {
        this.context = context.applicationContext ?: context
    }
}

package com.alvinix.mdm.utils

import android.content.Context

/**
 * Self-update of the app (constructed by selfUpdaterModule).
 */
class SelfUpdater(context: Context)

package com.alvinix.mdm

import android.app.Application
import android.content.Context
import com.alvinix.mdm.di.preferenceLookuperModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

/**
 * Holds the root Kodein. Screens and services extend it and import their own modules, so it
 * imports only what every one of them reads.
 */
class MdmApplication : Application(), KodeinAware {
    override val kodein = Kodein.lazy {
        import(preferenceLookuperModule)
    }

    /** Set before any receiver of the manifest is made, since they read it when constructed. */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ContextHolder.setContext(this)
    }
}

package com.alvinix.mdm.profile

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.edm.IEdmDelegate
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Turns off Knox kiosk mode and removes the kiosk app; both do nothing unless Knox is enabled
 * (ProfileHandler.checkKnoxEnabled).
 */
class EdmKioskModeHelper : KodeinAware {

    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
        importOnce(profileHandlerModule)
    }

    private val edmDelegateIfc: IEdmDelegate by instance(tag = "EdmDelegate")
    private val profileHandler: ProfileHandler by instance(tag = "ProfileHandler")

    /** Kiosk home package seen before kiosk mode was turned off, for uninstallKioskApp. */
    private var kioskPackage: String? = null

    fun disableKioskMode() {
        if (!profileHandler.checkKnoxEnabled()) return
        val kioskMode = edmDelegateIfc.getKioskModeInstance(ContextHolder.context()) ?: return
        kioskPackage = kioskMode.kioskHomePackage
        kioskMode.disableKioskMode()
    }

    fun uninstallKioskApp() {
        if (!profileHandler.checkKnoxEnabled()) return
        val pkg = kioskPackage
            ?: edmDelegateIfc.getKioskModeInstance(ContextHolder.context())?.kioskHomePackage
            ?: return
        edmDelegateIfc.edmApplicationPolicy?.uninstallApplication(pkg, false)
        kioskPackage = null
    }
}

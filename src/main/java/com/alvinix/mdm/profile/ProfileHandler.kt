package com.alvinix.mdm.profile

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.samsung.android.knox.license.ActivationInfo
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ProfileHandler : KodeinAware {

    override val kodein = Kodein.lazy { importOnce(edmDelegateModule) }

    private val edmDelegateIfc: IEdmDelegate by instance(tag = "EdmDelegate")

    /**
     * True when the device supports Knox and its Knox licence is active; the licence manager is
     * asked only on a Knox device.
     */
    fun checkKnoxEnabled(): Boolean =
        edmDelegateIfc.checkEdmSupport() &&
            KnoxEnterpriseLicenseManager.getInstance(ContextHolder.context())
                .licenseActivationInfo?.state == ActivationInfo.State.ACTIVE
}

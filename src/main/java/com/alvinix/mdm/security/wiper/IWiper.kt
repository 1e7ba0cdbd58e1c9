package com.alvinix.mdm.security.wiper

/**
 * A way of wiping the device.
 */
interface IWiper {
    fun performWipe()
}

package com.alvinix.mdm.services

/**
 * Sender of device information; DI constructs it.
 */
class DeviceInfoSender

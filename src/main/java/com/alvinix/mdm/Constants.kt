package com.alvinix.mdm

/**
 * Names shared by the screens, services and receivers.
 */
object Constants {
    const val API_VERSION = 1

    const val BUNDLE_PIN_CODE = "pin_code"

    const val BROADCAST_UPDATE_MESSAGES_COUNT = "com.alvinix.mdm.BROADCAST_UPDATE_MESSAGES_COUNT"
    const val BROADCAST_REPOSITORY = "com.alvinix.mdm.BROADCAST_REPOSITORY"
    const val BROADCAST_REPOSITORY_RECHECK = "com.alvinix.mdm.BROADCAST_REPOSITORY_RECHECK"
    const val BROADCAST_UNLOCK_SCREEN = "com.alvinix.mdm.BROADCAST_UNLOCK_SCREEN"
    const val BROADCAST_SUCCESS_ACTIVITY_RECEIVER = "com.alvinix.mdm.BROADCAST_SUCCESS_ACTIVITY_RECEIVER"

    const val NOTIFICATION_NEW_USER_MESSAGE = 1
    const val NOTIFICATION_PASSWORD_EXPIRED = 2
    const val NOTIFICATION_CHANNEL_ID = "mdm"

    /** AppBlackList.type of an app installed from an unknown source. */
    const val BLOCKED_APP_UNKNOWN_SOURCE = 1

    /** Alert type of the repository alert (required apps missing or outdated). */
    const val APP_MANAGEMENT_REPO = 1

    /** "result" of BROADCAST_SUCCESS_ACTIVITY_RECEIVER once the device is unenrolled. */
    const val HANDLER_REMOVE_DEVICE_SUCCESS = 1
}

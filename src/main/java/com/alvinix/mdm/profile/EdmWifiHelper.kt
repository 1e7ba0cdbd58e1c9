package com.alvinix.mdm.profile

/** Constructed by its DI module only. */
class EdmWifiHelper

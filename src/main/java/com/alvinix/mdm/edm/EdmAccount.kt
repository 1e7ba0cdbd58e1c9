package com.alvinix.mdm.edm

/**
 * Address, server and login of an Exchange account; null until set.
 */
class EdmAccount {
    var mEmailAddress: String? = null
    var serverAddress: String? = null
    var login: String? = null
}

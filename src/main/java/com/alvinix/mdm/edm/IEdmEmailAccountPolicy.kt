/*
 * Creates, edits and deletes email accounts through Knox. Each account is identified by the Long
 * id that addNewAccount returns, and every later setter takes that id. The setters give back a
 * Boolean, except the two server address setters, which give back a Long.
 */
package com.alvinix.mdm.edm

import com.samsung.android.knox.accounts.Account

interface IEdmEmailAccountPolicy {
    /**
     * Takes the incoming and outgoing server settings in one call. The SSL, TLS and
     * accept-all-certificates flags come outgoing first and then incoming, the reverse of the
     * address, port and login parameters.
     */
    fun addNewAccount(
        emailAddress: String,
        inComingProtocol: String,
        inComingServerAddress: String,
        inComingServerPort: Int,
        inComingServerLogin: String,
        inComingServerPassword: String,
        outGoingProtocol: String,
        outGoingServerAddress: String,
        outGoingServerPort: Int,
        outGoingServerLogin: String,
        outGoingServerPassword: String,
        outGoingServerUseSSL: Boolean,
        outGoingServerUseTLS: Boolean,
        outGoingServerAcceptAllCertificates: Boolean,
        inComingServerUseSSL: Boolean,
        inComingServerUseTLS: Boolean,
        inComingServerAcceptAllCertificates: Boolean,
        signature: String,
        isNotify: Boolean
    ): Long

    fun setAlwaysVibrateOnEmailNotification(enable: Boolean, accId: Long): Boolean

    fun setAsDefaultAccount(accId: Long): Boolean

    fun setSenderName(senderName: String, accId: Long): Boolean

    fun setAccountName(accountName: String, accId: Long): Boolean

    fun setInComingProtocol(protocol: String, accId: Long): Boolean

    fun setInComingServerAddress(serverAddress: String, accId: Long): Long

    fun setInComingServerPort(port: Int, accId: Long): Boolean

    fun setOutGoingServerAddress(serverAddress: String, accId: Long): Long

    fun setOutGoingServerPort(port: Int, accId: Long): Boolean

    fun setOutGoingServerAcceptAllCertificates(acceptAllCertificates: Boolean, accId: Long): Boolean

    fun setInComingServerAcceptAllCertificates(acceptAllCertificates: Boolean, accId: Long): Boolean

    fun setSignature(signature: String, accId: Long): Boolean

    fun deleteAccount(accId: Long): Boolean

    fun sendAccountsChangedBroadcast()

    /**
     * The array may be null, so callers must handle that as well as an empty array.
     */
    fun getAllEmailAccounts(): Array<Account>?

    fun checkAccountExistence(email: String): Long
}

/*
 * Exposes Knox email-account management by forwarding each call to the EmailAccountPolicy that the
 * injected IEdmDelegate supplies. The delegate comes from edmDelegateModule through a lazily built
 * Kodein container, so nothing is resolved until first use. Account setters take an id from
 * addNewAccount or checkAccountExistence and pass the policy's result back unchanged. No method
 * here catches exceptions.
 */
package com.alvinix.mdm.edm

import com.samsung.android.knox.accounts.Account
import com.samsung.android.knox.accounts.EmailAccount

import com.alvinix.mdm.di.edmDelegateModule

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmEmailAccountPolicy : KodeinAware, IEdmEmailAccountPolicy {
    /**
     * The container is built lazily and imports edmDelegateModule once, so the module's bindings
     * are registered only when edmDelegateIfc is first read.
     */
    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
    }

    /**
     * Resolved by the tag "EdmDelegate" on first access. Each method asks it for the policy anew
     * instead of caching the policy object.
     */
    private val edmDelegateIfc: IEdmDelegate by instance(tag = "EdmDelegate")

    @Throws(SecurityException::class)
    override fun addNewAccount(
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
    ): Long {
        // Only the eleven address, protocol, port and credential values go to the constructor. The
        // SSL, TLS, accept-all-certificates, signature and notify options are set afterwards, and
        // all must be set before the account is passed to addNewAccount, whose Long result is
        // returned as is.
        val account = EmailAccount(
            emailAddress,
            inComingProtocol,
            inComingServerAddress,
            inComingServerPort,
            inComingServerLogin,
            inComingServerPassword,
            outGoingProtocol,
            outGoingServerAddress,
            outGoingServerPort,
            outGoingServerLogin,
            outGoingServerPassword
        )
        account.outgoingServerUseSSL = outGoingServerUseSSL
        account.outgoingServerUseTLS = outGoingServerUseTLS
        account.outgoingServerAcceptAllCertificates = outGoingServerAcceptAllCertificates
        account.incomingServerUseSSL = inComingServerUseSSL
        account.incomingServerUseTLS = inComingServerUseTLS
        account.incomingServerAcceptAllCertificates = inComingServerAcceptAllCertificates
        account.signature = signature
        account.isNotify = isNotify
        return edmDelegateIfc.getEdmEmailAccountPolicy().addNewAccount(account)
    }

    /**
     * SecurityException is declared for Java callers. It is not caught here, so one raised by the
     * policy reaches the caller, as in every method of this class.
     */
    @Throws(SecurityException::class)
    override fun setAlwaysVibrateOnEmailNotification(enable: Boolean, accId: Long): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy()
            .setAlwaysVibrateOnEmailNotification(enable, accId)
    }

    @Throws(SecurityException::class)
    override fun setAsDefaultAccount(accId: Long): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy().setAsDefaultAccount(accId)
    }

    @Throws(SecurityException::class)
    override fun setSenderName(senderName: String, accId: Long): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy().setSenderName(senderName, accId)
    }

    @Throws(SecurityException::class)
    override fun setAccountName(accountName: String, accId: Long): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy().setAccountName(accountName, accId)
    }

    @Throws(SecurityException::class)
    override fun setInComingProtocol(protocol: String, accId: Long): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy().setInComingProtocol(protocol, accId)
    }

    /**
     * This setter and setOutGoingServerAddress return the policy's Long instead of a Boolean.
     */
    @Throws(SecurityException::class)
    override fun setInComingServerAddress(serverAddress: String, accId: Long): Long {
        return edmDelegateIfc.getEdmEmailAccountPolicy().setInComingServerAddress(serverAddress, accId)
    }

    @Throws(SecurityException::class)
    override fun setInComingServerPort(port: Int, accId: Long): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy().setInComingServerPort(port, accId)
    }

    @Throws(SecurityException::class)
    override fun setOutGoingServerAddress(serverAddress: String, accId: Long): Long {
        return edmDelegateIfc.getEdmEmailAccountPolicy().setOutGoingServerAddress(serverAddress, accId)
    }

    @Throws(SecurityException::class)
    override fun setOutGoingServerPort(port: Int, accId: Long): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy().setOutGoingServerPort(port, accId)
    }

    @Throws(SecurityException::class)
    override fun setOutGoingServerAcceptAllCertificates(
        acceptAllCertificates: Boolean,
        accId: Long
    ): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy()
            .setOutGoingServerAcceptAllCertificates(acceptAllCertificates, accId)
    }

    @Throws(SecurityException::class)
    override fun setInComingServerAcceptAllCertificates(
        acceptAllCertificates: Boolean,
        accId: Long
    ): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy()
            .setInComingServerAcceptAllCertificates(acceptAllCertificates, accId)
    }

    @Throws(SecurityException::class)
    override fun setSignature(signature: String, accId: Long): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy().setSignature(signature, accId)
    }

    @Throws(SecurityException::class)
    override fun deleteAccount(accId: Long): Boolean {
        return edmDelegateIfc.getEdmEmailAccountPolicy().deleteAccount(accId)
    }

    @Throws(SecurityException::class)
    override fun sendAccountsChangedBroadcast() {
        edmDelegateIfc.getEdmEmailAccountPolicy().sendAccountsChangedBroadcast()
    }

    /**
     * Reads the same policy through property syntax. The array may be null, which
     * checkAccountExistence treats as no accounts.
     */
    @Throws(SecurityException::class)
    override fun getAllEmailAccounts(): Array<Account>? {
        return edmDelegateIfc.edmEmailAccountPolicy.allEmailAccounts
    }

    override fun checkAccountExistence(email: String): Long {
        var accId = -1L
        getAllEmailAccounts()?.forEach { account ->
            if (account.emailAddress == email) {
                accId = account.id
            }
        }
        return accId
    }
}

/*
 * Wraps the Knox Exchange account policy behind IEdmExchangeAccountPolicy, and most methods just
 * hand their arguments to that policy object and return its result. The object comes from a
 * delegate that Kodein resolves under the "EdmDelegate" tag, and it is read once while the
 * instance is being constructed. Because of that, creating an instance already builds the lazy
 * container and looks up the delegate. A few methods do more than forward: both addNewAccount
 * overloads build an ExchangeAccount from loose fields, checkAccountExistence scans all EAS
 * accounts by email address, and getAccountDetails copies a few fields of a Knox Account into an
 * EdmAccount.
 */
package com.alvinix.mdm.edm

import com.alvinix.mdm.di.edmDelegateModule
import com.samsung.android.knox.accounts.Account
import com.samsung.android.knox.accounts.ExchangeAccount
import com.samsung.android.knox.accounts.ExchangeAccountPolicy
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmExchangeAccountPolicy : KodeinAware, IEdmExchangeAccountPolicy {
    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
    }

    /**
     * Kodein resolves this on its first read, and the init block below is that first read.
     */
    private val edmDelegate: IEdmDelegate by instance<IEdmDelegate>("EdmDelegate")
    /**
     * Assigned only in init and never reassigned in this class, so every forwarding method uses
     * the policy object fetched at construction.
     */
    private var edmExchangeAccountPolicy: ExchangeAccountPolicy

    /**
     * Property initializers and init blocks run in declaration order, so kodein and edmDelegate
     * are already set up here. Reading edmDelegate forces the module import and the delegate
     * lookup at construction, and any failure there comes out of the constructor.
     */
    init {
        this.edmExchangeAccountPolicy = this.edmDelegate.edmExchangeAccountPolicy
    }

    // The constructor takes the basic account fields; the other settings are set on the account
    // before it is added. The reserved argument is not passed on.
    @Throws(SecurityException::class)
    override fun addNewAccount(displayName: String, emailAddress: String, easUser: String, easDomain: String,
                               syncLookback: Int, syncInterval: Int, isDefault: Boolean, senderName: String,
                               protocolVersion: String, signature: String, emailNotificationVibrateAlways: Boolean,
                               emailNotificationVibrateWhenSilent: Boolean, serverAddress: String, useSSL: Boolean,
                               useTLS: Boolean, acceptAllCertificates: Boolean, serverPassword: String,
                               serverPathPrefix: String, peakStartTime: Int, peakEndTime: Int, peakDays: Int,
                               offPeakSyncSchedule: Int, roamingSyncSchedule: Int, reserved: Int, retrivalSize: Int,
                               periodCalendar: Int, isNotify: Boolean, syncContacts: Int, syncCalendar: Int,
                               certificate_data: ByteArray, certificate_password: String): Long {
        val account: ExchangeAccount = ExchangeAccount(emailAddress, easUser, easDomain, serverAddress, serverPassword)
        account.displayName = displayName
        account.syncLookback = syncLookback
        account.syncInterval = syncInterval
        account.isDefault = isDefault
        account.senderName = senderName
        account.protocolVersion = protocolVersion
        account.signature = signature
        account.emailNotificationVibrateAlways = emailNotificationVibrateAlways
        account.emailNotificationVibrateWhenSilent = emailNotificationVibrateWhenSilent
        account.useSSL = useSSL
        account.useTLS = useTLS
        account.acceptAllCertificates = acceptAllCertificates
        account.serverPathPrefix = serverPathPrefix
        account.peakStartTime = peakStartTime
        account.peakEndTime = peakEndTime
        account.peakDays = peakDays
        account.offPeakSyncSchedule = offPeakSyncSchedule
        account.roamingSyncSchedule = roamingSyncSchedule
        account.retrivalSize = retrivalSize
        account.periodCalendar = periodCalendar
        account.isNotify = isNotify
        account.syncContacts = syncContacts
        account.syncCalendar = syncCalendar
        account.certificateData = certificate_data
        account.certificatePassword = certificate_password
        // The Long that Knox returns for the new account is passed back unchanged.
        return this.edmExchangeAccountPolicy.addNewAccount(account)
    }

    @Throws(SecurityException::class)
    override fun addNewAccount(emailAddress: String, easUser: String, easDomain: String,
                               serverAddress: String, serverPassword: String): Long {
        // Only the five constructor fields are set, and every other ExchangeAccount setting keeps
        // the default value the Knox class gives it.
        val account: ExchangeAccount = ExchangeAccount(emailAddress, easUser, easDomain, serverAddress, serverPassword)
        return this.edmExchangeAccountPolicy.addNewAccount(account)
    }

    @Throws(SecurityException::class)
    override fun allowInComingAttachments(enable: Boolean, accId: Long): Boolean {
        // Like the other forwarding setters, this returns the Knox Boolean as it is and does no
        // checking of accId in this class.
        return this.edmExchangeAccountPolicy.allowInComingAttachments(enable, accId)
    }

    @Throws(SecurityException::class)
    override fun deleteAccount(accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.deleteAccount(accId)
    }

    @Throws(SecurityException::class)
    override fun getAccountId(easDomain: String, easUser: String, activeSyncHost: String): Long {
        return this.edmExchangeAccountPolicy.getAccountId(easDomain, easUser, activeSyncHost)
    }

    /**
     * Returns -1 when no account matches or when the account array is null. The match uses exact
     * String equality, so letter case counts. The loop never stops early, so if two accounts share
     * the address, say with ids 3 and then 7, the later one (7) is returned. A SecurityException
     * from getAllEASAccounts is not caught here.
     */
    override fun checkAccountExistence(email: String): Long {
        var accId: Long = -1
        val allEASAccounts = getAllEASAccounts()
        if (allEASAccounts != null) {
            for (acc in allEASAccounts) {
                if (acc.emailAddress == email) {
                    accId = acc.id
                }
            }
        }
        return accId
    }

    @Throws(SecurityException::class)
    override fun getAllEASAccounts(): Array<Account>? {
        return this.edmExchangeAccountPolicy.getAllEASAccounts()
    }

    @Throws(SecurityException::class)
    override fun setSSL(enableSSL: Boolean, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setSSL(enableSSL, accId)
    }

    @Throws(SecurityException::class)
    override fun setClientAuthCert(certData: ByteArray, password: String?, accId: Long) {
        // A null password is passed to Knox as it is, and the return only hands back the Unit of
        // the Knox call.
        return this.edmExchangeAccountPolicy.setClientAuthCert(certData, password, accId)
    }

    @Throws(SecurityException::class)
    override fun setAccountName(accountName: String, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setAccountName(accountName, accId)
    }

    @Throws(SecurityException::class)
    override fun setAsDefaultAccount(accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setAsDefaultAccount(accId)
    }

    @Throws(SecurityException::class)
    override fun setAcceptAllCertificates(acceptAllCertificates: Boolean, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setAcceptAllCertificates(acceptAllCertificates, accId)
    }

    @Throws(SecurityException::class)
    override fun setMaxEmailBodyTruncationSize(size: Int, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setMaxEmailBodyTruncationSize(size, accId)
    }

    @Throws(SecurityException::class)
    override fun setPastDaysToSync(pastDaysToSync: Int, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setPastDaysToSync(pastDaysToSync, accId)
    }

    @Throws(SecurityException::class)
    override fun setMaxCalendarAgeFilter(maxAge: Int, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setMaxCalendarAgeFilter(maxAge, accId)
    }

    @Throws(SecurityException::class)
    override fun setDataSyncs(syncCalendar: Boolean, syncContacts: Boolean, syncTasks: Boolean,
                              syncNotes: Boolean, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setDataSyncs(syncCalendar, syncContacts, syncTasks, syncNotes, accId)
    }

    @Throws(SecurityException::class)
    override fun setSignature(signature: String, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setSignature(signature, accId)
    }

    @Throws(SecurityException::class)
    override fun setSyncSchedules(peakSyncSchedule: Int, offPeakSyncSchedule: Int, roamingSyncSchedule: Int,
                                  accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setSyncSchedules(peakSyncSchedule, offPeakSyncSchedule,
            roamingSyncSchedule, accId)
    }

    @Throws(SecurityException::class)
    override fun setAlwaysVibrateOnEmailNotification(enable: Boolean, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setAlwaysVibrateOnEmailNotification(enable, accId)
    }

    @Throws(SecurityException::class)
    override fun setPassword(password: String, accId: Long): Boolean {
        return this.edmExchangeAccountPolicy.setPassword(password, accId)
    }

    @Throws(SecurityException::class)
    override fun sendAccountsChangedBroadcast() {
        // Declared to return Unit, so the return only passes the Knox call's Unit through, and the
        // caller gets no value.
        return this.edmExchangeAccountPolicy.sendAccountsChangedBroadcast()
    }

    @Throws(SecurityException::class)
    override fun getAccountDetails(accId: Long): EdmAccount {
        val edmAccount: EdmAccount = EdmAccount()
        // The Knox result is nullable. When it is null, the caller still gets the fresh EdmAccount
        // built above with its fields at their defaults, so this method never returns null.
        val edmResponse: Account? = this.edmExchangeAccountPolicy.getAccountDetails(accId)
        if (edmResponse != null) {
            edmAccount.mEmailAddress = edmResponse.emailAddress
            // The server address and login both come from the receiving host auth of the Knox
            // account, and no other fields are copied.
            edmAccount.serverAddress = edmResponse.hostAuthRecv.address
            edmAccount.login = edmResponse.hostAuthRecv.login
        }
        return edmAccount
    }
}

/*
 * Manages Exchange ActiveSync accounts through Knox. An account is made with either the full
 * addNewAccount, which takes every sync, schedule, notification and certificate setting, or the
 * short one, which takes only address, user, domain, server and password. Both return a Long id
 * that the setters then take. getAccountId finds an id again from domain, user and host, and
 * checkAccountExistence finds one from an email address. getAccountDetails reads an account back
 * as an EdmAccount.
 */
package com.alvinix.mdm.edm

import com.samsung.android.knox.accounts.Account

interface IEdmExchangeAccountPolicy {
    /**
     * Parameter order must be kept exactly, since many neighbours share a type and a swapped Int
     * or Boolean still compiles.
     */
    fun addNewAccount(displayName: String, emailAddress: String, easUser: String, easDomain: String,
                      syncLookback: Int, syncInterval: Int, isDefault: Boolean, senderName: String,
                      protocolVersion: String, signature: String, emailNotificationVibrateAlways: Boolean,
                      emailNotificationVibrateWhenSilent: Boolean, serverAddress: String, useSSL: Boolean,
                      useTLS: Boolean, acceptAllCertificates: Boolean, serverPassword: String,
                      serverPathPrefix: String, peakStartTime: Int, peakEndTime: Int, peakDays: Int,
                      offPeakSyncSchedule: Int, roamingSyncSchedule: Int, reserved: Int, retrivalSize: Int,
                      periodCalendar: Int, isNotify: Boolean, syncContacts: Int, syncCalendar: Int,
                      certificate_data: ByteArray, certificate_password: String): Long

    fun addNewAccount(emailAddress: String, easUser: String, easDomain: String,
                      serverAddress: String, serverPassword: String): Long

    fun allowInComingAttachments(enable: Boolean, accId: Long): Boolean

    fun deleteAccount(accId: Long): Boolean

    fun getAccountId(easDomain: String, easUser: String, activeSyncHost: String): Long

    fun checkAccountExistence(email: String): Long

    fun getAllEASAccounts(): Array<Account>?

    fun setSSL(enableSSL: Boolean, accId: Long): Boolean

    /**
     * Unlike the other setters this returns nothing, and the password may be null.
     */
    fun setClientAuthCert(certData: ByteArray, password: String?, accId: Long)

    fun setAccountName(accountName: String, accId: Long): Boolean

    fun setAsDefaultAccount(accId: Long): Boolean

    fun setAcceptAllCertificates(acceptAllCertificates: Boolean, accId: Long): Boolean

    fun setMaxEmailBodyTruncationSize(size: Int, accId: Long): Boolean

    fun setPastDaysToSync(pastDaysToSync: Int, accId: Long): Boolean

    fun setMaxCalendarAgeFilter(maxAge: Int, accId: Long): Boolean

    fun setDataSyncs(syncCalendar: Boolean, syncContacts: Boolean, syncTasks: Boolean,
                     syncNotes: Boolean, accId: Long): Boolean

    fun setSignature(signature: String, accId: Long): Boolean

    fun setSyncSchedules(peakSyncSchedule: Int, offPeakSyncSchedule: Int, roamingSyncSchedule: Int,
                         accId: Long): Boolean

    fun setAlwaysVibrateOnEmailNotification(enable: Boolean, accId: Long): Boolean

    fun setPassword(password: String, accId: Long): Boolean

    fun sendAccountsChangedBroadcast()

    /**
     * EdmAccount's fields are nullable, so any of them may come back unset.
     */
    fun getAccountDetails(accId: Long): EdmAccount
}

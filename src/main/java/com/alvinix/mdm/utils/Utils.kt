package com.alvinix.mdm.utils

import android.content.Context
import android.provider.Settings
import com.alvinix.mdm.Logger
import com.alvinix.mdm.PreferenceLookuper
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.UUID

object Utils {
    /** Asks the server at url whether it knows this customer. */
    fun checkSubdomainExists(url: String): Boolean = askSubdomain(url, "")

    /** Asks the server at url whether the customer has this user. */
    fun checkSubdomainExists(url: String, username: String): Boolean =
        askSubdomain(url, "?user=" + URLEncoder.encode(username, "UTF-8"))

    /**
     * Any failure to reach the server is reported as UnknownHostException, the one error the
     * screens handle.
     */
    private fun askSubdomain(url: String, query: String): Boolean {
        try {
            val connection = URL("http://$url:${PreferenceLookuper().httpPort}/subdomain$query")
                .openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            try {
                return connection.responseCode == HttpURLConnection.HTTP_OK &&
                        connection.inputStream.bufferedReader().readText().trim() == "true"
            } finally {
                connection.disconnect()
            }
        } catch (e: UnknownHostException) {
            throw e
        } catch (e: IOException) {
            throw UnknownHostException(e.message)
        }
    }

    /** A stable id of this device, made from its Android id. */
    fun getUUID(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return UUID.nameUUIDFromBytes((context.packageName + androidId).toByteArray()).toString()
    }

    /** The message preceded by its length, four bytes big-endian. */
    fun appendLengthToMessage(message: ByteArray): ByteArray =
        ByteBuffer.allocate(4 + message.size).putInt(message.size).put(message).array()

    /** Tells the server that this device leaves; a failure is only logged. */
    fun sendUnLoginConfirmation() {
        try {
            Transport().send(QueryFactory.prepareBuilder(Query.Type.REMOVE_DEVICE).build())
        } catch (e: IOException) {
            Logger.e("Can't send unlogin confirmation: ${e.message}")
        }
    }
}

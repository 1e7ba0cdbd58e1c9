/*
 * Carries each server exchange. A Query is wrapped in a CmdmMessage.Message with
 * Constants.API_VERSION, then length-prefixed. The framed bytes are POSTed to /mdm at the host and
 * port read from PreferenceLookuper. The reply is read in the same framing, and its data is parsed
 * as a Command. The byte-array overload is also called directly with ready-made bytes, as
 * ALoginFragment does.
 */
package com.alvinix.mdm.utils

import com.alvinix.mdm.CmdmMessage
import com.alvinix.mdm.Command
import com.alvinix.mdm.Constants
import com.alvinix.mdm.PreferenceLookuper
import com.alvinix.mdm.Query
import java.io.DataInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends one length-prefixed CmdmMessage.Message to the server from the settings and returns the
 * Command it answers. Blocks: call it off the main thread.
 */
class Transport {

    @Throws(IOException::class)
    fun send(query: Query): Command {
        val message = CmdmMessage.Message.newBuilder()
            .setData(query.toByteString())
            .setVersion(Constants.API_VERSION)
            .build()
        // The prefix is four bytes, big-endian; a 300-byte message is sent as 00 00 01 2C followed
        // by the 300 bytes.
        return send(Utils.appendLengthToMessage(message.toByteArray()))
    }

    @Throws(IOException::class)
    fun send(lengthPrefixedMessage: ByteArray): Command {
        val prefs = PreferenceLookuper()
        // Settings are read on every call, so a changed host or port applies to the next send.
        val connection = URL("http://${prefs.httpPath}:${prefs.httpPort}/mdm").openConnection() as HttpURLConnection
        try {
            // Timeouts are in milliseconds; exceeding one throws SocketTimeoutException, which is
            // an IOException.
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.outputStream.use { it.write(lengthPrefixedMessage) }
            // Any status other than 200 becomes an IOException, so callers handle a single error
            // type.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("Server answered ${connection.responseCode}")
            }
            // readInt reads the big-endian length that the request framing also uses; readFully
            // throws EOFException if the body is shorter.
            val reply = DataInputStream(connection.inputStream).use { input ->
                ByteArray(input.readInt()).also { input.readFully(it) }
            }
            return Command.parseFrom(CmdmMessage.Message.parseFrom(reply).data)
        } finally {
            // The connection is released even when sending or parsing throws.
            connection.disconnect()
        }
    }
}

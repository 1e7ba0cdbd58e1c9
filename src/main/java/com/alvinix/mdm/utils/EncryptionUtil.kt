package com.alvinix.mdm.utils

import java.io.IOException
import java.security.KeyStore
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class EncryptionUtil {

    /**
     * Decrypts a file written for this device: a 12-byte IV, then AES/GCM data under the key the
     * device keeps in its Android key store as "licence". No key is shipped; without one this
     * throws IOException.
     */
    @Throws(IOException::class)
    fun decrypt(bytes: ByteArray): String {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val key = keyStore.getKey("licence", null) ?: throw IOException("No licence key on this device")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }

    companion object {
        /** Lowercase hex SHA-256 of the text; null counts as empty. */
        @JvmStatic
        fun stringToSha256(text: String?): String =
            MessageDigest.getInstance("SHA-256").digest((text ?: "").toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}

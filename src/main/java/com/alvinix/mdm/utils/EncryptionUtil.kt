package com.alvinix.mdm.utils

import com.alvinix.mdm.ContextHolder
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptionUtil {

    /**
     * Decrypts a file written for this app: a 16-byte IV, then AES/CBC data under the SHA-256 of
     * the package name. No such file is shipped.
     */
    fun decrypt(bytes: ByteArray): String {
        val key = MessageDigest.getInstance("SHA-256").digest(ContextHolder.context().packageName.toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16))
    }

    companion object {
        /** Lowercase hex SHA-256 of the text; null counts as empty. */
        @JvmStatic
        fun stringToSha256(text: String?): String =
            MessageDigest.getInstance("SHA-256").digest((text ?: "").toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}

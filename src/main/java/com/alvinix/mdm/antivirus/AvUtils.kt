/*
 * Scans one file by hashing its contents with SHA-256 and looking the lowercase hex hash up in a
 * set of known-bad hashes, which is read from a bundled resource on first use. A match is logged
 * and queued to the server as a VIRUS_LIST query carrying the path and the hash. A file that can't
 * be read is only logged.
 */
package com.alvinix.mdm.antivirus

import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.VirusList
import com.alvinix.mdm.utils.QueryQueue

import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Checks files against the list of known-bad SHA-256 hashes shipped in av/known_bad_sha256.txt.
 */
class AvUtils {

    /**
     * Lines are trimmed, lowercased and stripped of blanks so they match sha256's lowercase
     * output; a missing resource gives an empty set, so nothing matches.
     */
    private val knownBad: Set<String> by lazy {
        AvUtils::class.java.getResourceAsStream("/av/known_bad_sha256.txt")
                ?.bufferedReader()?.use { reader -> reader.readLines().map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet() }
                ?: emptySet()
    }

    fun runVirusScanner(path: String) {
        val hash = try {
            sha256(File(path))
        } catch (e: IOException) {
            Logger.e("Can't scan $path: ${e.message}")
            return
        }

        if (hash in knownBad) {
            Logger.i("Virus found: $path ($hash)")
            QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.VIRUS_LIST)
                    .setVirusList(VirusList.newBuilder().addFilePath(path).addSha256(hash)))
        }
    }

    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}

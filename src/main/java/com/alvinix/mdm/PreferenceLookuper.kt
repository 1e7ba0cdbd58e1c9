/*
 * Keeps the client's settings in the private SharedPreferences file "mdm_prefs". The file is
 * opened through ContextHolder when an instance is built, so ContextHolder must already hold a
 * context by then. A missing string reads as empty, a missing flag as false and a missing policy
 * number as 0. Every setter writes at once through apply(), which updates the in-memory values
 * straight away and saves to disk in the background, so a read right after a write sees the new
 * value.
 */
package com.alvinix.mdm

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

class PreferenceLookuper : IPreferenceLookuper {
    private val prefs: SharedPreferences =
        ContextHolder.context().getSharedPreferences("mdm_prefs", Context.MODE_PRIVATE)

    override fun getHttpPath(): String = prefs.getString("httpPath", "") ?: ""

    override fun setHttpPath(httpPath: String) = put("httpPath", httpPath)

    override fun getHttpPort(): String = prefs.getString("httpPort", "") ?: ""

    override fun setHttpPort(httpPort: String) = put("httpPort", httpPort)

    override fun getAuthorized(): Boolean = prefs.getBoolean("authorized", false)

    override fun setAuthorized(authorized: Boolean) = putBoolean("authorized", authorized)

    override fun getUsername(): String = prefs.getString("username", "") ?: ""

    override fun setUsername(username: String) = put("username", username)

    /**
     * An empty stored name counts as no name, the same as none stored.
     */
    override fun hasUsername(): Boolean = getUsername().isNotEmpty()

    override fun getPassword(): String = prefs.getString("password", "") ?: ""

    override fun setPassword(password: String) = put("password", password)

    override fun hasPassword(): Boolean = getPassword().isNotEmpty()

    /**
     * The first call stores a fresh random UUID; later calls return that stored one until the
     * preferences are cleared.
     */
    override fun getRandomHash(): String =
        prefs.getString("randomHash", null) ?: UUID.randomUUID().toString().also { put("randomHash", it) }

    override fun getUninstallAction(): Int = prefs.getInt("uninstallAction", 0)

    override fun getMaxNumFailedPassAttemptsForSneakPeak(): Int = prefs.getInt("maxNumFailedPassAttemptsForSneakPeak", 0)

    override fun getMaxNumFailedPassAttemptsForWipe(): Int = prefs.getInt("maxNumFailedPassAttemptsForWipe", 0)

    override fun isUnknownSourceEnabled(): Boolean = prefs.getBoolean("isUnknownSourceEnabled", false)

    /** Forgets the policy limits the server set, so the defaults hold again. */
    override fun resetTimers() {
        prefs.edit()
            .remove("maxNumFailedPassAttemptsForSneakPeak")
            .remove("maxNumFailedPassAttemptsForWipe")
            .remove("uninstallAction")
            .apply()
    }

    private fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()

    private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}

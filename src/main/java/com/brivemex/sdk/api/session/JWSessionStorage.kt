/*
 * Stores the session in a private SharedPreferences file as strings, numbers included, and exposes
 * it through the SessionDataProvider properties. The version is read once at construction, so
 * increaseVersion changes the stored value but not this instance's version.
 */
package com.brivemex.sdk.api.session

import android.content.Context
import android.content.SharedPreferences

internal class JWSessionStorage(context: Context) : JWSessionManager.SessionDataProvider {
    private val fileName = "com.brivemex.sdk.api"
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    /**
     * The !! cannot fail, because the default passed in is non-null.
     */
    val version: Long = getLong("version", 0L)!!

    private fun saveString(key: String, value: String?) {
        // commit writes synchronously, and a null value removes the key.
        sharedPreferences.edit().putString(key, value).commit()
    }

    private fun getString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, null) ?: defaultValue
    }

    private fun saveLong(key: String, value: Long?) {
        saveString(key, value?.toString())
    }

    private fun getLong(key: String, defaultValue: Long?): Long? {
        val valueAsString = getString(key, null)
        // A stored string that can't be parsed falls back to the default, just like a missing key.
        return valueAsString?.toLongOrNull() ?: defaultValue
    }

    override val authenticationToken: String?
        get() = getString("authToken", null)
    override val authenticationTokenExpirationTimestampInMillis: Long?
        get() = getLong("authTokenExpirationTimestampInMillis", null)
    override val authenticationRefreshToken: String?
        get() = getString("authRefreshToken", null)

    fun saveAuthentication(token: String?, refreshToken: String?, tokenExpirationTimestampInMillis: Long?) {
        saveString("authToken", token)
        saveLong("authTokenExpirationTimestampInMillis", tokenExpirationTimestampInMillis)
        saveString("authRefreshToken", refreshToken)
    }

    fun increaseVersion() {
        saveLong("version", version + 1)
    }

    fun clear() {
        // Writing nulls removes all three authentication keys but leaves the version key in place.
        saveAuthentication(null, null, null)
    }
}

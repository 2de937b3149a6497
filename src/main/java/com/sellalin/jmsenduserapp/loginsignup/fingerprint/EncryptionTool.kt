package com.sellalin.jmsenduserapp.loginsignup.fingerprint

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import timber.log.Timber
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts the stored biometric credentials with AES/GCM under a key of the Android key store, one
 * key per alias, made on first use. The text kept is Base64 of the 12-byte IV followed by the
 * cipher text. Null stays null, and so does anything that cannot be encrypted or decrypted (below
 * API 23 the key store holds no AES keys, and fingerprint log-in is not offered there).
 */
class EncryptionTool {

    fun encryptString(alias: String, value: String?): String? {
        // Below API 23 the method returns null before touching the key store.
        if (value == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null
        }
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The key is created here only, on the first encryption. No IV is given, so the cipher
            // makes a fresh random one each call, and cipher.iv returns it. For example, 5 bytes
            // of text give 12 + 5 + 16 tag bytes = 33 bytes, which is 44 Base64 characters.
            cipher.init(Cipher.ENCRYPT_MODE, getKey(alias) ?: createKey(alias))
            Base64.encodeToString(cipher.iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: GeneralSecurityException) {
            Timber.e(e, "encryptString")
            null
        } catch (e: IOException) {
            Timber.e(e, "encryptString")
            null
        }
    }

    fun decryptString(alias: String, encrypted: String?): String? {
        if (encrypted == null) {
            return null
        }
        return try {
            // Decryption never creates a key. With no key for the alias, the result is null.
            val key = getKey(alias) ?: return null
            val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The first 12 bytes are the IV, and the tag is the last 16. A wrong key or altered
            // text fails the tag check, which is a GeneralSecurityException, so the result is
            // null.
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH_BITS, bytes, 0, IV_LENGTH))
            String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            Timber.e(e, "decryptString")
            null
        } catch (e: IOException) {
            Timber.e(e, "decryptString")
            null
        }
    }

    private fun getKey(alias: String): SecretKey? {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        // The Android key store must be loaded, with no input stream, before keys can be read.
        keyStore.load(null)
        return keyStore.getKey(alias, null) as SecretKey?
    }

    private fun createKey(alias: String): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        // GCM with no padding must match TRANSFORMATION, or Cipher.init rejects the key.
        keyGenerator.init(KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build())
        return keyGenerator.generateKey()
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_LENGTH = 12
        const val TAG_LENGTH_BITS = 128
    }
}

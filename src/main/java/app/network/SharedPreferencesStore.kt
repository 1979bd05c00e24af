/*
 * Implements PreferenceStore over two SharedPreferences files: one plain, and one wrapped by
 * EncryptedSharedPreferences under an AES-256 master key. Both are created lazily on first use,
 * and prefsFor routes every read, write and removal by its boolean flag. The two stores are
 * separate files, so a value must be read with the same flag it was written with.
 */
package app.network

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import timber.log.Timber

class SharedPreferencesStore(context: Context) : PreferenceStore {

    companion object {
        private const val ENCRYPTION_VERSION = "muvi_encrypted_pref"
        private const val PLAIN_VERSION = "muvi_pref"
    }

    // Falls back to the plain preferences when the encrypted store cannot be created
    private val encryptedPrefs by lazy {
        try {
            EncryptedSharedPreferences.create(
                context,
                ENCRYPTION_VERSION,
                MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            Timber.e(e)
            // Encrypted calls then use the plain file silently, with the failure visible only in
            // the log.
            plainPrefs
        }
    }

    private val plainPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(PLAIN_VERSION, Context.MODE_PRIVATE)
    }

    private fun prefsFor(encryptionVersion: Boolean): SharedPreferences {
        return if (encryptionVersion) encryptedPrefs else plainPrefs
    }

    override fun putString(key: String, value: String, encrypted: Boolean) {
        // The core-ktx edit block applies asynchronously by default, so the data may not be on
        // disk yet when this returns.
        prefsFor(encrypted).edit {
            putString(key, value)
        }
    }

    override fun remove(key: String, encrypted: Boolean) {
        prefsFor(encrypted).edit { remove(key) }
    }

    override fun getString(key: String, isEncrypted: Boolean): String? {
        // Returns null when the key is absent from the chosen file.
        return prefsFor(isEncrypted).getString(key, null)
    }
}

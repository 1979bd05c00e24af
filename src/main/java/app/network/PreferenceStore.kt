/*
 * Contract for string key-value storage where each call chooses the plain or encrypted store,
 * defaulting to plain.
 */
package app.network

interface PreferenceStore {
    fun putString(key: String, value: String, encrypted: Boolean = false)
    fun remove(key: String, encrypted: Boolean = false)
    fun getString(key: String, isEncrypted: Boolean = false): String?
}

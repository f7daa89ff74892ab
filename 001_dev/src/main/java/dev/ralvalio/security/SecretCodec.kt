/*
 * Seals preference strings with a KeystoreCipher: a sealed value is "sealed:" plus the Base64 of
 * the encrypted UTF-8 text. getSecret/putSecret read and write sealed values; sealLegacy seals
 * values an older version stored in plain text.
 */
package dev.ralvalio.security

import android.content.SharedPreferences
import android.util.Base64

class SecretCodec(private val cipher: KeystoreCipher) {

    fun seal(plain: String): String =
        PREFIX + Base64.encodeToString(cipher.encrypt(plain.toByteArray()), Base64.NO_WRAP)

    /** The plain text, or null when [sealed] is not sealed or can't be opened (e.g. the key is gone). */
    fun open(sealed: String): String? {
        if (!isSealed(sealed)) return null
        return runCatching {
            String(cipher.decrypt(Base64.decode(sealed.removePrefix(PREFIX), Base64.NO_WRAP)))
        }.getOrNull()
    }

    fun isSealed(value: String): Boolean = value.startsWith(PREFIX)

    private companion object {
        const val PREFIX = "sealed:"
    }
}

fun SharedPreferences.getSecret(codec: SecretCodec, key: String): String? =
    getString(key, null)?.let { codec.open(it) }

fun SharedPreferences.Editor.putSecret(codec: SecretCodec, key: String, value: String): SharedPreferences.Editor =
    putString(key, codec.seal(value))

/** Seals each of [keys] that still holds a plain value. */
fun SharedPreferences.sealLegacy(codec: SecretCodec, vararg keys: String) {
    val plain = keys.mapNotNull { k -> getString(k, null)?.takeUnless { codec.isSealed(it) }?.let { k to it } }
    if (plain.isEmpty()) return
    val editor = edit()
    for ((k, v) in plain) editor.putSecret(codec, k, v)
    editor.apply()
}

/*
 * Returns the index of the name whose architecture tag best fits the preferred ABI order, or null.
 */
package dev.ralvalio.ports

fun compatibleAsset(names: List<String>, abis: List<String>): Int? {
    fun norm(n: String): String = n.lowercase()
    // Lookarounds stop a tag from matching inside a longer run of letters and digits.
    val archPattern = Regex("(?<![a-z0-9])(arm64(?:-v8a)?|aarch64|armeabi-v7a|armv7a?|x86[_-]64|x86|universal)(?![a-z0-9])")
    val pref = abis

    // Lower rank is better; names without any architecture tag rank last.
    fun rank(name: String): Int? {
        val lower = norm(name)
        val matches = archPattern.findAll(lower).map { it.value }.toList()
        if (matches.isEmpty()) return Int.MAX_VALUE
        val tokens = matches.map { m ->
            when (m) {
                "arm64", "aarch64" -> "arm64-v8a"
                "armv7", "armv7a" -> "armeabi-v7a"
                "x86-64" -> "x86_64"
                else -> m
            }
        }
        val r = tokens.mapNotNull { tok ->
            when {
                // Universal ranks 1, between the first ABI at 0 and later ones, so index 1 gives
                // 2; tags outside the list give null and drop the name.
                tok == "universal" -> 1
                tok == pref.firstOrNull() -> 0
                tok in pref -> 1 + pref.indexOf(tok)
                else -> null
            }
        }
        return r.minOrNull()
    }

    // Ties keep the earlier name.
    return names.mapIndexedNotNull { i, n -> rank(n)?.let { i to it } }
        .minByOrNull { it.second }?.first
}

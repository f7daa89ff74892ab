/*
 * Keeps an Android-only list of game ports from a JSON feed, holding a disk copy of the last good
 * download and merging in a bundled supplement. `load` parses the cached copy first, then may
 * fetch a fresh copy, parse it and save it. `parse` is the only writer of both the published
 * `ports` flow and the title index, so `byId` and `matchesFor` return nothing until a load has
 * parsed something. The companion's `normalize` and `sameKey` turn titles into comparable keys.
 */
package dev.ralvalio.ports

import android.content.Context
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The OpenPortsGames catalog of game ports, matched to a Steam-library game by
 * normalized title.
 *
 * The feed is cached on disk (refreshed once a day or on demand) and only its Android
 * ports are kept. A bundled snapshot (`assets/extra_ports.json`) adds ports that the
 * live feed doesn't list; a live port shadows a bundled one with the same GitHub repo.
 */
class Catalog(private val context: Context, private val http: OkHttpClient) {
    private val cache = File(context.filesDir, "openportsgames.json")
    private val _ports = MutableStateFlow<List<CatalogPort>>(emptyList())
    val ports: StateFlow<List<CatalogPort>> = _ports

    /** ports indexed by normalized title/alias — rebuilt each [parse], matched per game */
    private var index = CatalogIndex(emptyList())

    /** the bundled supplement — parsed once, empty if it can't be read */
    private val extras: List<CatalogPort> by lazy {
        runCatching {
            context.assets.open("extra_ports.json").use {
                portJson.decodeFromString<CatalogFile>(it.readBytes().decodeToString()).ports
            }
        }.getOrElse { emptyList() }
    }

    /** Show the cached copy first, then refresh from the network if stale or forced. */
    suspend fun load(forceRefresh: Boolean = false) = withContext(Dispatchers.IO) {
        val cached = cache.exists() && runCatching { parse(cache.readText()) }
            .onFailure { Log.w("Catalog", "cached copy unreadable", it) }.isSuccess
        // Stale when there is no readable copy or it is older than 24 hours; each successful write
        // updates the modification time and restarts that window.
        val stale = !cached || System.currentTimeMillis() - cache.lastModified() > DAY
        if (forceRefresh || stale) runCatching {
            // `execute` blocks, which is why this runs on the IO dispatcher. A non-2xx response
            // throws and is caught below, so the list parsed from the cache stays in place.
            val body = http.newCall(Request.Builder().url(URL).build()).execute()
                .use { if (!it.isSuccessful) error("HTTP ${it.code}"); it.body.string() }
            // Parsing before writing means a body that fails to decode throws first and never
            // replaces the disk copy.
            parse(body)
            cache.writeText(body)
        }.onFailure { Log.w("Catalog", "refresh failed", it) }
    }

    private fun parse(text: String) {
        val all = portJson.decodeFromString<CatalogFile>(text).ports
        val live = all.filter { "android" in it.platforms }
        // repos the live feed already covers are dropped from the supplement
        val covered = live.mapNotNull { it.githubRepo?.lowercase() }.toSet()
        // Repos are compared case-insensitively; supplement ports with no repo are always kept,
        // since null is never in `covered`.
        val supplement = extras.filter { it.githubRepo?.lowercase() !in covered }
        val android = live + supplement
        _ports.value = android
        // Both the list and the index are replaced as new objects rather than edited in place.
        index = CatalogIndex(android)
    }

    /**
     * On duplicate ids the first port wins, and live ports come before supplement ones.
     */
    fun byId(id: String): CatalogPort? = _ports.value.firstOrNull { it.id == id }

    /** every port whose game the given Steam game is (normalized, alias-aware) */
    fun matchesFor(steamName: String): List<CatalogPort> = index.matchesFor(steamName)

    companion object {
        const val URL = "https://openportsgames.com/api/ports.json"
        private const val DAY = 86_400_000L

        private val EDITION_SUFFIXES = setOf(
            "gameofyear", "goty", "gold", "complete", "deluxe", "hd", "anniversary", "directorscut",
            "ultimate", "collectors", "special", "plus", "redux", "steam", "pc"
        )

        private val ROMAN = mapOf(
            "ii" to "2", "iii" to "3", "iv" to "4", "v" to "5",
            "vi" to "6", "vii" to "7", "viii" to "8", "ix" to "9"
        )

        fun sameGame(a: String, b: String): Boolean = sameKey(normalize(a), normalize(b))

        /** equal non-empty keys, or the longer key is the shorter (4+ chars) plus an edition suffix */
        internal fun sameKey(x: String, y: String): Boolean {
            // Two empty keys, such as titles made only of symbols, never match.
            if (x == y) return x.isNotEmpty()
            val (long, short) = if (x.length >= y.length) x to y else y to x
            // For example, "portal" and "portalgoty" match through "goty", but "doom" and "doom3"
            // don't, because "3" is not an edition suffix.
            return short.length >= 4 && long.startsWith(short) &&
                long.removePrefix(short) in EDITION_SUFFIXES
        }

        /** lowercase, strip trademark signs and filler words, keep alphanumerics, Roman numerals as digits */
        fun normalize(name: String): String {
            val cleaned = name.lowercase()
                .replace(Regex("[\u2122\u00ae\u00a9]"), "")
                .replace(Regex("\\b(the|edition|classic|remastered|definitive|enhanced)\\b"), " ")
            // For example, "The Witcher® 2: Assassins" becomes "witcher2assassins", and "Half-Life
            // II" becomes "halflife2". Roman numerals are mapped only as whole tokens.
            return Regex("[^a-z0-9]+").split(cleaned)
                .filter { it.isNotEmpty() }
                .map { ROMAN[it] ?: it }
                .joinToString("")
        }
    }
}

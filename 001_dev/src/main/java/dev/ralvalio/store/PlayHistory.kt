/*
 * Keeps per-game timestamps in a private SharedPreferences file, plus a counter that moves
 * whenever something new is written. noticeLibrary runs after a scan and stamps newly seen games
 * and ports, marking each store's first scan as its seed. added and ported read those stamps back
 * through settled, which hides any stamp made during or just after the seed. played stamps a
 * launch directly.
 */
package dev.ralvalio.store

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * On-device history kept in prefs: when each game (and its port) was first
 * seen in the library, and when each game was last launched here.
 */
class PlayHistory(context: Context) {
    private val prefs = context.getSharedPreferences("play_history_v2", Context.MODE_PRIVATE)

    private val _version = MutableStateFlow(0)
    // bumps on every recorded play and every recorded library change so
    // screens can refresh
    val version: StateFlow<Int> = _version

    /** last launch time; 0 if never played */
    fun lastPlayed(key: String): Long = prefs.getLong("played_$key", 0L)

    /**
     * When this game was first seen in the library. Games found while their
     * store was first seeded, or within [SETTLE_MS] after that, read as 0
     * (see [settled]).
     */
    fun added(key: String): Long = settled(key, prefs.getLong("added_$key", 0L))

    /** When this port was first seen. Same policy as [added]. */
    fun ported(key: String): Long = settled(key, prefs.getLong("ported_$key", 0L))

    /** A stamp less than [SETTLE_MS] past its store's seed time counts as part
     * of the seed and reads as 0. The store is the part of the key before ':';
     * a key without a recorded seed time keeps its stamp. */
    private fun settled(key: String, stamp: Long): Long {
        val seed = prefs.getLong("seededAt_${key.substringBefore(':')}", 0L)
        // Example: for a store seeded at T, a game first seen at T + 5 min reads 0, while one
        // first seen at T + 11 min keeps its stamp, and a stored 0 stays 0. The seed is looked up
        // by the key's prefix before ':', so that prefix must equal the Store name used in
        // noticeLibrary.
        return if (stamp != 0L && stamp - seed < SETTLE_MS) 0L else stamp
    }

    fun played(key: String) {
        prefs.edit().putLong("played_$key", System.currentTimeMillis()).apply()
        // Bumps version on every launch, even a repeat of the same game.
        _version.value += 1
    }

    /**
     * Records the library state after a scan. Games and ports not seen before
     * are stamped with the current time, except on a store's first contact:
     * its import is a seed of the past and is stamped 0.
     */
    fun noticeLibrary(games: List<LibraryGame>, withPort: Set<String>) {
        val now = System.currentTimeMillis()
        val edit = prefs.edit()
        var changed = false
        // per-store seed: known stores extend their history; only first contact
        // seeds (timestamp 0)
        for ((store, members) in games.groupBy { it.store }) {
            val seeded = "seeded_${store.name}"
            // Read from prefs rather than from the pending edit, so the seeded flag written below
            // only counts from the next call on.
            val first = !prefs.getBoolean(seeded, false)
            val stamp = if (first) 0L else now
            for (g in members) {
                // Checks whether the key exists, not its value, so a game seeded at 0 is never
                // restamped later.
                if ("added_${g.key}" !in prefs) {
                    edit.putLong("added_${g.key}", stamp)
                    changed = true
                }
                if (g.key in withPort && "ported_${g.key}" !in prefs) {
                    edit.putLong("ported_${g.key}", stamp)
                    changed = true
                }
            }
            if (first) {
                // the seed moment is kept so [settled] can measure stamps against it
                edit.putBoolean(seeded, true).putLong("seededAt_${store.name}", now)
                changed = true
            }
        }
        // When a scan finds no new game, port or store, nothing is written and version stays put.
        if (changed) {
            edit.apply()
            _version.value += 1
        }
    }

    private companion object {
        // how long after a store's seed new stamps still count as part of the seed
        const val SETTLE_MS = 10L * 60 * 1000
    }
}

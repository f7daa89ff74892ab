/*
 * Provides the shared helpers for Steam sign-in and library sync: turning failures into readable
 * messages, telling a Steam timeout apart from a cancelled caller, formatting product hashes,
 * mapping owned games onto the store-neutral library model, and polling until the game list
 * arrives.
 */
package dev.ralvalio.steam

import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store
import `in`.dragonbra.javasteam.steam.handlers.steamapps.PICSProductInfo
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

fun Throwable.rootMessage(): String {
    var root: Throwable = this
    var text: String? = message
    // Follows the cause chain to its deepest throwable, keeping the last message seen, and stops
    // if a cause points back to itself.
    while (root.cause != null && root.cause !== root) {
        root = root.cause!!
        root.message?.let { text = it }
    }
    root.message?.let { return it }

    val fallback = if (root is CancellationException) {
        "Steam didn't answer in time"
    } else {
        root::class.java.simpleName
    }
    // With outer "Login failed" over a message-less TimeoutException, this gives "Login failed
    // (TimeoutException)"; with no messages at all, "TimeoutException. Try again in a moment."
    return text?.let { "$it ($fallback)" } ?: "$fallback. Try again in a moment."
}

/**
 * Kotlin coroutines use [CancellationException] both for timeouts and for cancellation of the
 * calling scope; it only counts as "Steam did not answer in time" while the caller's job is still
 * active (or there is no job).
 */
suspend fun Throwable.isSteamTimeout(): Boolean {
    if (this !is CancellationException) return false
    val ctx = coroutineContext
    // A missing job gives null, and null != false is true, so it counts as a timeout.
    return ctx[Job]?.isActive != false
}

/**
 * Each hash byte becomes two lowercase hex digits; a null hash gives an empty string.
 */
internal fun PICSProductInfo.shaHex(): String =
    shaHash?.joinToString("") { "%02x".format(it) }.orEmpty()

fun OwnedGame.toLibraryGame(): LibraryGame = LibraryGame(
    store = Store.STEAM,
    id = appId.toString(),
    name = name,
    imageUrl = headerUrl,
    meta = mapOf("branches" to branches.joinToString(",")),
)

/**
 * Polls [snapshot] until it returns a non-empty list (or the timeout passes). An empty list is
 * treated as "still syncing", not as "no games".
 */
suspend fun <T> waitForSteamDownload(
    status: (String) -> Unit,
    timeoutMs: Long = 90_000L,
    snapshot: () -> List<T>?,
): List<T> =
    withTimeoutOrNull(timeoutMs) {
        var lastStatus: String? = null
        while (true) {
            val list = snapshot()
            if (!list.isNullOrEmpty()) return@withTimeoutOrNull list
            // Null means no connection yet, while an empty list means connected but licenses are
            // still pending.
            val msg = if (list == null) "Connecting to Steam…" else "Waiting for Steam game licenses…"
            // Status is reported only when the message changes, not on every 250 ms poll.
            if (msg != lastStatus) {
                status(msg)
                lastStatus = msg
            }
            delay(250)
        }
        @Suppress("UNREACHABLE_CODE")
        null
    } ?: error("Steam did not finish syncing game licenses. Check your connection and Steam account.")

/*
 * Counts unreleased priority claims in one shared StateFlow: start adds one and returns a handle,
 * and yieldLibrary suspends library callers until the count is back to zero. Each claim subtracts
 * at most once, through its handle or its timer, so the count stays at or above zero.
 */
package dev.ralvalio.steam

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Lets a foreground depot fetch take priority over library calls.
 *
 * A fetch claims priority; library calls wait behind it and run as soon as every claim is let go.
 *
 * Fail-open: a hold that nobody releases gives up after [RELEASE_MS].
 */
class DepotPriority {

    /**
     * Zero means library calls may run.
     */
    private val waiting = MutableStateFlow(0)

    /** Claim priority. Library traffic waits until the returned handle is closed. */
    fun start(scope: CoroutineScope): AutoCloseable {
        waiting.update { it + 1 }
        // This flag lets close and the timer both call release but decrement only once, so a claim
        // timed out and then closed counts as one release.
        val released = AtomicBoolean()
        fun release() {
            if (released.compareAndSet(false, true)) waiting.update { it - 1 }
        }
        val ttl = scope.launch {
            delay(RELEASE_MS)
            release()
        }
        return AutoCloseable {
            release()
            // Cancelling the timer keeps it from running on for the full 15 seconds after an
            // explicit release.
            ttl.cancel()
        }
    }

    /** Parks the caller until no depot fetch holds priority. Returns immediately when none does. */
    suspend fun yieldLibrary() {
        // When no claim is held, this returns without collecting the flow.
        if (waiting.value <= 0) return
        // The call suspends until the StateFlow emits 0, then returns, ignoring the value.
        waiting.first { it == 0 }
    }

    /** How long an unreleased hold lasts before it releases itself. */
    private companion object {
        const val RELEASE_MS = 15_000L
    }
}

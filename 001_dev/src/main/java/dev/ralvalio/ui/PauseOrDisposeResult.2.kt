/*
 * Supplies the result that a lifecycle resume/pause effect returns. When it runs on pause or
 * disposal, it only binds the held effect scope to a local variable.
 */
package dev.ralvalio.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/** Pause/dispose result for a [LifecycleResumePauseEffectScope]; it does nothing on pause or disposal. */
class PauseOrDisposeResult(
    private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // This compiles because the effect scope is itself a LifecycleOwner.
        val owner: LifecycleOwner = scope
    }
}

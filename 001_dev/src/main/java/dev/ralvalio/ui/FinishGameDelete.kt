/*
 * Runs the file deletion on Dispatchers.IO, then, back in the caller's context, clears the
 * deleting and bundle flags and increments tick so readers of that state see a change.
 */
package dev.ralvalio.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import dev.ralvalio.Services
import dev.ralvalio.store.LibraryGame
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun finishGameDelete(
    hasDownload: Boolean,
    services: Services,
    game: LibraryGame,
    dropBundles: Boolean,
    bundles: File?,
    deleting: MutableState<Boolean>,
    alsoBundles: MutableState<Boolean>,
    tick: MutableIntState,
) {
    withContext(Dispatchers.IO) { deleteGameData(hasDownload, services, game, dropBundles, bundles) }
    // Reached only after the deletion returns; if it throws, these resets are skipped.
    deleting.value = false
    alsoBundles.value = false
    tick.intValue++
}

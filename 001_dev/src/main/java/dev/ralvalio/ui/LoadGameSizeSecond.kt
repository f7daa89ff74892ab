/*
 * Sets the produced Long to the game's size, computed on Dispatchers.IO so the file query stays
 * off the caller's dispatcher.
 */
package dev.ralvalio.ui

import androidx.compose.runtime.ProduceStateScope
import dev.ralvalio.Services
import dev.ralvalio.store.LibraryGame
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProduceStateScope<Long>.loadGameSizeSecond(services: Services, game: LibraryGame) {
    value = withContext(Dispatchers.IO) { gameSizeBytesSecond(services, game) }
}

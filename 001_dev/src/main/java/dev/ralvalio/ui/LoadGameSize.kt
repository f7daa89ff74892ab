/*
 * Fills a produceState Long with the game's byte size, computed on Dispatchers.IO and assigned
 * once the switch returns.
 */
package dev.ralvalio.ui

import androidx.compose.runtime.ProduceStateScope
import dev.ralvalio.Services
import dev.ralvalio.store.LibraryGame
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProduceStateScope<Long>.loadGameSize(services: Services, game: LibraryGame) {
    value = withContext(Dispatchers.IO) { gameSizeBytes(services, game) }
}

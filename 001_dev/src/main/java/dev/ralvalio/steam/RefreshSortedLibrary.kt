package dev.ralvalio.steam

import kotlinx.coroutines.CoroutineScope

/** Loads the owned-games library in [scope]. */
internal suspend fun refreshSortedLibrary(m: SteamManager, scope: CoroutineScope): List<OwnedGame> = with(m) { scope.loadLibrary() }

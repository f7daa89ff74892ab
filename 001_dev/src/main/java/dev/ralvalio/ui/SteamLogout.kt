package dev.ralvalio.ui

import dev.ralvalio.steam.SteamManager

/** The Steam logout action. */
internal fun steamLogout(manager: SteamManager): () -> Unit = { manager.logout() }

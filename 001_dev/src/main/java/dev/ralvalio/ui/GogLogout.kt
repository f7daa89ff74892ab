package dev.ralvalio.ui

import dev.ralvalio.gog.GogClient

/** The GOG logout action. */
internal fun gogLogout(client: GogClient): () -> Unit = { client.logout() }

package dev.ralvalio.ui

import dev.ralvalio.epic.EpicClient

/** The Epic logout action. */
internal fun epicLogout(client: EpicClient): () -> Unit = { client.logout() }

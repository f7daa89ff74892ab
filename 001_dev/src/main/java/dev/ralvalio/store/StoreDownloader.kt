package dev.ralvalio.store

import java.io.File

/**
 * A store that can download one of its library games.
 */
interface StoreDownloader {
    /**
     * Download the game described by [game] to [dir], reporting progress as a
     * fraction and a status line. May throw.
     */
    suspend fun download(game: LibraryGame, dir: File, onProgress: (Float, String) -> Unit)
}

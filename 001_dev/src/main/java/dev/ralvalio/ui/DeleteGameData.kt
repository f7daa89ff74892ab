/*
 * Deletes the game's download if present, and its bundles tree only when requested and non-null.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services
import dev.ralvalio.store.LibraryGame
import java.io.File

fun deleteGameData(hasDownload: Boolean, services: Services, game: LibraryGame, dropBundles: Boolean, bundles: File?) {
    if (hasDownload) services.files.delete(game)
    if (dropBundles) bundles?.deleteRecursively()
}

/*
 * Returns the byte size that services.files reports for the given game.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services
import dev.ralvalio.store.LibraryGame

fun gameSizeBytes(services: Services, game: LibraryGame): Long = services.files.sizeBytes(game)

/*
 * Gives the byte count services.files reports for a library game.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services
import dev.ralvalio.store.LibraryGame

fun gameSizeBytesSecond(services: Services, game: LibraryGame): Long = services.files.sizeBytes(game)

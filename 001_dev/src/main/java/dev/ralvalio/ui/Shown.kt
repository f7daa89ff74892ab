package dev.ralvalio.ui

import dev.ralvalio.store.LibraryGame

/** A row as rendered, with its installed state and played/added times. */
data class Shown(
    val row: LibRow,
    val installed: Boolean,
    val played: Long,
    val added: Long,
) { val game: LibraryGame get() = row.game }

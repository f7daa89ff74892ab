/*
 * Hands history the owned games that are not port-less placeholders, plus the deduplicated keys of
 * games that have ports.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services

internal suspend fun noticeLibraryRows(s: Services, rows: List<LibRow>) {
    s.history.noticeLibrary(
        rows.filterNot { it.game.isUnowned || (it.game.isPlaceholder && it.ports <= 0) }.map { it.game },
        rows.filter { it.ports > 0 }.map { it.game.key }.toSet(),
    )
}

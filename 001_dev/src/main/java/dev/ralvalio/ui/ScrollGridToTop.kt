/*
 * Jumps the grid to index 0 at once, with no animation, and suspends until the jump is done.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.lazy.grid.LazyGridState

/** Snap the shelf grid to its first cell. */
internal suspend fun scrollGridToTop(grid: LazyGridState) {
    grid.scrollToItem(0)
}

/*
 * Turns gamepad presses on the Discover screen into state changes. Y sets the searching flag, and
 * L1 or R1 picks the previous or next shelf, wrapping around the ends, and passes it to select
 * along with scope, last and grid. The handler returns true only for these three buttons and false
 * for every other event.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.CoroutineScope

/** Discover shortcuts: Y opens search, L1/R1 step through the shelves. */
private class DiscoverKeyHandler(
    private val searching: MutableState<Boolean>,
    private val shelf: MutableState<Shelf>,
    private val scope: CoroutineScope,
    private val last: MutableState<String?>,
    private val grid: LazyGridState,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = when (Gamepad.button(event)) {
        // Y: open the search.
        Gamepad.Button.Y -> {
            searching.value = true
            true
        }
        Gamepad.Button.L1 -> {
            // Adding the size before subtracting 1 keeps the operand from going negative. With 4
            // shelves at ordinal 0, (0 + 4 - 1) % 4 = 3, which is the last shelf.
            select(
                scope, shelf, last, grid,
                Shelf.entries[(shelf.value.ordinal + Shelf.entries.size - 1) % Shelf.entries.size],
            )
            true
        }
        Gamepad.Button.R1 -> {
            // With 4 shelves, ordinal 3 wraps to (3 + 1) % 4 = 0.
            select(
                scope, shelf, last, grid,
                Shelf.entries[(shelf.value.ordinal + 1) % Shelf.entries.size],
            )
            true
        }
        else -> false
    }
}

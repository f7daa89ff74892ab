/*
 * Maps gamepad buttons, read through Gamepad.button, to library-screen actions. The shoulder
 * buttons step the store tab or jump through the shown items, and X opens the view menu. Y starts
 * a search and focuses its field, and SELECT opens the filter menu. Every handled button returns
 * true and anything else returns false.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import dev.ralvalio.store.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class GamepadKeyHandler(
    private val scope: CoroutineScope,
    private val tabs: List<Store?>,
    private val storeFilter: MutableState<Store?>,
    private val carouselState: LazyListState,
    private val gridState: LazyGridState,
    private val currentShown: State<List<Shown>>,
    private val sort: MutableState<LibSort>,
    private val view: MutableState<LibView>,
    private val jumpLetter: MutableState<Char?>,
    private val viewMenu: MutableState<Boolean>,
    private val searching: MutableState<Boolean>,
    private val searchFocus: FocusRequester,
    private val filterMenu: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        when (Gamepad.button(event)) {
            // L1 and R1 pass -1 and +1 to step backward or forward through tabs, whose entries may
            // be null.
            Gamepad.Button.L1 -> {
                libraryContentSwitchTab(tabs, storeFilter, -1)
                true
            }

            Gamepad.Button.R1 -> {
                libraryContentSwitchTab(tabs, storeFilter, +1)
                true
            }

            // L2 and R2 make the same jump as LibraryJumpCollector, with a fixed step of -1 or +1.
            Gamepad.Button.L2 -> {
                libraryContentJump(carouselState, gridState, currentShown, sort, view, jumpLetter, scope, -1)
                true
            }

            Gamepad.Button.R2 -> {
                libraryContentJump(carouselState, gridState, currentShown, sort, view, jumpLetter, scope, +1)
                true
            }

            Gamepad.Button.X -> {
                setViewMenu(viewMenu, true)
                true
            }

            Gamepad.Button.Y -> {
                setSearching(searching, true)
                // Give the search field a moment to appear before focusing it.
                scope.launch {
                    delay(50)
                    // runCatching swallows any exception from requestFocus, so the launched
                    // coroutine does not fail.
                    runCatching { searchFocus.requestFocus() }
                }
                true
            }

            Gamepad.Button.SELECT -> {
                setFilterMenu(filterMenu, true)
                true
            }

            else -> false
        }
}

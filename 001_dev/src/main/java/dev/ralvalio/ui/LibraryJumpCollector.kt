/*
 * Collects integer steps from a flow and forwards each one to libraryContentJump, together with
 * the library's list and grid state, sort, view, jump letter and scope. The emitted value goes
 * through unchanged as the last argument, in the same place the gamepad handler puts -1 or +1.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryJumpCollector(
    private val carouselState: LazyListState,
    private val gridState: LazyGridState,
    private val currentShown: State<List<Shown>>,
    private val sort: MutableState<LibSort>,
    private val view: MutableState<LibView>,
    private val jumpLetter: MutableState<Char?>,
    private val scope: CoroutineScope,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = libraryContentJump(carouselState, gridState, currentShown, sort, view, jumpLetter, scope, value)
}

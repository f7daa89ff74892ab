/*
 * Wraps closeSearch as a no-argument callback that captures the query and searching flags, the
 * shown rows, a coroutine scope, the carousel and grid scroll states and the library view. It
 * passes all of them to closeSearch on every call.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/** Closes the library search. */
internal class CloseSearchAction(
    private val query: MutableState<String>,
    private val searching: MutableState<Boolean>,
    private val currentShown: State<List<Shown>>,
    private val scope: CoroutineScope,
    private val carouselState: LazyListState,
    private val gridState: LazyGridState,
    private val view: MutableState<LibView>,
) : () -> Unit {
    /**
     * The state holders are passed as references, so closeSearch reads their values when it is
     * invoked.
     */
    override fun invoke() = closeSearch(query, searching, currentShown, scope, carouselState, gridState, view)
}

/*
 * Keeps library filters, view, sort, focus tracking and scroll states in one singleton of Compose
 * states, so they outlive the library screen. Only view and sort persist, through load and save on
 * one preferences file.
 */
package dev.ralvalio.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import dev.ralvalio.ports.SetupLevel
import dev.ralvalio.store.Store

/** Library filter, selection and scroll state kept across navigation. */
object LibraryFilters {
    val onlyPorts = mutableStateOf(true)
    val onlyInstalled = mutableStateOf(false)
    val level = mutableStateOf<SetupLevel?>(null)
    val store = mutableStateOf<Store?>(null)
    val query = mutableStateOf("")
    val system = mutableStateOf<String?>(null)

    /* View and sort are persisted via load/save. */
    val view = mutableStateOf(LibView.COVERS)
    val sort = mutableStateOf(LibSort.SETUP)
    /** Id of the currently focused game, if any. */
    val focused = mutableStateOf<String?>(null)
    /** Focus target the library page should move to next. */
    val pendingFocus = mutableStateOf<String?>(null)
    /** Id of the game that should regain focus on return. */
    val returnFocus = mutableStateOf<String?>(null)
    /** Id of the game focus was last requested for. */
    var lastRequested: String? = null

    /** Requests focus for the given game: records it, clears the current focus
     *  and sets it as the pending target. null ids are ignored. */
    fun focus(id: String?) {
        if (id == null) return
        // Clearing focused before setting pendingFocus means the old id no longer reads as focused
        // while the new target is pending.
        lastRequested = id; focused.value = null
        pendingFocus.value = id
    }
    /** Grid state per view, plus the carousel's list state. */
    val gridStates = mutableMapOf<LibView, LazyGridState>()
    /**
     * One list state created with the object and shared by the carousel, so its scroll position
     * persists across navigation.
     */
    val carouselState = LazyListState()

    private var loaded = false

    /** Restores view and sort from preferences; only the first call has effect. */
    fun load(ctx: Context) {
        // The flag is set before reading, so later calls never overwrite view or sort values
        // changed since the first load.
        if (loaded) return; loaded = true
        val p = ctx.getSharedPreferences("library_ui", Context.MODE_PRIVATE)
        // A missing key makes the !! throw, and an unknown name makes valueOf throw; runCatching
        // turns either into the COVERS default.
        view.value = runCatching { LibView.valueOf(p.getString("view", null)!!) }.getOrDefault(LibView.COVERS)
        sort.value = runCatching { LibSort.valueOf(p.getString("sort", null)!!) }.getOrDefault(LibSort.SETUP)
    }

    /**
     * Writes with apply, so it returns before the data reaches disk, storing the enum names that
     * load reads back through valueOf.
     */
    fun save(ctx: Context) {
        ctx.getSharedPreferences("library_ui", Context.MODE_PRIVATE).edit()
            .putString("view", view.value.name).putString("sort", sort.value.name).apply()
    }
}

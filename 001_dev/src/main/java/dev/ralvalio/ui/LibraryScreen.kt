/*
 * The library screen (also the Installed and Consoles destinations): store tabs, a search field,
 * view, sort and filter menus, the games as a grid, list or carousel, and a big letter while L2/R2
 * jump. Filters, view and sort live in LibraryFilters; gamepad keys go through GamepadKeyHandler.
 */
package dev.ralvalio.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.ViewModule
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.grid.LazyGridState
import dev.ralvalio.ports.SetupLevel
import dev.ralvalio.store.Store
import kotlinx.coroutines.delay

/**
 * [fixed] pins the store (Consoles) and hides the tabs; [installedOnly] is the Installed view.
 * [open] gets the game's key.
 */
@Composable
fun LibraryScreen(
    title: String,
    games: List<Shown>,
    loading: Boolean,
    rail: Boolean,
    menu: () -> Unit,
    open: (String) -> Unit,
    fixed: Store? = null,
    installedOnly: Boolean = false,
) {
    // The context is used only by LibraryFilters.save, which runs when a view or sort entry is
    // picked from the View menu.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Store, view, sort and query come from LibraryFilters rather than from remember, so they
    // outlive this composition. The Library, Installed and Consoles destinations all read the same
    // values.
    val storeFilter = LibraryFilters.store
    val view = LibraryFilters.view
    val sort = LibraryFilters.sort
    val query = LibraryFilters.query
    // Search mode, the two menus and the jump overlay letter are local to this screen and reset
    // when it leaves composition.
    val searching = remember { mutableStateOf(false) }
    val viewMenu = remember { mutableStateOf(false) }
    val filterMenu = remember { mutableStateOf(false) }
    val jumpLetter = remember { mutableStateOf<Char?>(null) }
    // This holds the key of the card opened last. The carousel's open lambda sets it, and
    // ItemContent receives it. The opening focus effect compares it with the shown keys.
    val last = LibraryFilters.returnFocus
    val searchFocus = remember { FocusRequester() }
    val card = remember { FocusRequester() }
    val current = remember { FocusRequester() } // the selected tab, or Search where there are no tabs
    // The grid state is looked up per view in a LibraryFilters map, so each view keeps its own
    // scroll position. getOrPut creates a LazyGridState only the first time a view is shown.
    val gridState = LibraryFilters.gridStates.getOrPut(view.value) { LazyGridState() }
    val carouselState = LibraryFilters.carouselState
    // The leading null is the "All" tab, and BACKUP never gets a tab. With fixed set the list is
    // empty, so the tab row is not drawn and libraryContentSwitchTab returns at once.
    val tabs: List<Store?> = if (fixed != null) emptyList() else listOf(null) + Store.entries.filter { it != Store.BACKUP }

    // Each filter state read inside the block is also listed as a key, so the list is refiltered
    // and resorted whenever any of them changes.
    val shown = remember(games, fixed, installedOnly, storeFilter.value, query.value, sort.value,
        LibraryFilters.onlyPorts.value, LibraryFilters.onlyInstalled.value, LibraryFilters.level.value,
        LibraryFilters.system.value) {
        // A fixed store overrides whatever tab is selected in storeFilter.
        val store = fixed ?: storeFilter.value
        // Blank or space-only input trims to "", and every name contains "", so the query then
        // filters nothing out.
        val q = query.value.trim()
        games.filter {
            (store == null || it.game.store == store) &&
                (!installedOnly || it.installed) &&
                (!LibraryFilters.onlyInstalled.value || it.installed) &&
                (!LibraryFilters.onlyPorts.value || it.row.ports > 0) &&
                (LibraryFilters.level.value == null || it.row.level == LibraryFilters.level.value) &&
                (LibraryFilters.system.value == null || it.game.meta["system"] == LibraryFilters.system.value) &&
                it.game.name.contains(q, ignoreCase = true)
        }.let { list ->
            when (sort.value) {
                // Names compare lowercased, so "alpha" and "Alpha" sort together.
                LibSort.NAME -> list.sortedBy { it.game.name.lowercase() }
                // Most recently played comes first, and ADDED below orders the newest additions
                // first in the same way.
                LibSort.PLAYED -> list.sortedByDescending { it.played }
                LibSort.ADDED -> list.sortedByDescending { it.added }
                // Games with no setup level get SetupLevel.entries.size, one past the last
                // ordinal, so they sort after every levelled game. Ties within a level are broken
                // by lowercased name.
                LibSort.SETUP -> list.sortedWith(compareBy<Shown> { it.row.level?.ordinal ?: SetupLevel.entries.size }
                    .thenBy { it.game.name.lowercase() })
            }
        }
    }
    // The trigger collector is started once by LaunchedEffect(Unit), and the key handler and close
    // action are built from states. Reading the list through this State gives them the latest
    // filtered list, not the one from their first composition.
    val currentShown = rememberUpdatedState(shown)
    // The handler is rebuilt on every composition and only receives states and scopes, so it acts
    // on current values when a key arrives.
    val handler = GamepadKeyHandler(
        scope, tabs, storeFilter, carouselState, gridState, currentShown, sort, view, jumpLetter,
        viewMenu, searching, searchFocus, filterMenu,
    )
    // The same close action serves the system Back handler below and the search field's close
    // button.
    val closeSearch = CloseSearchAction(query, searching, currentShown, scope, carouselState, gridState, view)
    // Back is intercepted only while the search field is open. Otherwise it falls through to the
    // next handler.
    BackHandler(searching.value, closeSearch)
    // Keyed on Unit, the trigger collector runs for as long as the screen is composed and is
    // cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        Gamepad.triggers.collect(LibraryJumpCollector(carouselState, gridState, currentShown, sort, view, jumpLetter, scope))
    }
    // The overlay letter clears 800 ms after it is set. A jump that sets a different letter
    // restarts the effect and so the timer.
    LaunchedEffect(jumpLetter.value) { if (jumpLetter.value != null) { delay(800); jumpLetter.value = null } }
    // Focus enters the screen on opening (on the card opened last, else the selected tab), so its keys work.
    LaunchedEffect(Unit) { runCatching { (if (shown.any { it.game.key == last.value }) card else current).requestFocus() } }

    // A preview handler on the outer column sees gamepad keys before any focused child does.
    Column(Modifier.fillMaxSize().onPreviewKeyEvent(handler)) {
        // weight(1f) takes the height left over after the hint bar at the bottom.
        Column(Modifier.weight(1f).padding(horizontal = 14.dp)) {
            Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
                // With a rail on screen the navigation is reachable directly, so the menu button
                // is shown only without one.
                if (!rail) IconButton(menu, Modifier.focusRing()) { Icon(Icons.Outlined.Menu, "Menu") }
                Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                // The count is taken after filtering, not from the full games list.
                Text("${shown.size} games", color = MaterialTheme.colorScheme.onSurfaceVariant)
                // When there are no tabs, this button carries the current requester, so the
                // opening focus effect still has a target.
                IconButton({ setSearching(searching, true) }, Modifier.then(if (tabs.isEmpty()) Modifier.focusRequester(current) else Modifier)
                    .focusRing()) { Icon(Icons.Outlined.Search, "Search") }
                Box {
                    IconButton({ setViewMenu(viewMenu, true) }, Modifier.focusRing()) { Icon(Icons.Outlined.ViewModule, "View") }
                    DropdownMenu(viewMenu.value, { viewMenu.value = false }) {
                        // A bullet marks the active entry. Choosing a view or a sort closes the
                        // menu and saves the filters.
                        LibView.entries.forEach { v ->
                            DropdownMenuItem({ Text((if (v == view.value) "• " else "") + v.label) },
                                { view.value = v; viewMenu.value = false; LibraryFilters.save(context) })
                        }
                        // Sort entries share this menu with the view entries, after all of them.
                        LibSort.entries.forEach { s ->
                            DropdownMenuItem({ Text((if (s == sort.value) "• " else "") + "Sort: " + s.label) },
                                { sort.value = s; viewMenu.value = false; LibraryFilters.save(context) })
                        }
                    }
                }
                Box {
                    IconButton({ setFilterMenu(filterMenu, true) }, Modifier.focusRing()) { Icon(Icons.Outlined.FilterList, "Filters") }
                    DropdownMenu(filterMenu.value, { filterMenu.value = false }) {
                        // The two toggles leave the filter menu open and do not save. Picking a
                        // setup level closes it.
                        DropdownMenuItem({ Text("Only games with ports") },
                            { LibraryFilters.onlyPorts.value = !LibraryFilters.onlyPorts.value },
                            trailingIcon = { Checkbox(LibraryFilters.onlyPorts.value, null) })
                        DropdownMenuItem({ Text("Only installed") },
                            { LibraryFilters.onlyInstalled.value = !LibraryFilters.onlyInstalled.value },
                            trailingIcon = { Checkbox(LibraryFilters.onlyInstalled.value, null) })
                        (listOf<SetupLevel?>(null) + SetupLevel.entries).forEach { l ->
                            DropdownMenuItem({ Text((if (l == LibraryFilters.level.value) "• " else "") + (l?.label ?: "Any setup")) },
                                { LibraryFilters.level.value = l; filterMenu.value = false })
                        }
                    }
                }
            }
            // The LaunchedEffect inside this branch runs again each time search opens, moving
            // focus into the field.
            if (searching.value) {
                SearchField(query.value, { query.value = it }, searchFocus, closeSearch, Modifier.fillMaxWidth())
                LaunchedEffect(Unit) { runCatching { searchFocus.requestFocus() } }
            }
            // The tab row scrolls horizontally when the chips are wider than the screen.
            if (tabs.isNotEmpty()) Row(Modifier.horizontalScroll(rememberScrollState())) {
                // Only the selected chip is attached to the current requester, so the opening
                // focus lands on the active tab.
                tabs.forEach { t ->
                    FilterChip(
                        selected = storeFilter.value == t,
                        onClick = { storeFilter.value = t },
                        label = { Text(t?.label ?: "All") },
                        modifier = Modifier.then(if (storeFilter.value == t) Modifier.focusRequester(current) else Modifier)
                            .focusRing().padding(horizontal = 4.dp),
                    )
                }
            }
            if (loading) LinearProgressIndicator(Modifier.fillMaxWidth().height(2.dp))
            // While loading, the empty message says the libraries are loading instead of
            // suggesting sign-in or filter changes.
            if (shown.isEmpty()) Text(
                if (loading) "Loading your libraries…" else "Nothing here yet. Sign in to a store in Accounts, or change the filters.",
                Modifier.padding(12.dp),
            )
            // This Box hosts the game list with the letter overlay aligned over its centre.
            Box(Modifier.fillMaxSize()) {
                if (view.value == LibView.CAROUSEL) {
                    // The key is stored in last before open runs, so the card can be found again
                    // when focus returns to this screen.
                    val item = CarouselItemContent(shown) { _, key -> last.value = key; open(key) }
                    LazyRow(
                        Modifier.fillMaxSize().padding(vertical = 24.dp),
                        state = carouselState,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Items are keyed by game key, which keeps item state attached to its game
                        // when the list is refiltered.
                        items(shown.size, CarouselItemKey({ _, s -> s.game.key }, shown), CarouselItemType(shown)) { i ->
                            with(item) { Item(i) }
                        }
                    }
                } else {
                    // LIST uses one full-width column. The other grid views set a minimum cell
                    // width, so the column count follows the screen width.
                    val cells = when (view.value) {
                        LibView.LIST -> GridCells.Fixed(1)
                        LibView.COMPACT -> GridCells.Adaptive(120.dp)
                        LibView.COVERS -> GridCells.Adaptive(200.dp)
                        else -> GridCells.Adaptive(160.dp)
                    }
                    // ItemContent gets the card requester and last, which ties grid cards into the
                    // opening focus logic.
                    val content = ItemContent(shown, card, last, open)
                    LazyVerticalGrid(
                        columns = cells,
                        state = gridState,
                        contentPadding = PaddingValues(vertical = 6.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // Each cell spans one column and is keyed by game key.
                        items(
                            shown.size,
                            ItemKeyLookup({ (it as Shown).game.key }, shown),
                            ItemSpanLookup({ GridItemSpan(1) }, shown),
                            ItemContentTypeLookup(ItemKeyNone, shown),
                        ) { content(this, it) }
                    }
                }
                // The overlay is declared after the list, so it draws on top of it.
                jumpLetter.value?.let { letter ->
                    Text(
                        letter.toString(),
                        Modifier.align(Alignment.Center)
                            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.9f), RoundedCornerShape(16.dp))
                            .padding(horizontal = 28.dp, vertical = 12.dp),
                        fontSize = 56.sp,
                    )
                }
            }
        }
        // The hint bar names the gamepad bindings that the key handler and trigger collector act
        // on.
        HintBar(listOf("L1/R1" to "Store", "L2/R2" to "Jump", "X" to "View", "Y" to "Search", "Select" to "Filters"))
    }
}

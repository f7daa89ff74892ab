/*
 * Builds two Compose screens: a filterable grid of games with ports, and a settings page, both
 * sharing a title row, a hint bar and gamepad-friendly focus handling. In the discover screen, the
 * shelf, query and search flags drive a remembered result list, and three focus requesters move
 * focus between the search field, the selected chip and the last opened tile. L1/R1 and Y are
 * caught before children see them, so shelf switching and search work wherever focus sits. The
 * settings screen reads and writes shared library filters and app services, and builds its rows
 * from the private Setting and Choice helpers.
 */
package dev.ralvalio.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Sort
import androidx.compose.material.icons.outlined.TipsAndUpdates
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.ralvalio.RalvaLioApp
import dev.ralvalio.StepOverlay
import dev.ralvalio.ports.SetupLevel
import kotlinx.coroutines.launch

/**
 * Title row of fixed 56dp height; the title takes all leftover width through weight, so the
 * actions slot is pushed to the right edge.
 */
@Composable
private fun PageTitle(
    title: String, rail: Boolean, menu: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
        // With a navigation rail on screen the menu button is not needed.
        if (!rail) IconButton(menu, Modifier.focusRing()) { Icon(Icons.Outlined.Menu, "Menu") }
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        actions()
    }
}

/**
 * Searchable grid of games that have ports, filtered by shelf chips.
 */
@Composable
fun DiscoverScreen(games: List<Shown>, rail: Boolean, menu: () -> Unit, open: (String) -> Unit) {
    // Saved with rememberSaveable, so shelf, query, search mode and last opened tile survive
    // configuration changes and returning from the opened game.
    var shelf by rememberSaveable { mutableStateOf(Shelf.ALL) }
    var query by rememberSaveable { mutableStateOf("") }
    var searching by rememberSaveable { mutableStateOf(false) }
    var last by rememberSaveable { mutableStateOf<String?>(null) } // key of the opened tile, refocused on return
    val grid = rememberLazyGridState()
    val scope = rememberCoroutineScope()
    val search = remember { FocusRequester() }
    val current = remember { FocusRequester() }   // attached to the selected shelf chip
    val card = remember { FocusRequester() }      // attached to the tile matching `last`
    // Recomputed only when games, shelf or query change; trimming the query means a query of
    // spaces alone matches every name.
    val results = remember(games, shelf, query) {
        games
            .filter {
                // Tiles need at least one port and a real game before the shelf test is applied.
                it.row.ports > 0 && !it.game.isPlaceholder &&
                    it.game.name.contains(query.trim(), ignoreCase = true) &&
                    when (shelf) {
                        Shelf.ALL -> true
                        Shelf.EASY -> it.row.level == SetupLevel.ONE_CLICK
                        Shelf.OWNED -> !it.game.isUnowned
                        Shelf.MORE -> it.game.isUnowned
                    }
            }
            .sortedWith(compareBy<Shown> { it.game.isUnowned }.thenBy { it.game.name.lowercase() })
    }
    // Every shelf change forgets the remembered tile and jumps the grid to the top, so the
    // return-focus effect cannot chase a tile from the previous filter.
    fun select(s: Shelf) {
        shelf = s
        last = null
        scope.launch { grid.scrollToItem(0) }
    }
    // Reselecting the current shelf reuses select for its scroll-to-top and clearing of last after
    // the query is wiped.
    fun close() {
        searching = false; query = ""
        select(shelf)
    }
    // Only active while searching, so outside search the back press falls through to outer
    // handlers.
    BackHandler(searching) { close() }
    // Land focus on the search field when it opens, on the selected chip otherwise.
    LaunchedEffect(searching, shelf) { (if (searching) search else current).requestFocus() }
    // Return path: land focus on the tile that was opened, scrolling to it if it is off screen.
    LaunchedEffect(last, results) {
        // Finds where the opened tile now sits in the filtered list; a null last matches no key,
        // giving -1.
        val index = results.indexOfFirst { it.game.key == last }
        // Nothing to restore, either because no tile was opened or it is filtered out.
        if (index < 0) return@LaunchedEffect
        // Scrolling only when the item is off screen avoids jumping a grid whose target is already
        // visible.
        if (grid.layoutInfo.visibleItemsInfo.none { it.index == index }) grid.scrollToItem(index)
        withFrameNanos { }   // one frame so the item mounts before focusing
        // runCatching stops a focus failure, such as the requester not yet being attached, from
        // ending the effect before last is cleared.
        runCatching { card.requestFocus() }
        // Clearing last detaches the card requester from the tile and keeps this effect from
        // refocusing on later result changes.
        last = null
    }
    Column(
        Modifier.fillMaxSize()
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Cycling wraps in both directions: with n shelves, L1 on ordinal 0 gives (0 + n -
                // 1) % n = n - 1, the last shelf. Adding size first keeps the left side
                // non-negative, so % never yields -1.
                val shelves = Shelf.entries
                when (event.key) {
                    Key.ButtonL1 -> { select(shelves[(shelf.ordinal + shelves.size - 1) % shelves.size]); true }
                    Key.ButtonR1 -> { select(shelves[(shelf.ordinal + 1) % shelves.size]); true }
                    // Returning true consumes the key; the focus effect then moves focus into the
                    // newly shown search field.
                    Key.ButtonY -> { searching = true; true }
                    else -> false
                }
            },
        horizontalAlignment = Alignment.Start,
    ) {
        // The weighted inner column takes all height above the hint bar, which stays pinned at the
        // bottom.
        Column(
            Modifier.weight(1f).padding(horizontal = 14.dp),
            horizontalAlignment = Alignment.Start,
        ) {

        PageTitle("Discover", rail, menu) {
            Text("${results.size} games", color = MaterialTheme.colorScheme.onSurfaceVariant)
            IconButton(onClick = { searching = true }, modifier = Modifier.focusRing()) {
                Icon(Icons.Outlined.Search, "Search")
            }
        }
        if (searching) {
            // Each edit scrolls the grid back to the top so the first matches are visible; closing
            // the field runs close and clears the query.
            SearchField(
                query, { query = it; scope.launch { grid.scrollToItem(0) } },
                search, ::close,
                Modifier.fillMaxWidth(),
            )
        }
        // Horizontally scrollable, so chips that do not fit stay reachable.
        Row(Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.Top) {
            Shelf.entries.forEach { s ->
                FilterChip(
                    selected = shelf == s,
                    onClick = { select(s) },
                    label = { Text(s.label) },
                    modifier = Modifier
                        .then(if (shelf == s) Modifier.focusRequester(current) else Modifier)
                        .focusRing()
                        .padding(horizontal = 4.dp),
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = MaterialTheme.colorScheme.primary,
                        selectedLabelColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                )
            }
        }
        if (results.isEmpty()) Text(
            "No matching ports. Try another filter or search.",
            Modifier.padding(12.dp),
        )
        // Adaptive columns fit as many cells of at least the given width as the space allows;
        // wider cells are used when the rail is shown.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(if (rail) 162.dp else 128.dp),
            state = grid,
            contentPadding = PaddingValues(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Keying items by game key keeps item identity stable as the filter changes, which the
            // refocus scroll relies on.
            items(results, key = { it.game.key }) { item ->
                PortTile(
                    item,
                    { last = item.game.key; open(item.game.key) },
                    Modifier.then(if (item.game.key == last) Modifier.focusRequester(card) else Modifier),
                )
            }
        }
        }
        // Labels mirror the key handling above: L1/R1 cycle shelves and Y opens search.
        HintBar(listOf("Start" to "Menu", "L1/R1" to "Filter", "Y" to "Search", "A" to "Open"))
    }
}

/**
 * Library layout options, setup preferences and the about section.
 */
@Composable
fun SettingsScreen(rail: Boolean, menu: () -> Unit) {
    // Context is needed to persist filters and to read and change the overlay setting.
    val context = LocalContext.current
    val services = RalvaLioApp.services
    val viewFr = remember { FocusRequester() }
    // Delegates to shared state in LibraryFilters, so changes here show up in any other screen
    // reading the same state.
    var view by LibraryFilters.view
    var sort by LibraryFilters.sort
    // Both values come from lifecycle-aware flow collection, so this screen only reflects what
    // services publish.
    val showUnowned by services.showUnowned.collectAsStateWithLifecycle()
    val loading by services.libraryLoading.collectAsStateWithLifecycle()
    // Local copy of the overlay flag, read once when first composed and then kept in step by the
    // toggle below.
    var overlayOn by remember { mutableStateOf(StepOverlay.enabled(context)) }
    // Focus lands on the first setting when Settings opens.
    LaunchedEffect(Unit) { viewFr.requestFocus() }
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
        Column(Modifier.weight(1f).padding(horizontal = 16.dp), horizontalAlignment = Alignment.Start) {
        PageTitle("Settings", rail, menu)
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Section("Library")
            Choice(Icons.Outlined.GridView, "Layout", view, LibView.entries, { it.label },
                Modifier.focusRequester(viewFr)) { view = it; LibraryFilters.save(context) }
            Choice(Icons.Outlined.Sort, "Sort by", sort, LibSort.entries, { it.label }) { sort = it; LibraryFilters.save(context) }
            // The switch has no change handler, so the whole row is the only toggle target and the
            // switch just shows the state.
            Setting(Icons.Outlined.Explore, "Include games you don’t own", {
                services.setShowUnowned(!showUnowned)
            }) { Switch(checked = showUnowned, onCheckedChange = null) }
            Setting(Icons.Outlined.Refresh,
                if (loading) "Refreshing libraries…" else "Refresh libraries",
                { if (!loading) services.refreshAll() }) {
                if (loading) CircularProgressIndicator(Modifier.size(22.dp))
            }
            Section("Setup")
            Setting(Icons.Outlined.TipsAndUpdates, "Show steps over other apps", {
                // The local flag is flipped first and the new value is what gets persisted.
                overlayOn = !overlayOn; StepOverlay.setEnabled(context, overlayOn)
            }) { Switch(checked = overlayOn, onCheckedChange = null) }
            // Shown only when the overlay is on but cannot yet be displayed, pointing the user to
            // grant permission during setup.
            if (overlayOn && !StepOverlay.canShow(context)) Text(
                "Android requires permission to display setup steps over a game. Grant it during setup.",
                Modifier.padding(horizontal = 12.dp), style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Section("About")
            UpdatesCard()
            Spacer(Modifier.height(14.dp))
        }
        }
        HintBar(listOf("Start" to "Menu", "A" to "Select", "B" to "Back"))
    }
}

/**
 * Section headers are plain text in the primary colour, not focusable, so directional focus skips
 * them.
 */
@Composable
private fun Section(label: String) = Text(
    label, color = MaterialTheme.colorScheme.primary,
    style = MaterialTheme.typography.titleSmall,
    modifier = Modifier.padding(start = 8.dp, top = 8.dp, bottom = 4.dp),
)

/**
 * Modifier order matters: focusRing comes before the padding and clip so the ring is drawn outside
 * the rounded card, and clickable follows clip so its ripple stays inside the corners.
 */
@Composable
private fun Setting(
    icon: ImageVector, text: String, onClick: () -> Unit,
    modifier: Modifier = Modifier, trailing: @Composable () -> Unit,
) =
    Row(
        modifier.fillMaxWidth().focusRing().padding(3.dp)
            .clip(RoundedCornerShape(12.dp)).background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .heightIn(min = 52.dp)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Icon(icon, null, Modifier.size(22.dp))
        Text(text, Modifier.weight(1f))
        trailing()
    }

/**
 * Box anchors the dropdown to the setting row so the menu opens next to it.
 */
@Composable
private fun <T> Choice(
    icon: ImageVector, text: String, value: T, options: List<T>,
    label: (T) -> String, modifier: Modifier = Modifier, onPick: (T) -> Unit,
) {
    // Plain remember, so an open menu closes after a configuration change.
    var open by remember { mutableStateOf(false) }
    Box {
        Setting(icon, text, { open = true }, modifier) {
            Text(label(value), color = MaterialTheme.colorScheme.primary)
            Icon(Icons.Outlined.ExpandMore, null)
        }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(label(option)) },
                    trailingIcon = { if (option == value) Icon(Icons.Outlined.Check, null) },
                    onClick = { onPick(option); open = false },
                )
            }
        }
    }
}

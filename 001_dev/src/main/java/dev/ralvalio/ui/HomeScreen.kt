/*
 * Lays out the hub screen around a navigation panel. When there is no rail and the menu is open,
 * it shows a centred full-screen menu overlay; otherwise it shows a row of an optional rail plus
 * the content pane. In both layouts one key handler is attached as a preview listener on the outer
 * box. Focus is driven by effects keyed on the input mode, and the content's saved state is kept
 * per active destination.
 */
package dev.ralvalio.ui

import android.text.format.Formatter
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.DownloadDone
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.material.icons.outlined.Layers
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material.icons.outlined.VideogameAsset
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.ralvalio.RalvaLioApp
import dev.ralvalio.Services
import dev.ralvalio.steam.SteamState
import dev.ralvalio.store.Store
import kotlin.math.cos
import kotlin.math.sin



private val navItems: List<Pair<String, ImageVector>> = listOf(
    "Home" to Icons.Outlined.Home,
    "Library" to Icons.Outlined.GridView,
    "Discover" to Icons.Outlined.Explore,
    "Installed" to Icons.Outlined.DownloadDone,
    "Consoles" to Icons.Outlined.SportsEsports,
    "Accounts" to Icons.Outlined.Person,
    "Settings" to Icons.Outlined.Settings,
)

/**
 * The focus ring, the row clips, the storage panel border and the clickable heading all use this
 * one shape, so their corners match.
 */
private val tile = RoundedCornerShape(12.dp)
/**
 * Border colour for the overlay menu's rounded surface and the storage panel.
 */
private val line = Color(0xFF494752)

/**
 * The rail flag picks the layout. The menu flag changes the layout only when there is no rail, but
 * the key handler reads it in both layouts.
 */
@Composable
fun HubLayout(
    rail: Boolean,
    menu: Boolean,
    active: String,
    focus: FocusRequester,
    openMenu: () -> Unit,
    dismiss: () -> Unit,
    navigate: (String) -> Unit,
    content: @Composable () -> Unit,
) {
    val input = LocalInputModeManager.current
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val holder = rememberSaveableStateHolder()
    // True while an item inside the content pane holds focus, so Enter reaches that item.
    var contentFocused by remember { mutableStateOf(false) }

    // Shared key handler: opens or closes the menu, otherwise hands Back on to the activity.
    fun onKey(event: KeyEvent): Boolean {
        // Only KeyDown is acted on, so each press fires once; key-up events return false and pass
        // through.
        if (event.type != KeyEventType.KeyDown) return false
        // Start opens the menu, or closes it when it is open.
        if (Gamepad.button(event) == Gamepad.Button.START) return handleHubButton(null, menu, dismiss, input, openMenu, event)
        when (event.key) {
            Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> {
                // With the menu already open, Enter falls through to return false, so the focused
                // navigation item receives it.
                if (!menu && !contentFocused) {
                    // Forcing keyboard mode before acting changes input.inputMode, which reruns
                    // the overlay's focus effect.
                    input.requestInputMode(InputMode.Keyboard)
                    openMenu()
                    return true
                }
            }
            Key.Back, Key.Escape, Key.B -> {
                when {
                    menu -> {
                        input.requestInputMode(InputMode.Keyboard)
                        dismiss()
                        return true
                    }
                    // With the menu closed, Back, Escape or B goes to the activity's dispatcher
                    // only if a callback is enabled; otherwise the handler returns false and the
                    // event continues unhandled here.
                    dispatcher != null && dispatcher.hasEnabledCallbacks() -> {
                        input.requestInputMode(InputMode.Keyboard)
                        dispatcher.onBackPressed()
                        return true
                    }
                }
            }
        }
        return false
    }

    if (menu && !rail) {
        // Covers system back that does not reach onKey as a key event, such as a gesture.
        BackHandler(onBack = dismiss)
        Surface(color = MaterialTheme.colorScheme.background) {
            Box(
                Modifier
                    .fillMaxSize()
                    .safeDrawingPadding()
                    .onPreviewKeyEvent(::onKey),
                contentAlignment = Alignment.Center,
            ) {
                val shape = RoundedCornerShape(24.dp)
                Surface(
                    Modifier.border(1.dp, line, shape),
                    shape = shape,
                ) {
                    Navigation(active, focus, navigate, Modifier.width(284.dp))
                }
            }
        }
        // Refocuses the navigation whenever the active destination or the input mode changes, so
        // D-pad input keeps landing inside the menu.
        LaunchedEffect(active, input.inputMode) {
            focus.requestFocus()
        }
        // Content is not composed while the overlay shows. The holder is created above this
        // branch, so the saved state for active survives and is restored when the row layout
        // returns.
        return
    }
    val touchFocus = remember { FocusRequester() }
    val mode = input.inputMode
    // In touch mode, focus is parked on the focusable content box, pulling it off the navigation.
    LaunchedEffect(mode) {
        if (mode == InputMode.Touch) touchFocus.requestFocus()
    }
    Surface(color = MaterialTheme.colorScheme.background) {
        Box(
            Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .onPreviewKeyEvent(::onKey),
        ) {
            Row(Modifier.fillMaxSize()) {
                if (rail) {
                    Navigation(active, focus, navigate, Modifier.width(284.dp))
                }
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .onFocusChanged { contentFocused = it.hasFocus && !it.isFocused }
                        .focusRequester(touchFocus)
                        .focusable(),
                ) {
                    // Keyed by active, so each destination keeps its own saved state across
                    // switches.
                    holder.SaveableStateProvider(active) {
                        content()
                    }
                }
            }
        }
    }
}

/*
 * Turns gamepad key events into hub actions: B goes back and Start opens or closes the menu.
 */

/**
 * Returns true when the event is consumed, so the preview handler stops it from reaching focused
 * children. Any event that is neither a handled B nor START returns false and passes on.
 */
internal fun handleHubButton(
    backDispatcher: OnBackPressedDispatcher?,
    menuOpen: Boolean,
    onMenuAction: () -> Unit,
    inputModeManager: InputModeManager,
    onKeyboardAction: () -> Unit,
    event: KeyEvent,
): Boolean = when {
    // B is consumed on both key down and key up, but back fires only on KeyUp, so one press gives
    // one back. With a null dispatcher, B falls through to the START check.
    event.key == Key.ButtonB && backDispatcher != null -> {
        if (event.type == KeyEventType.KeyUp) backDispatcher.onBackPressed()
        true
    }
    // Unlike the B case, there is no event-type check, so the action runs for every event that
    // Gamepad.button maps to START.
    Gamepad.button(event) == Gamepad.Button.START -> {
        if (menuOpen) {
            onMenuAction()
        } else {
            // Keyboard input mode is requested before onKeyboardAction runs.
            inputModeManager.requestInputMode(InputMode.Keyboard)
            onKeyboardAction()
        }
        true
    }
    else -> false
}

/*
 * Draws a scrollable side navigation column with three parts: a header with an icon and the
 * wordmark, one clickable row per entry in navItems, and a storage panel placed after a weighted
 * spacer. The caller passes in the active label, a FocusRequester and a navigate callback. A click
 * only reports its row's label through navigate, so the caller decides which entry is active and
 * recomposes with the new label. Only the active row carries the FocusRequester, so requesting
 * focus moves to the current entry. Storage figures are read once from the app's files directory.
 */


// Side navigation: a header with the app mark, a list of selectable entries and a
// storage usage indicator at the bottom.
@Composable
private fun Navigation(
    active: String,
    focus: FocusRequester,
    navigate: (String) -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // remember without keys computes these on first composition only, so free and total space are
    // not re-read while this composable stays on screen.
    val filesDir = remember { context.filesDir }
    val free = remember { filesDir.usableSpace }
    // File.totalSpace returns 0 when the size can't be read, and clamping it to 1 keeps the
    // progress ratio below finite instead of dividing by zero.
    val total = remember { filesDir.totalSpace.coerceAtLeast(1L) }
    val colors = MaterialTheme.colorScheme
    // Screens shorter than 540dp get tighter spacing everywhere below: for example, rows have a
    // minimum height of 40dp instead of 49dp, and the header is 38dp tall instead of 58dp.
    val compactNav = LocalConfiguration.current.screenHeightDp < 540
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(if (compactNav) 6.dp else 12.dp),
    ) {
        Row(
            modifier = Modifier.height(if (compactNav) 38.dp else 58.dp).align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Outlined.SportsEsports,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = colors.primary,
            )
            Spacer(Modifier.width(8.dp))
            Wordmark(94)
        }
        // The label is both the visible text and the identity that is compared with active and
        // passed to navigate, so a label that appears twice marks both of its rows active.
        for ((label, icon) in navItems) {
            val isActive = active == label
            val contentColor = if (isActive) colors.onPrimary else colors.onSurface
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = if (compactNav) 40.dp else 49.dp)
                    .then(
                        if (isActive) {
                            // When active matches no label, the requester is attached to no row.
                            Modifier.focusRequester(focus)
                        } else {
                            Modifier
                        },
                    )
                    .semantics { selected = isActive }
                    .focusRing(tile, 2.dp)
                    .padding(4.dp)
                    .clip(tile)
                    .background(if (isActive) colors.primary else Color.Transparent)
                    .clickable { navigate(label) }
                    .padding(
                        horizontal = 12.dp,
                        vertical = if (compactNav) 5.dp else 9.dp,
                    ),
                horizontalArrangement = Arrangement.spacedBy(13.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    icon,
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    tint = contentColor,
                )
                Text(
                    label,
                    color = contentColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

        // The weighted spacer takes the leftover height so the storage panel sits at the bottom
        // when the column's height is bounded.
        Spacer(Modifier.weight(1f))
        Column(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .border(1.dp, line, tile)
                .padding(if (compactNav) 7.dp else 12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Outlined.Storage,
                    contentDescription = null,
                    modifier = Modifier.size(19.dp),
                )
                Text("Storage", modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.labelLarge)
            }
            // The same free value drives the bar below, which shows 1 minus free divided by total.
            // For example, 16 GB free out of 64 GB fills the bar to 0.75.
            Text(
                "${Formatter.formatShortFileSize(context, free)} free",
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // Shows the used share of the storage.
            LinearProgressIndicator(
                progress = { 1f - free.toFloat() / total },
                modifier = Modifier.padding(top = 8.dp).fillMaxWidth().height(6.dp).clip(tile),
            )
        }
    }
}
/*
 * Builds the home screen from the list of shown games, a set of per-store cards and the sign-in
 * state of the store services. The games are filtered down to owned, real entries, and those with
 * at least one port are split into three lists that never overlap: played, installed but unplayed,
 * and neither. The first non-empty one of these fills the main shelf, and the other two appear as
 * extra rows only when they would not repeat the shelf. One FocusRequester marks where d-pad focus
 * lands: on the last tile opened from the shelf, or on the store cards' browse buttons when the
 * shelf is empty. Navigation happens only through the callbacks passed in.
 */


@Composable
fun HomeScreen(
    games: List<Shown>, loading: Boolean, rail: Boolean, menu: () -> Unit,
    open: (String) -> Unit, browse: (Store?) -> Unit, accounts: () -> Unit,
) {
    // Keyed on the games list, so the filter runs again only when a different list arrives; every
    // other list and count on this screen comes from this one.
    val all = remember(games) { games.filter { !it.game.isPlaceholder && !it.game.isUnowned } }
    // Only games with at least one port can be played, so the shelves draw from this list. The
    // store cards count from the unfiltered list instead.
    val canPlay = remember(all) { all.filter { it.row.ports > 0 } }
    // A positive played value marks a game as played, and the highest value comes first.
    val recent = remember(canPlay) { canPlay.filter { it.played > 0 }.sortedByDescending { it.played } }
    // This list isn't remembered, so it is rebuilt on each recomposition. Requiring played == 0
    // keeps it disjoint from recent.
    val installed = canPlay.filter { it.installed && it.played == 0L }
    // Newest first; fills the rail when nothing's been played or installed yet
    val added = remember(canPlay) {
        // Being neither installed nor played keeps this list disjoint from recent and installed,
        // so the three lists together cover canPlay exactly once.
        canPlay.filter { !it.installed && it.played == 0L }.sortedByDescending { it.added }
    }
    // Takes the first non-empty list, capped at 12. For example, with no played games, 3 installed
    // and 20 unplayed downloads, the shelf shows just the 3 installed games.
    val shelf = recent.ifEmpty { installed }.ifEmpty { added }.take(12)

    val firstTile = remember { FocusRequester() }
    // Survives configuration changes and is set whenever a shelf tile is opened, so coming back to
    // the screen puts focus on that tile again.
    var lastFocusedKey by rememberSaveable { mutableStateOf<String?>(null) }
    // If the saved key is no longer on the shelf, this falls back to the first tile. It is null
    // only when the shelf is empty, and the store cards rely on that.
    val lastFocused = shelf.firstOrNull { it.game.key == lastFocusedKey } ?: shelf.firstOrNull()

    // With keyboard/d-pad input the first tile takes focus; otherwise focus waits on the
    // screen's entry point until the d-pad moves into it
    val inputMode = LocalInputModeManager.current.inputMode
    val homeEntry = remember { FocusRequester() }
    // Keyed on Unit, so it runs once per entry into composition, using the input mode read during
    // that composition.
    LaunchedEffect(Unit) {
        (if (inputMode == InputMode.Keyboard) firstTile else homeEntry).requestFocus()
    }

    val svc = RalvaLioApp.services
    // Collected with the lifecycle, so these store states update only while the screen is at least
    // started.
    val steam by svc.steam.state.collectAsStateWithLifecycle()
    val gogOk by svc.gog.signedIn.collectAsStateWithLifecycle()
    val epicOk by svc.epic.signedIn.collectAsStateWithLifecycle()
    val colors = MaterialTheme.colorScheme

    // The outer column carries homeEntry, and its lambda moves focus on to firstTile.
    Column(
        Modifier.fillMaxSize().dpadEntry(homeEntry) { firstTile.requestFocus() },
    ) {
        // The weight gives the scrolling part all the height left over after the hint bar below
        // it.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState())
                .padding(horizontal = if (rail) 24.dp else 14.dp),
        ) {
            // The menu header only shows when there's no navigation rail
            if (!rail) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = menu, modifier = Modifier.focusRing()) {
                        Icon(Icons.Default.Menu, contentDescription = "Menu")
                    }
                    Text("Home", style = MaterialTheme.typography.titleLarge)
                }
            }
            // Orbit is drawn at the full size of the box, underneath the welcome text that sits on
            // its start edge.
            Box(
                Modifier.fillMaxWidth().heightIn(min = if (rail) 138.dp else 176.dp),
            ) {
                Orbit(Modifier.matchParentSize())
                Column(
                    Modifier.align(Alignment.CenterStart)
                        .padding(start = 5.dp, top = 14.dp, bottom = 12.dp),
                ) {
                    Text("Welcome to", fontFamily = FontFamily.Monospace, fontSize = 16.sp)
                    Spacer(Modifier.height(9.dp))
                    Wordmark(if (rail) 196 else 172)
                    Spacer(Modifier.height(12.dp))
                    Text(
                        if (rail) "PC and console ports on Android" else "PC and console ports\non Android",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // The 2dp bar appears only while loading is true and disappears without leaving a gap.
            if (loading) LinearProgressIndicator(Modifier.fillMaxWidth().height(2.dp))
            UpdateBanner()

            // The heading names whichever list fed the shelf, using the same order of preference
            // as shelf.
            if (shelf.isNotEmpty()) {
                Heading(
                    Icons.Outlined.SportsEsports,
                    when {
                        recent.isNotEmpty() -> "Continue playing"
                        installed.isNotEmpty() -> "Ready to play"
                        else -> "Explore your ports"
                    },
                ) { browse(null) }
                Row(
                    Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Only the tile equal to lastFocused carries firstTile. Opening any tile
                    // records its key, which is the only place lastFocusedKey is written.
                    shelf.forEach { g ->
                        GameTile(
                            g,
                            modifier = if (g == lastFocused)
                                Modifier.focusRequester(firstTile) else Modifier,
                        ) { open(g.game.id); lastFocusedKey = g.game.key }
                    }
                }
            }

            // One store's card: its account state or counts, and a way into its library
            @Composable
            fun StoreTile(store: Store, modifier: Modifier) {
                // Every owned game of this store counts here, including those without ports, so dl
                // + cloud always equals group.size.
                val group = all.filter { it.game.store == store }
                val dl = group.count { it.installed }
                val cloud = group.count { !it.installed }
                val media = storeMedia(store)
                ListCard(modifier, accent = media.c) {
                    Box(Modifier.fillMaxWidth().padding(top = 4.dp), contentAlignment = Alignment.Center) {
                        // Steam gets a fixed letter; every other store uses the letter from its
                        // media.
                        Monogram(
                            if (store == Store.STEAM) "S" else media.m,
                            size = 46.dp,
                            color = media.c,
                        )
                    }
                    Text(media.t, style = MaterialTheme.typography.titleMedium)
                    // Steam, Epic and GOG each get their own account view. Any other store gets a
                    // summary row, and the backup store never shows the extra "more" badge.
                    when (store) {
                        Store.STEAM -> {
                            // Any Steam state besides SignedOut or SignedIn reads as CHECKING. For
                            // example, SignedIn with 0 installed and 5 not installed shows "5 IN
                            // CLOUD".
                            Eyebrow(
                                when (steam) {
                                    dev.ralvalio.steam.SteamState.SignedOut -> "SIGN IN"
                                    is dev.ralvalio.steam.SteamState.SignedIn ->
                                        if (dl > 0) "$dl READY" else "$cloud IN CLOUD"
                                    else -> "CHECKING"
                                },
                                color = when (steam) {
                                    dev.ralvalio.steam.SteamState.SignedOut -> colors.primary
                                    is dev.ralvalio.steam.SteamState.SignedIn -> media.c
                                    else -> colors.onSurfaceVariant
                                },
                            )
                            FocusButton(
                                onClick = accounts,
                                modifier = Modifier.height(48.dp),
                            ) { Text(if (steam == dev.ralvalio.steam.SteamState.SignedOut) "Sign in" else "Manage") }
                        }
                        Store.EPIC, Store.GOG -> {
                            // Holds the selected store's signed-in flag, which is collected above.
                            val cnt = if (store == Store.EPIC) epicOk else gogOk
                            Eyebrow(
                                when {
                                    // While the library is still loading, a signed-out store reads
                                    // CHECKING rather than prompting a sign-in that may turn out
                                    // unnecessary.
                                    !cnt && loading -> "CHECKING"
                                    !cnt -> "SIGN IN"
                                    dl > 0 -> "$dl READY"
                                    else -> "$cloud IN CLOUD"
                                },
                                color = when {
                                    !cnt && loading -> colors.onSurfaceVariant
                                    !cnt -> colors.primary
                                    dl > 0 -> media.c
                                    else -> colors.onSurfaceVariant
                                },
                            )
                            FocusButton(
                                onClick = accounts,
                                modifier = Modifier.height(48.dp),
                            ) { Text(if (cnt) "Manage" else "Sign in") }
                        }
                        else -> ListRow(
                            title = "${group.size} in library",
                            subtitle = if (dl > 0) "$dl installed" else "Nothing downloaded yet",
                            accent = media.c,
                            badge = if (cloud > 0 && store != Store.BACKUP) "$cloud more" else null,
                        )
                    }
                    // With nothing on the rail, the store cards take the initial focus
                    Button(
                        onClick = { browse(store) },
                        modifier = Modifier.fillMaxWidth().height(74.dp)
                            .then(if (lastFocused == null) Modifier.focusRequester(firstTile) else Modifier),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF1B2341),
                            contentColor = Color(0xFFF6F5EE),
                        ),
                        border = BorderStroke(1.dp, media.c.copy(alpha = 0.45f)),
                    ) {
                        Icon(Icons.Outlined.SportsEsports, contentDescription = null, tint = media.c)
                        Column(Modifier.padding(start = 10.dp)) {
                            Text("Browse library", color = Color(0xFFF6F5EE))
                            Text(
                                if (dl > 0) "$dl installed" else "${group.size} available",
                                style = MaterialTheme.typography.labelSmall,
                                color = Color(0xFF9AA5CA),
                            )
                        }
                    }
                }
            }

            run {
                Heading(Icons.Outlined.Layers, "From your libraries") { browse(null) }
                // Backup only gets a card once the library holds a game from it
                val stores = Store.entries.filterNot { s ->
                    s == Store.BACKUP && all.none { it.game.store == s }
                }
                // Each card gets a third of the width, never less than 170dp; the row
                // scrolls sideways when they don't fit
                if (rail) BoxWithConstraints(Modifier.fillMaxWidth()) {
                    // Each card gets a third of the width, or a larger share when there are fewer
                    // stores. For example, at 900dp with five stores each card is 300dp and the
                    // row scrolls; at 450dp the share is 150dp, which is raised to 170dp.
                    val w = (maxWidth / minOf(3, stores.size)).coerceAtLeast(170.dp)
                    Row(Modifier.horizontalScroll(rememberScrollState())) {
                        stores.forEach { s ->
                            StoreTile(s, Modifier.width(w))
                        }
                    }
                } else stores.forEach { s ->
                    StoreTile(s, Modifier.fillMaxWidth())
                }
            }

            // This row appears only when played games took the shelf. Otherwise the installed
            // games are either already on the shelf or absent.
            if (recent.isNotEmpty() && installed.isNotEmpty()) {
                Heading(Icons.Outlined.DownloadDone, "Ready to play") { browse(null) }
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    installed.take(12).forEach { g ->
                        GameTile(g, Modifier) { open(g.game.id) }
                    }
                }
            }

            // Added within the last 30 days
            val recentlyAdded = added.filter {
                // 30 days of milliseconds is 30 × 86,400,000 = 2,592,000,000. The 30L keeps the
                // product in Long arithmetic, and the clock is read again on every recomposition.
                System.currentTimeMillis() - it.added < 30L * 86_400_000
            }
            // When neither played nor installed games exist, the unplayed downloads already fill
            // the shelf, so this row would only repeat them.
            if (recent.isNotEmpty() || installed.isNotEmpty()) {
                if (recentlyAdded.isNotEmpty()) {
                    Heading(Icons.Outlined.AutoAwesome, "Recently added") { browse(null) }
                    Row(Modifier.horizontalScroll(rememberScrollState())) {
                        recentlyAdded.take(12).forEach { g -> GameTile(g, Modifier) { open(g.game.id) } }
                    }
                }
            }

            Spacer(Modifier.height(14.dp))
        }
        // The hint bar sits outside the scrolling column, so it stays pinned at the bottom.
        HintBar(listOf("Start" to "Menu", "A" to "Open", "B" to "Back"))
    }
}

/*
 * Builds the store tiles of the home screen. Each tile counts the shown games that belong to its
 * store and works out whether that store is signed out. From those two values it picks the tile's
 * click action and its subtitle. All tiles share one look through the padding and colour constants
 * and `Modifier.panel`. The small top-level helpers pass a game's key to a selection callback.
 */


/**
 * The padding sizes are plain Ints and become dp where they are used. PANEL_PAD pads the tile
 * sideways, TEXT_PAD pads it top and bottom, and ROW_PAD is the gap between the icon and the text
 * column.
 */
private const val PANEL_PAD = 12
private const val ROW_PAD = 10
private val ROW_MIN_HEIGHT = 68.dp
private const val TEXT_PAD = 8

/**
 * `panel` applies this inset after the focus ring, so the ring sits on the outer bounds while the
 * fill and border are drawn 3dp inside it.
 */
private val SELECTED_PAD = 3.dp
private val PANEL_BG = Color(0xFF17171D)
private val PANEL_BORDER = Color(0xFF494752)

private val TILE_SHAPE: RoundedCornerShape = RoundedCornerShape(12.dp)

private fun textOf(state: MutableState<String>) = state.value

/**
 * The key is written to `textState` before `onSelect` runs, so the callback already sees the
 * updated text.
 */
private fun gameChosen(shown: Shown, onSelect: (String) -> Unit, textState: MutableState<String>) { setTextValue(textState, shown.game.key); onSelect(shown.game.key) }

/**
 * Unlike `gameChosen`, this passes only the key and leaves any text state untouched;
 * `gameSelectedSecond` does the same.
 */
private fun gameSelectedFirst(onSelect: (String) -> Unit, shown: Shown) { onSelect(shown.game.key) }

private fun gameSelectedSecond(onSelect: (String) -> Unit, shown: Shown) { onSelect(shown.game.key) }

// A store tile: icon, label with a status line, and a chevron. A signed-out store with no games
// calls `onSignedOut`; otherwise `onOpenStore` gets the store.
@Composable
private fun StoreTile(
    list: List<Shown>,
    services: Services,
    shown: Shown?,
    requester: FocusRequester,
    onSignedOut: () -> Unit,
    onOpenStore: (Store) -> Unit,
    steamState: State<SteamState>,
    gogState: State<Boolean>,
    epicState: State<Boolean>,
    syncing: Boolean,
    scheme: ColorScheme,
    store: Store,
    modifier: Modifier,
) {
    // The signed-out test below starts with `count == 0`, so a store that has any shown games is
    // never treated as signed out.
    val count: Int = list.count { it.game.store == store }
    val signedOut: Boolean =
        count == 0 &&
            when (store) {
                // A saved Steam login is enough for the tile to count as signed in, even when the
                // live state is not yet `SignedIn`.
                Store.STEAM -> steamStateOf(steamState) !is SteamState.SignedIn && !services.steam.hasSavedLogin
                Store.GOG -> !gogSignedIn(gogState)
                Store.EPIC -> !epicSignedIn(epicState)
                // The backup entry has no account check, so its tile always calls `onOpenStore`.
                else -> false
            }
    val rowModifier = modifier
        .then(
            // With no game shown, the Steam tile carries the focus requester.
            if (shown == null && store == Store.STEAM) Modifier.focusRequester(requester) else Modifier,
        )
        .heightIn(min = ROW_MIN_HEIGHT)
    // Keying `remember` on all four values rebuilds the lambda whenever one of them changes.
    // Without that, a stale `signedOut` could send the click to the wrong callback.
    val onClick: () -> Unit = remember(signedOut, onSignedOut, onOpenStore, store) {
        { if (signedOut) onSignedOut() else onOpenStore(store) }
    }
    Row(
        modifier = rowModifier
            .panel(click = onClick)
            .padding(horizontal = PANEL_PAD.dp, vertical = TEXT_PAD.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = when (store) {
                Store.STEAM -> Icons.Outlined.Hub
                Store.GOG -> Icons.Outlined.VideogameAsset
                Store.EPIC -> Icons.Outlined.Shield
                else -> Icons.Outlined.SportsEsports
            },
            contentDescription = null,
            modifier = Modifier.size(25.dp),
        )
        Column(
            modifier = Modifier.weight(1f).padding(start = ROW_PAD.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(store.label, fontWeight = FontWeight.Medium)
            // The cases are tried in order, so a signed-out store shows "Manage account" even
            // while syncing. With zero games and no sync running, the `else` branch gives "0
            // games". For a count of 1234, the format gives "1,234 games" under an English default
            // locale.
            val subtitle = when {
                signedOut -> "Manage account"
                count == 0 && syncing -> "Syncing…"
                count == 1 -> "1 game"
                else -> "%,d games".format(count)
            }
            Text(subtitle, color = scheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Icon(Icons.Outlined.ChevronRight, contentDescription = null, modifier = Modifier.size(18.dp))
    }
}

// Focus ring, rounded dark fill, thin border and click handling for a tile
private fun Modifier.panel(click: () -> Unit): Modifier = this
    .focusRing(TILE_SHAPE)
    .padding(SELECTED_PAD)
    .clip(TILE_SHAPE)
    .background(PANEL_BG)
    .border(1.dp, PANEL_BORDER, TILE_SHAPE)
    .clickable(onClick = click)

/*
 * Two private composables for a home screen: a fixed-size game tile and a clickable section
 * heading. GameTile reads a Shown value and picks one status line from it. Heading pairs an icon
 * and title with a trailing chevron, and the whole row runs the given action.
 */


/**
 * a poster shelf tile — portrait cover, the name beside it and when it was
 * last played, or whether it is installed, or its store.
 */
@Composable
private fun GameTile(shown: Shown, modifier: Modifier, open: () -> Unit) {
    // The caller's modifier comes first, then the fixed 213 by 90 dp size, and open is handed to
    // panel. With the 84 dp cover and 10 dp padding on each side, the text column gets 213 - 84 -
    // 20 = 109 dp.
    Row(
        modifier = modifier.width(213.dp).height(90.dp).panel(open),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 84 dp cover sits vertically centered in the 90 dp row, which leaves 3 dp above and
        // below it.
        PortraitCover(shown.game, Modifier.size(84.dp))
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
        ) {
            Text(
                shown.game.name,
                fontWeight = FontWeight.Medium,
                lineHeight = 19.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // A played value above zero takes priority. Otherwise "Installed" shows, and the store
            // label is the fallback, so played 0 with installed false shows the store label.
            Text(
                if (shown.played > 0L) playedAgo(shown.played)
                else if (shown.installed) "Installed" else shown.game.store.label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** a section heading that runs its action when clicked. */
@Composable
private fun Heading(vector: ImageVector, title: String, action: () -> Unit) {
    // clip comes before clickable, so the click indication stays inside the rounded shape. padding
    // comes after it, so the padded space is clickable too.
    Row(
        modifier = Modifier.focusRing().clip(tile).clickable(onClick = action).padding(6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The icons have no description because the title text labels the row.
        Icon(
            imageVector = vector,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
        )
        Text(title, style = MaterialTheme.typography.titleMedium)
        Icon(
            imageVector = Icons.Outlined.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }
}

/*
 * Draws two home-screen graphics on Compose canvases: a pixel-font wordmark sized from a width in
 * dp, and a clipped backdrop of dotted half-rings centred below the bottom edge. All geometry
 * derives from the canvas size.
 */


@Composable private fun Wordmark(width: Int) {
    val primary = MaterialTheme.colorScheme.primary
    // Seven 5x7 letters; each entry is one line of a letter, top to bottom, as a 5-bit mask with the leftmost pixel in the high bit.
    val glyph = listOf(
        listOf(30,17,17,30,16,16,16),
        listOf(0,0,14,17,17,17,14),
        listOf(0,0,22,25,16,16,16),
        listOf(8,8,30,8,8,9,6),
        listOf(17,17,17,31,17,17,17),
        listOf(0,0,17,17,17,19,13),
        listOf(16,16,30,17,17,17,30),
    )
    Canvas(Modifier.width(width.dp).aspectRatio(41f/7f).semantics { contentDescription="RalvaLio" }) {
        // Letters are 5 cells plus a 1-cell gap, so seven span 7*6-1 = 41 cells, matching the
        // aspect ratio.
        val r=size.width/41f
        // The outer index picks the letter and its x offset, and the inner one picks the line and
        // its y. Squares overlap by half a pixel, and the first four letters are white.
        glyph.forEachIndexed { row, cols -> cols.forEachIndexed { col, bits ->
            repeat(5) { y -> if(bits and (16 shr y) != 0) drawRect(if(row<4) Color.White else primary, Offset((row*6+y)*r,col*r), Size(r+.5f,r+.5f)) }
        } }
    }
}

@Composable private fun Orbit(modifier: Modifier) {
    Canvas(modifier.clip(RoundedCornerShape(16.dp))) {
        // On a 300x100 canvas, rowGap = min(93, 118) = 93 and center = (243, 132.55).
        val rowGap=minOf(size.width*.31f,size.height*1.18f)
        val center=Offset(size.width*.81f,size.height+rowGap*.35f)
        val top=rowGap*1.36f
        drawCircle(Brush.radialGradient(listOf(Color(0xFF7333D2), Color.Transparent), center=center, radius=top), radius=top, center=center)
        // Ring radius drops 1.8% per ring, so ring 34 is 0.388*rowGap, and alpha falls from .9 to
        // .05. Dots below the bottom edge are skipped.
        repeat(35) { row ->
            val radius=rowGap*(1-row*.018f)
            repeat(161) { col ->
                val a=Math.PI*(col+row*.25f)/160
                val p=center-Offset(cos(a).toFloat(),sin(a).toFloat())*radius
                if(p.y<=size.height) drawCircle(Color(0xFFD4ABFF).copy(alpha=.9f-row*.025f), radius=rowGap*.006f, center=p)
            }
        }
        // Photons are evenly spaced from angle 0 to pi, just outside the outer ring.
        repeat(53) { photon ->
            val a=Math.PI*photon/52
            drawCircle(Color.White, radius=1.dp.toPx(), center=center-Offset(cos(a).toFloat(),sin(a).toFloat())*rowGap*1.22f)
        }
    }
}

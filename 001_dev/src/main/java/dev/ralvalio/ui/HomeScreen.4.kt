/*
 * Builds the home screen from the list of shown games, a set of per-store cards and the sign-in
 * state of the store services. The games are filtered down to owned, real entries, and those with
 * at least one port are split into three lists that never overlap: played, installed but unplayed,
 * and neither. The first non-empty one of these fills the main shelf, and the other two appear as
 * extra rows only when they would not repeat the shelf. One FocusRequester marks where d-pad focus
 * lands: on the last tile opened from the shelf, or on the store cards' browse buttons when the
 * shelf is empty. Navigation happens only through the callbacks passed in.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.DownloadDone
import androidx.compose.material.icons.outlined.Layers
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.ralvalio.RalvaLioApp
import dev.ralvalio.store.Store

@Composable
fun HomeScreen(
    games: List<Shown>, loading: Boolean, rail: Boolean, menu: () -> Unit,
    open: (String) -> Unit, browse: (Store?) -> Unit, accounts: () -> Unit,
) {
    // Keyed on the games list, so the filter runs again only when a different list arrives; every
    // other list and count on this screen comes from this one.
    val all = remember(games) { games.filter { !it.game.isPlaceholder() && !it.game.isUnowned() } }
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
                    // Local, Steam, Epic and GOG each get their own account or folder view. Any
                    // other store gets a summary row, and the backup store never shows the extra
                    // "more" badge.
                    when (store) {
                        Store.LOCAL -> {
                            Eyebrow(
                                "ON THIS DEVICE",
                                color = if (dl > 0) media.c else colors.onSurfaceVariant,
                            )
                            Text(
                                "The library you drop games into yourself - anything that isn't tied to a store account.",
                                style = MaterialTheme.typography.bodySmall,
                                color = colors.onSurfaceVariant,
                            )
                            // Remembered without a key, so the path is read once for as long as
                            // this card stays in composition.
                            val dir = remember { svc.importDirPath() }
                            if (dir != null) {
                                Text(dir, style = MaterialTheme.typography.labelSmall, color = colors.onSurface)
                                Text(
                                    "Drop portable games into this folder to add them.",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = colors.onSurfaceVariant,
                                )
                            }
                        }
                        Store.STEAM -> {
                            // Any Steam state besides SignedOut or Ready reads as CHECKING. For
                            // example, Ready with 0 installed and 5 not installed shows "5 IN
                            // CLOUD".
                            Eyebrow(
                                when (steam) {
                                    dev.ralvalio.steam.SteamState.SignedOut -> "SIGN IN"
                                    dev.ralvalio.steam.SteamState.Ready ->
                                        if (dl > 0) "$dl READY" else "$cloud IN CLOUD"
                                    else -> "CHECKING"
                                },
                                color = when (steam) {
                                    dev.ralvalio.steam.SteamState.SignedOut -> colors.primary
                                    dev.ralvalio.steam.SteamState.Ready -> media.c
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

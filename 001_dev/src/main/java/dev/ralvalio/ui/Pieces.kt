/*
 * Small shared pieces of the hub screens: cards, labels, covers, store badges, the job strip, the
 * search field, and the plain helpers that the home, library and store-login code call.
 */
package dev.ralvalio.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.ralvalio.RalvaLioApp
import dev.ralvalio.steam.SteamState
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

/** A store's colour, monogram letter and title. */
data class StoreMedia(val c: Color, val m: String, val t: String)

/**
 * Steam, GOG and Epic have fixed colours and letters. Every other store shares one colour and uses
 * the first character of its label.
 */
fun storeMedia(store: Store): StoreMedia = when (store) {
    Store.STEAM -> StoreMedia(Color(0xFF66C0F4), "S", "Steam")
    Store.GOG -> StoreMedia(Color(0xFFB57BFF), "G", "GOG")
    Store.EPIC -> StoreMedia(Color(0xFFE6E6E6), "E", "Epic Games")
    else -> StoreMedia(Color(0xFFA4D007), store.label.take(1), store.label)
}

/** "Played 3 days ago" style text for a play time stamp. */
fun playedAgo(at: Long): String {
    // Integer division floors every step. For example, 90 minutes gives "1 h ago", 1500 minutes
    // (25 h) gives "yesterday" and 2900 minutes gives "2 days ago". A stamp in the future gives a
    // negative count and reads "just now".
    val minutes = (System.currentTimeMillis() - at) / 60_000
    return when {
        minutes < 1 -> "Played just now"
        minutes < 60 -> "Played $minutes min ago"
        minutes < 24 * 60 -> "Played ${minutes / 60} h ago"
        minutes < 2 * 24 * 60 -> "Played yesterday"
        else -> "Played ${minutes / (24 * 60)} days ago"
    }
}

/**
 * These one-line helpers read or write a single state value for callers that pass the state
 * objects around.
 */
internal fun steamStateOf(state: State<SteamState>): SteamState = state.value
internal fun gogSignedIn(state: State<Boolean>): Boolean = state.value
internal fun epicSignedIn(state: State<Boolean>): Boolean = state.value
internal fun setTextValue(state: MutableState<String>, value: String) { state.value = value }
internal fun setViewMenu(state: MutableState<Boolean>, open: Boolean) { state.value = open }
internal fun setSearching(state: MutableState<Boolean>, open: Boolean) { state.value = open }
internal fun setFilterMenu(state: MutableState<Boolean>, open: Boolean) { state.value = open }

/** The screens' menu button: with a rail it focuses the navigation, without one it opens the menu. */
internal fun menuAction(rail: Boolean, navFocus: FocusRequester, menu: MutableState<Boolean>) {
    // runCatching drops any failure of requestFocus, for example when the requester is not
    // attached to a node yet.
    if (rail) runCatching { navFocus.requestFocus() } else menu.value = true
}

/** Runs a store sign-in step, showing progress in [working] and any failure in [error]. */
internal fun finishStoreLogin(
    scope: CoroutineScope,
    working: MutableState<Boolean>,
    onDone: () -> Unit,
    error: MutableState<String?>,
    block: suspend () -> Unit,
) {
    // A second call while a step is still running is ignored, which stops duplicate sign-ins.
    if (working.value) return
    working.value = true
    // onDone runs only after block succeeds and error is cleared. The finally resets working on
    // both success and failure.
    scope.launch {
        try {
            block()
            error.value = null
            onDone()
        } catch (t: Throwable) {
            // An exception without a message still shows a generic text.
            error.value = t.message ?: "Sign-in failed"
        } finally {
            working.value = false
        }
    }
}

/** Discover: picks a shelf, forgets the opened tile and scrolls to the top. */
internal fun select(
    scope: CoroutineScope,
    shelf: MutableState<Shelf>,
    last: MutableState<String?>,
    grid: LazyGridState,
    s: Shelf,
) {
    // The remembered tile is cleared so that focus does not try to return to a tile from the old
    // shelf.
    shelf.value = s
    last.value = null
    scope.launch { scrollGridToTop(grid) }
}

/**
 * The outer padding sits outside the clip, and the border is drawn on the clipped shape before the
 * inner padding.
 */
@Composable
fun ListCard(modifier: Modifier, accent: Color, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier.padding(4.dp).clip(shape).background(MaterialTheme.colorScheme.surface)
            .border(1.dp, accent.copy(alpha = 0.35f), shape).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = content,
    )
}

@Composable
fun Monogram(text: String, size: Dp, color: Color) {
    // The letter's font size is half the circle's size, so a 40 dp circle gets 20 sp text.
    Box(
        Modifier.size(size).background(color.copy(alpha = 0.18f), CircleShape),
        contentAlignment = Alignment.Center,
    ) { Text(text, color = color, fontWeight = FontWeight.Bold, fontSize = (size.value / 2).sp) }
}

@Composable
fun Eyebrow(text: String, color: Color) {
    Text(text, color = color, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
}

@Composable
fun FocusButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    Button(onClick = onClick, modifier = modifier.focusRing(RoundedCornerShape(24.dp)), content = content)
}

@Composable
fun ListRow(title: String, subtitle: String, accent: Color = MaterialTheme.colorScheme.primary, badge: String? = null) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyMedium)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        if (badge != null) Eyebrow(badge, accent)
    }
}

/** The game's image, fetched once through the app's HTTP client; its monogram until then. */
@Composable
fun Cover(game: LibraryGame, modifier: Modifier) {
    val url = game.imageUrl
    // produceState restarts when the URL changes. A null URL leaves the value null, so the
    // monogram letter stays.
    val bitmap by produceState<androidx.compose.ui.graphics.ImageBitmap?>(null, url) {
        if (url == null) return@produceState
        value = withContext(Dispatchers.IO) {
            runCatching {
                // execute blocks, which is why the call runs on the IO dispatcher. use closes the
                // response. A network failure or an undecodable image ends as null through
                // runCatching and the null-safe call.
                RalvaLioApp.services.http.newCall(Request.Builder().url(url).build()).execute().use { r ->
                    r.body.bytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap()
                }
            }.getOrNull()
        }
    }
    Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant), contentAlignment = Alignment.Center) {
        val b = bitmap
        // Crop fills the box and cuts off the image's overflow.
        if (b != null) Image(b, game.name, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        else Text(game.name.take(1).uppercase(), style = MaterialTheme.typography.headlineMedium)
    }
}

@Composable
fun PortraitCover(game: LibraryGame, modifier: Modifier) =
    Cover(game, modifier.clip(RoundedCornerShape(8.dp)))

@Composable
fun StoreBadge(store: Store, modifier: Modifier, label: String = store.label, compact: Boolean = false) {
    val media = storeMedia(store)
    Text(
        if (compact) label.take(12) else label,
        modifier.background(Color(0xCC000000), RoundedCornerShape(6.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
        color = media.c, style = MaterialTheme.typography.labelSmall,
    )
}

@Composable
fun InstalledMark(modifier: Modifier) {
    Icon(Icons.Outlined.CheckCircle, "Installed", modifier.size(20.dp), tint = MaterialTheme.colorScheme.secondary)
}

/** The running job of this game, if any, as a thin progress strip with its message. */
@Composable
fun JobStrip(shown: Shown, modifier: Modifier) {
    // Collection of the job map pauses while the lifecycle is below STARTED.
    val jobs by RalvaLioApp.services.jobs.state.collectAsStateWithLifecycle()
    // A job belongs to this game when its key ends with ":" plus the game key. The first running
    // match wins, and with none the composable returns without drawing anything.
    val job = jobs.entries.firstOrNull { (k, j) -> j.running && k.endsWith(":" + shown.game.key) }?.value
        ?: return
    Column(modifier.fillMaxWidth().background(Color(0xCC000000)).padding(4.dp)) {
        // A blank message falls back to the job's label.
        Text(job.message.ifBlank { job.label }, maxLines = 1, overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelSmall)
        val p = job.progress
        // A null progress shows an indeterminate bar.
        if (p == null) LinearProgressIndicator(Modifier.fillMaxWidth())
        else LinearProgressIndicator(progress = { p }, modifier = Modifier.fillMaxWidth())
    }
}

/** Tags a library card with [key]: records it as focused and takes focus when it is pending. */
@Composable
fun gameFocus(modifier: Modifier, key: String): Modifier {
    val requester = remember { FocusRequester() }
    val pending by LibraryFilters.pendingFocus
    // Every card watches pendingFocus. Only the card whose key matches requests focus, and then
    // clears the value so the request is consumed once.
    LaunchedEffect(pending) {
        if (pending == key) {
            runCatching { requester.requestFocus() }
            LibraryFilters.pendingFocus.value = null
        }
    }
    // Every time the card gains focus, its key is recorded in LibraryFilters.focused.
    return modifier.focusRequester(requester).onFocusChanged { if (it.isFocused) LibraryFilters.focused.value = key }
}

fun Modifier.greyedOut(on: Boolean): Modifier = if (on) alpha(0.5f) else this

/** The search box of Discover and the library; Back or the close button runs [onClose]. */
@Composable
fun SearchField(
    query: String,
    onChange: (String) -> Unit,
    focus: FocusRequester,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The close icon calls onClose directly. System Back is left to the caller's own handler.
    OutlinedTextField(
        value = query,
        onValueChange = onChange,
        modifier = modifier.focusRequester(focus),
        singleLine = true,
        placeholder = { Text("Search") },
        leadingIcon = { Icon(Icons.Outlined.Search, null) },
        trailingIcon = { IconButton(onClick = onClose) { Icon(Icons.Outlined.Close, "Close search") } },
    )
}

/** A Discover tile: cover, name and setup level. */
@Composable
fun PortTile(shown: Shown, onClick: () -> Unit, modifier: Modifier) {
    val game = shown.game
    // greyedOut is applied last, so the whole tile, cover included, is dimmed for unowned games.
    Column(
        modifier.focusRing().padding(3.dp).clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surface).clickable(onClick = onClick)
            .greyedOut(game.isUnowned),
    ) {
        Cover(game, Modifier.fillMaxWidth().aspectRatio(2.14f))
        Column(Modifier.padding(8.dp)) {
            Text(game.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
            Text(
                shown.row.level?.label ?: if (game.isUnowned) "Not owned" else game.store.label,
                color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/** The letter a game is filed under in the library's jumps. */
internal fun jumpLetterOf(shown: Shown): Char =
    shown.game.name.firstOrNull { it.isLetterOrDigit() }?.uppercaseChar()?.takeIf { it.isLetter() } ?: '#'

/**
 * L2/R2: scrolls to the first game of the next (dir > 0) or previous letter run, shown in
 * [jumpLetter]. The carousel view scrolls its row, every other view the grid.
 */
internal fun libraryContentJump(
    carouselState: LazyListState,
    gridState: LazyGridState,
    currentShown: State<List<Shown>>,
    sort: MutableState<LibSort>,
    view: MutableState<LibView>,
    jumpLetter: MutableState<Char?>,
    scope: CoroutineScope,
    dir: Int,
) {
    // Nothing happens on an empty list, so list[from] below always has an element.
    val list = currentShown.value
    if (list.isEmpty()) return
    val carousel = view.value == LibView.CAROUSEL
    // coerceIn keeps a stale first-visible index inside the list after the list has shrunk.
    val from = (if (carousel) carouselState.firstVisibleItemIndex else gridState.firstVisibleItemIndex)
        .coerceIn(0, list.lastIndex)
    val letter = jumpLetterOf(list[from])
    // With letters A A B B B C and from = 3, a forward jump finds index 5 (C). With no later
    // letter it goes to the last index. A backward jump from 3 moves to 2, the start of the B run.
    // From 2 it moves on to 0, the start of the A run.
    val target = if (dir > 0) {
        (from + 1..list.lastIndex).firstOrNull { jumpLetterOf(list[it]) != letter } ?: list.lastIndex
    } else {
        // Back to the start of this run when inside it, else to the start of the previous run.
        var i = from
        while (i > 0 && jumpLetterOf(list[i - 1]) == letter) i--
        if (i == from && i > 0) {
            val prev = jumpLetterOf(list[i - 1])
            i--
            while (i > 0 && jumpLetterOf(list[i - 1]) == prev) i--
        }
        i
    }
    // The overlay shows the letter at the target, which can differ from the starting letter.
    jumpLetter.value = jumpLetterOf(list[target])
    // scrollToItem suspends, so the scroll runs in a coroutine on the screen's scope.
    scope.launch { if (carousel) carouselState.scrollToItem(target) else gridState.scrollToItem(target) }
}

/** L1/R1: the previous or next store tab, wrapping around. */
internal fun libraryContentSwitchTab(tabs: List<Store?>, storeFilter: MutableState<Store?>, dir: Int) {
    if (tabs.isEmpty()) return
    // A store with no tab gives indexOf -1, which becomes 0, the first tab.
    val at = tabs.indexOf(storeFilter.value).coerceAtLeast(0)
    // Adding tabs.size keeps the sum non-negative for dir = -1. With 4 tabs at index 0, (0 - 1 +
    // 4) % 4 = 3, the last tab.
    storeFilter.value = tabs[(at + dir + tabs.size) % tabs.size]
}

/** Closes the library search, clears the query and scrolls back to the top. */
internal fun closeSearch(
    query: MutableState<String>,
    searching: MutableState<Boolean>,
    currentShown: State<List<Shown>>,
    scope: CoroutineScope,
    carouselState: LazyListState,
    gridState: LazyGridState,
    view: MutableState<LibView>,
) {
    searching.value = false
    query.value = ""
    // The scroll is skipped when the list read here is empty.
    if (currentShown.value.isEmpty()) return
    scope.launch { if (view.value == LibView.CAROUSEL) carouselState.scrollToItem(0) else scrollGridToTop(gridState) }
}

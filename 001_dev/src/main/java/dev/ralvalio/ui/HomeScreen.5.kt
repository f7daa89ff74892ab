/*
 * Builds the store tiles of the home screen. Each tile counts the shown games that belong to its
 * store and works out whether that store is signed out. From those two values it picks the tile's
 * click action and its subtitle. All tiles share one look through the padding and colour constants
 * and `Modifier.panel`. The small top-level helpers pass a game's key to a selection callback.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material.icons.outlined.VideogameAsset
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.ralvalio.Services
import dev.ralvalio.steam.SteamState
import dev.ralvalio.store.Store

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
                Store.BACKUP -> false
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
                Store.BACKUP -> Icons.Outlined.SportsEsports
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

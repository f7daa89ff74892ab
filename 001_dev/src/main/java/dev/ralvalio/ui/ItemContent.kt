/*
 * Draws one grid cell as a clickable card showing a game's cover, name, store or ownership, and a
 * level or a details prompt. The item at the index is cast to Shown, so every item in the list
 * must be a Shown. A click stores the game key in last before calling open. On recomposition, the
 * card whose key matches last receives the focus requester, so focus can be sent back to the card
 * that was opened.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class ItemContent(
    private val items: List<Any?>,
    private val card: FocusRequester,
    private val last: MutableState<String?>,
    private val open: (String) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // An item that is not a Shown throws ClassCastException here.
        val shown = items[index] as Shown
        val game = shown.game
        // Modifier order matters here. Padding before clip and background leaves a 3 dp gap
        // outside the rounded surface, and the click ripple is clipped to the rounded corners.
        Column(
            // Only the remembered card takes the focus requester.
            Modifier
                .then(if (last.value == game.key) Modifier.focusRequester(card) else Modifier)
                .focusRing()
                .padding(3.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surface)
                .clickable { last.value = game.key; open(game.key) },
        ) {
            // The cover fills the card width, and its height follows at 2.14 width to 1 height.
            Cover(game, Modifier.fillMaxWidth().aspectRatio(2.14f))
            Column(Modifier.padding(9.dp)) {
                Text(game.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
                // Unowned games show a fixed label in place of the store label.
                Text(
                    if (game.isUnowned) "Not owned" else game.store.label,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // When the row has no level, the line falls back to the details prompt.
                Text(
                    shown.row.level?.label ?: "View details",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}

/*
 * Draws one carousel entry as a clickable, focusable card with the game's cover, store badge,
 * installed mark and job strip. The entry is picked by index from a fixed list. A click hands the
 * open callback both a prefixed focus key and the game's raw key.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CarouselItemContent(
    private val items: List<Shown>,
    private val open: (pk: String, key: String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val shown = items[index]
        // The "g:" prefix forms the focus key: the same string tags the card through gameFocus and
        // is open's first argument.
        val key = "g:${shown.game.key}"
        Card(
            onClick = { open(key, shown.game.key) },
            modifier = gameFocus(Modifier.fillMaxHeight().aspectRatio(460f / 215f), key)
                .focusRing(RoundedCornerShape(12.dp), scale = 1.05f)
                .greyedOut(shown.game.isUnowned),
        ) {
            Box(Modifier.fillMaxSize()) {
                Cover(shown.game, Modifier.fillMaxSize())
                StoreBadge(shown.game.store, Modifier.padding(4.dp), shown.game.badge, true)
                if (shown.installed) {
                    InstalledMark(Modifier.align(Alignment.TopEnd).padding(4.dp))
                }
                JobStrip(shown, Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}

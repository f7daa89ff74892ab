/*
 * Two private composables for a home screen: a fixed-size game tile and a clickable section
 * heading. GameTile reads a Shown value and picks one status line from it. Heading pairs an icon
 * and title with a trailing chevron, and the whole row runs the given action.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Rounded shape shared by the clickable heading. */
private val tile = RoundedCornerShape(12.dp)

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

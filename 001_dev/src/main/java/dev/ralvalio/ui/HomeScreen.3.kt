/*
 * Draws a scrollable side navigation column with three parts: a header with an icon and the
 * wordmark, one clickable row per entry in navItems, and a storage panel placed after a weighted
 * spacer. The caller passes in the active label, a FocusRequester and a navigate callback. A click
 * only reports its row's label through navigate, so the caller decides which entry is active and
 * recomposes with the new label. Only the active row carries the FocusRequester, so requesting
 * focus moves to the current entry. Storage figures are read once from the app's files directory.
 */
package dev.ralvalio.ui

import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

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

/**
 * The focus ring, the row clip and the storage panel border all use this one shape, so their
 * corners match.
 */
private val tile = RoundedCornerShape(12.dp)

/**
 * Used only for the storage panel's 1dp border.
 */
private val line = Color(0xFF494752)

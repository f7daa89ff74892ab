/*
 * Two Compose views draw the app updater's shared state flow. UpdateBanner is a compact prompt
 * shown only while an update is available, downloading or has failed. UpdatesCard is a fuller
 * settings card with the auto-check switch, status text and actions. Both take the same updater
 * from RalvaLioApp.services and collect its state with lifecycle awareness, so they recompose
 * whenever the updater changes state. User actions go back through updater.install, updater.check
 * and the dismissed and autoCheck properties. The code reads those properties only once into
 * remembered state, so each action writes the local copy too.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.ralvalio.AppUpdater
import dev.ralvalio.RalvaLioApp

/** Banner shown while an update is available, downloading or has failed; hidden once an available version is dismissed. */
@Composable
fun UpdateBanner() {
    val updater = RalvaLioApp.services.updater
    val state by updater.state.collectAsStateWithLifecycle()
    // Seeded only at first composition from updater.dismissed; the Later button writes both, and
    // the local write is what makes the check below hide the banner on the next recomposition.
    var skipped by remember { mutableStateOf(updater.dismissed) }

    // Only the three states that carry an update yield one; Idle, Checking and UpToDate return
    // early, so nothing is drawn.
    val update = when (val s = state) {
        is AppUpdater.State.Available -> s.update
        is AppUpdater.State.Downloading -> s.update
        is AppUpdater.State.Failed -> s.update
        else -> null
    } ?: return
    // Dismissal hides only the Available state for that exact version, so a newer version, or a
    // download or failure of the dismissed one, still shows the banner.
    if (state is AppUpdater.State.Available && skipped == update.version) return

    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
    ) {
        Column(
            Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Failed shows the updater's own message in place of the version text.
                val text = when (val s = state) {
                    is AppUpdater.State.Downloading -> "Downloading RalvaLio ${update.version}…"
                    is AppUpdater.State.Failed -> s.message
                    else -> "RalvaLio ${update.version} is out (you have ${updater.currentVersion})"
                }
                Text(text, Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onPrimaryContainer, fontWeight = FontWeight.Bold)
                // While downloading, both Later and the install button are hidden.
                if (state !is AppUpdater.State.Downloading) {
                    // Stores the version in the updater and in the local skipped state; the guard
                    // above compares against skipped.
                    TextButton(onClick = { updater.dismissed = update.version; skipped = update.version }) {
                        Text("Later")
                    }
                    Button(
                        onClick = { updater.install(update) },
                        modifier = Modifier.focusRing(),
                    ) { Text(if (state is AppUpdater.State.Failed) "Try again" else "Update") }
                }
            }
            (state as? AppUpdater.State.Downloading)?.let { dl ->
                val p = dl.progress
                // A known progress below 1 draws a bar. Null progress or a finished download (for
                // example p = 1f) shows the install-confirmation hint instead.
                if (p != null && p < 1f) {
                    LinearProgressIndicator({ p }, Modifier.fillMaxWidth())
                } else {
                    Text("Confirm the update in Android's dialog. RalvaLio restarts when it's done.",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** Card with the automatic-check switch, the current update status and its actions. */
@Composable
fun UpdatesCard() {
    val updater = RalvaLioApp.services.updater
    val state by updater.state.collectAsStateWithLifecycle()
    // Same pattern as the banner: read once from updater.autoCheck, and the switch writes both the
    // local state and the updater.
    var auto by remember { mutableStateOf(updater.autoCheck) }
    val uri = LocalUriHandler.current

    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("RalvaLio updates", fontWeight = FontWeight.Bold)
                    Text(
                        "Version ${updater.currentVersion}. Checks GitHub for a new release when " +
                            "RalvaLio starts. Updates install over this version and keep your sign-ins, " +
                            "downloads and games.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Switch(auto, onCheckedChange = { auto = it; updater.autoCheck = it })
            }

            // The when covers every state, with Idle drawing nothing.
            when (val s = state) {
                is AppUpdater.State.Checking ->
                    Text("Checking…", style = MaterialTheme.typography.bodySmall)
                is AppUpdater.State.UpToDate ->
                    Text("RalvaLio is up to date.", style = MaterialTheme.typography.bodySmall)
                is AppUpdater.State.Failed ->
                    Text(s.message, color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall)
                is AppUpdater.State.Downloading -> {
                    Text("Downloading RalvaLio ${s.update.version}…", style = MaterialTheme.typography.bodySmall)
                    // The bar appears only for known progress below 1; at 1f or null only the text
                    // is shown, unlike the banner's hint.
                    s.progress?.takeIf { it < 1f }?.let { LinearProgressIndicator({ it }, Modifier.fillMaxWidth()) }
                }
                is AppUpdater.State.Available -> {
                    // Integer division by 1_048_576 gives whole mebibytes rounded down, so
                    // 5,500,000 bytes shows 5 MB and anything under 1 MiB shows 0 MB.
                    Text("RalvaLio ${s.update.version} is available (${s.update.size / 1_048_576} MB).",
                        fontWeight = FontWeight.Bold)
                    if (s.update.notes.isNotBlank()) {
                        // Only the first 8 lines of the release notes are shown.
                        Text(s.update.notes.lineSequence().take(8).joinToString("\n"),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall)
                    }
                }
                AppUpdater.State.Idle -> Unit
            }

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Failed also carries its update, so a failed install offers the same update
                // button and changelog link as Available.
                val avail = (state as? AppUpdater.State.Available)?.update
                    ?: (state as? AppUpdater.State.Failed)?.update
                if (avail != null) {
                    Button(onClick = { updater.install(avail) }) { Text("Update to ${avail.version}") }
                    OutlinedButton(onClick = { uri.openUri(avail.page) }) { Text("Changelog") }
                } else {
                    // Disabled while a check runs or a download is active, so a new check can't be
                    // started from here during either.
                    OutlinedButton(
                        onClick = updater::check,
                        enabled = state !is AppUpdater.State.Checking && state !is AppUpdater.State.Downloading,
                    ) { Text("Check for updates") }
                }
            }
        }
    }
}

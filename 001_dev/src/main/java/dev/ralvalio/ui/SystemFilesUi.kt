/*
 * Two composables render system-file state held in RalvaLioApp.services.systemFiles.
 * SystemFilesCard lists recognised files and drives import, folder picking and rescans.
 * SystemRequirements shows one status line for each requirement string of a port. Both collect
 * flows with collectAsStateWithLifecycle, so they recompose whenever folder, found or scanning
 * change. The card's actions run in a composition-bound coroutine scope, and their failures land
 * in a local error string.
 */
package dev.ralvalio.ui

import android.os.Environment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.ralvalio.RalvaLioApp
import dev.ralvalio.backup.Backups
import dev.ralvalio.backup.SystemFiles
import kotlinx.coroutines.launch

/**
 * The system-files panel: shows what RalvaLio has found and lets you add a file or point at a
 * folder. RalvaLio never ships or downloads these files.
 */
@Composable
fun SystemFilesCard() {
    val services = RalvaLioApp.services
    // Coroutines launched from this scope are cancelled when the card leaves composition, so a
    // pick or import still in progress is dropped.
    val scope = rememberCoroutineScope()
    val folder by services.systemFiles.folder.collectAsStateWithLifecycle()
    val found by services.systemFiles.found.collectAsStateWithLifecycle()
    val scanning by services.systemFiles.scanning.collectAsStateWithLifecycle()
    // The error lives only in this composable and is lost on leaving composition; a successful
    // import or a valid folder pick clears it.
    var error by remember { mutableStateOf<String?>(null) }

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("System files", fontWeight = FontWeight.Bold)
            Text(
                "Keys, firmware or BIOS from your own console, which some ports need. Add files " +
                    "or pick a folder; game pages show what's covered. Nothing is uploaded, and RalvaLio " +
                    "doesn't include or download these files.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            Text(
                folder?.let { "Folder: ${it.replace(Environment.getExternalStorageDirectory().path, "Internal storage")}" }
                    ?: "No folder picked.",
            )

            // Everything recognised, marked verified (checksum matched) or not.
            when {
                // Scanning is checked first, so the whole list is hidden while a scan runs, even
                // if found is non-empty.
                scanning -> Text("Checking…", style = MaterialTheme.typography.bodySmall)
                found.isEmpty() -> Text(
                    if (folder == null) "No system files yet." else "Nothing recognised in this folder yet.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                else -> found.forEach { file ->
                    val imported = services.systemFiles.isImported(file)
                    // Only imported files can be removed from here.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The mark and the text colour both come from verified alone: a checksum
                        // match gives a primary "✓", and anything else gives a tertiary "?".
                        val prefix = if (file.verified) "✓" else "?"
                        val origin = if (imported) ", imported" else ""
                        Text(
                            text = "$prefix ${file.kind.label}: ${file.detail} (${file.file.name}$origin)",
                            style = MaterialTheme.typography.bodySmall,
                            color = if (file.verified)
                                MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.tertiary,
                            modifier = Modifier.weight(1f),
                        )
                        // The Remove button appears only for imported files; files seen in the
                        // picked folder get no button.
                        if (imported) {
                            TextButton(onClick = {
                                scope.launch { services.systemFiles.removeImported(file) }
                            }) { Text("Remove") }
                        }
                    }
                }
            }
            // This legend depends only on found and ignores scanning, so it can show under
            // "Checking…".
            if (found.any { !it.verified }) {
                Text(
                    "? means RalvaLio recognised the kind of file but not its checksum: it may be " +
                        "a different version or a bad dump.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Only Add file and Rescan are disabled during a scan; the folder picker stays
                // usable.
                Button(
                    enabled = !scanning,
                    onClick = {
                        scope.launch {
                            // A null from the picker means nothing was chosen, so the launch ends
                            // and any earlier error stays.
                            val file = services.actions.pickFile() ?: return@launch
                            try {
                                services.systemFiles.importFile(file)
                                error = null
                            } catch (e: Throwable) {
                                // Any throwable from the import becomes the shown message; a null
                                // message sets error to null, so no text appears.
                                error = e.message
                            }
                        }
                    },
                ) { Text("Add file") }
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            val tree = services.actions.pickFolder("Folder with your system files") ?: return@launch
                            // The tree from the picker must map to a filesystem path; a null
                            // result stops here before the stored folder changes.
                            val path = Backups.treeToPath(tree)
                            if (path == null) {
                                error = "Pick a folder on internal storage or the SD card."
                                return@launch
                            }
                            error = null
                            // Both calls run in order in one coroutine, so setFolder finishes
                            // before rescan starts.
                            services.systemFiles.setFolder(path)
                            services.systemFiles.rescan()
                        }
                    },
                ) {
                    // The label follows the current folder state, not the scan state.
                    Text(if (folder == null) "Pick folder" else "Change folder")
                }
                // Rescan is offered only after a folder is set.
                if (folder != null) {
                    OutlinedButton(
                        enabled = !scanning,
                        onClick = { scope.launch { services.systemFiles.rescan() } },
                    ) { Text("Rescan") }
                }
            }
        }
    }
}

/**
 * The inline lines under a port that needs these files: what each one is, how to get it, and
 * whether a matching file was found.
 */
@Composable
fun SystemRequirements(requires: List<String>) {
    // Returning early means a port with no requirements never collects the found flow.
    if (requires.isEmpty()) return
    val found by RalvaLioApp.services.systemFiles.found.collectAsStateWithLifecycle()
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        requires.forEach { requirement ->
            val kind = SystemFiles.Kind.of(requirement)
            // If the string maps to no Kind, the raw requirement text is used as the label.
            val label = kind?.label ?: requirement
            // Prefer a verified match of that kind over an unverified one.
            val match = found.filter { it.kind == kind }.maxByOrNull { if (it.verified) 1 else 0 }
            // The branches are checked in order: unknown kind, then a verified match, then an
            // unverified match, then nothing found.
            val (text, color) = when {
                kind == null -> "Also needs: $label" to MaterialTheme.colorScheme.onSurfaceVariant
                match != null && match.verified ->
                    "✓ $label found (${match.detail})" to MaterialTheme.colorScheme.primary
                match != null -> "? $label found, but its checksum isn't one RalvaLio knows " +
                    "(${match.file.name})" to MaterialTheme.colorScheme.tertiary
                else -> "✗ Needs $label: ${kind.howTo}, then add it to your system files " +
                    "folder (Accounts)" to MaterialTheme.colorScheme.error
            }
            Text(text, style = MaterialTheme.typography.bodySmall, color = color)
        }
    }
}

/*
 * The Accounts destination: Steam, GOG and Epic sign-in and sign-out, backup folders and files,
 * file access, Switch keys, system files and the update banner. Pickers and sign-ins go through
 * the helpers beside it (pickBackupFolder, pickSwitchKeys, completeEpicLogin, ...).
 */
package dev.ralvalio.ui

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.ralvalio.RalvaLioApp
import dev.ralvalio.steam.SteamState
import dev.ralvalio.store.Store
import kotlinx.coroutines.launch

/** [steamLogin] opens the Steam sign-in screen, [storeLogin] the GOG or Epic sign-in page. */
@Composable
fun AccountsScreen(rail: Boolean, menu: () -> Unit, steamLogin: () -> Unit, storeLogin: (Store) -> Unit) {
    // Used only to start the browser and settings activities below.
    val context = LocalContext.current
    val services = RalvaLioApp.services
    val scope = rememberCoroutineScope()
    // Each flow is collected with the lifecycle, so the cards recompose when sign-in, backup or
    // key state changes elsewhere.
    val steam by services.steam.state.collectAsStateWithLifecycle()
    val gogOk by services.gog.signedIn.collectAsStateWithLifecycle()
    val epicOk by services.epic.signedIn.collectAsStateWithLifecycle()
    val folders by services.backups.folders.collectAsStateWithLifecycle()
    val files by services.backups.files.collectAsStateWithLifecycle()
    // One error slot shared by the Epic code sign-in and the backup and key pickers; whatever they
    // put here is shown at the top of the list.
    val error = remember { mutableStateOf<String?>(null) }
    // True while an Epic code sign-in is running, which keeps the Use button disabled so the same
    // code isn't sent twice.
    val working = remember { mutableStateOf(false) }
    val hasKeys by services.switchConvert.imported.collectAsStateWithLifecycle()
    // The Epic authorization code typed or pasted by the user; it is cleared after a completed
    // sign-in through the callback passed at the Use button.
    val code = remember { mutableStateOf("") }

    // The header row keeps its 56 dp height, and the scrolling column below takes the remaining
    // height through weight(1f).
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            // With a navigation rail on screen the menu button is left out, because the rail
            // already gives navigation.
            if (!rail) IconButton(menu, Modifier.focusRing()) { Icon(Icons.Outlined.Menu, "Menu") }
            Text("Accounts", Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        }
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            UpdateBanner()
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }

            // Any Steam state other than signed in, failed or signed out shows "Checking…".
            Section("Steam", when (val s = steam) {
                is SteamState.SignedIn -> "Signed in as ${s.account}"
                is SteamState.Failed -> s.message
                SteamState.SignedOut -> "Not signed in"
                else -> "Checking…"
            }) {
                // steamLogout is called while composing, and the function it returns becomes the
                // button's click handler; the GOG and Epic sign-out buttons work the same way.
                if (steam is SteamState.SignedIn) TextButton(steamLogout(services.steam), content = ComposableSingletons.signOutTextButtonLabel)
                else Button(steamLogin, Modifier.focusRing(), content = ComposableSingletons.signInButtonText)
            }
            Section("GOG", if (gogOk) "Signed in" else "Not signed in") {
                if (gogOk) TextButton(gogLogout(services.gog), content = ComposableSingletons.signOutTextButtonLabel)
                else Button({ storeLogin(Store.GOG) }, Modifier.focusRing(), content = ComposableSingletons.signInButtonText)
            }
            Section("Epic Games", if (epicOk) "Signed in" else "Not signed in") {
                if (epicOk) TextButton(epicLogout(services.epic), content = ComposableSingletons.signOutTextButtonLabel)
                else Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Button({ storeLogin(Store.EPIC) }, Modifier.focusRing(), content = ComposableSingletons.signInButtonText)
                    // Signing in in a browser instead: paste the authorization code it shows.
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each edit is trimmed, so a code pasted with spaces or a line break still
                        // works, and a field holding only blanks leaves the Use button disabled.
                        OutlinedTextField(code.value, { code.value = it.trim() }, Modifier.weight(1f),
                            label = ComposableSingletons.codeLabel, singleLine = true)
                        // finishStoreLogin gets the scope, the working flag, a callback that
                        // empties the field, the error slot and a block calling completeEpicLogin
                        // with the current code.
                        Button(
                            { finishStoreLogin(scope, working, { code.value = "" }, error) { completeEpicLogin(services, code.value) } },
                            enabled = code.value.isNotEmpty() && !working.value,
                            content = ComposableSingletons.useButtonText,
                        )
                    }
                    // runCatching keeps a missing browser from crashing the screen; in that case
                    // the click does nothing.
                    OutlinedButton(
                        { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(services.epic.loginUrl))) } },
                        content = ComposableSingletons.openInBrowserButtonText,
                    )
                }
            }

            Section("Backups", "Your own game files and console dumps, from folders or single files.") {
                Column {
                    // Each folder and each file gets its own row with a Remove button that drops
                    // that one path from the backups.
                    folders.forEach { path ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(path, Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                            TextButton({ services.backups.removeFolder(path) }, content = ComposableSingletons.removeTextButtonLabel)
                        }
                    }
                    files.forEach { path ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(path, Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                            TextButton({ services.backups.removeFile(path) }, content = ComposableSingletons.removeSecondTextButtonLabel)
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The pickers suspend while the system picker is open, so they run in the
                        // screen's scope and put failures in the error slot.
                        Button({ scope.launch { pickBackupFolder(services, error) } }, Modifier.focusRing(),
                            content = ComposableSingletons.addFolderButtonText)
                        OutlinedButton({ scope.launch { pickBackupFile(services, error) } },
                            content = ComposableSingletons.addGameFileButtonText)
                        OutlinedButton({ scope.launch { rescanBackups(services) } }, content = ComposableSingletons.rescanButtonText)
                    }
                    // Shown only while the app lacks all-files access; it opens that permission's
                    // settings page for this package, and runCatching covers devices that have no
                    // such page.
                    if (!Environment.isExternalStorageManager()) {
                        Button(
                            {
                                runCatching {
                                    context.startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                        Uri.parse("package:" + context.packageName)))
                                }
                            },
                            content = ComposableSingletons.allowFileAccessButtonText,
                        )
                    }
                }
            }
            // The status and the import button's label both follow hasKeys, and Delete keys shows
            // only once keys are imported.
            Section("Switch keys", if (hasKeys) "Keys imported." else "Needed to convert Switch dumps: import prod.keys from your console.") {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button({ scope.launch { pickSwitchKeys(services, error) } }) {
                        Text(if (hasKeys) "Replace keys" else "Import keys")
                    }
                    if (hasKeys) OutlinedButton({ services.switchConvert.deleteKeys() }, content = ComposableSingletons.deleteKeysButtonText)
                }
            }
            SystemFilesCard()
        }
    }
}

/**
 * One account card: a bold title, the status in the secondary text colour, then the caller's
 * buttons below them with 8 dp between rows.
 */
@Composable
private fun Section(title: String, status: String, actions: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, fontWeight = FontWeight.Bold)
            Text(status, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            actions()
        }
    }
}

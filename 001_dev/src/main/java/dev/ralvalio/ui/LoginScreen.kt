/*
 * Renders the Steam sign-in screen from the SteamState passed in and from the Guard prompt flow
 * collected from the manager's authenticator. While connecting or authenticating it shows only a
 * spinner and a cancel button. A ShowQr state shows the QR code, and any other state shows tabs
 * that choose between starting QR login and a username/password form, with a Failed message above
 * them. Device or email code prompts appear as a dialog over whatever the screen shows. The screen
 * only calls SteamManager methods and redraws when the state or the prompt changes.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.ralvalio.steam.GuardPrompt
import dev.ralvalio.steam.SteamManager
import dev.ralvalio.steam.SteamState

/** Sign-in screen: QR or password login, progress while signing in, and Steam Guard code prompts. */
@Composable
fun LoginScreen(steam: SteamManager, state: SteamState) {
    // rememberSaveable keeps the chosen tab across configuration changes, and the indices must
    // match the order of the Tab calls in the row below.
    var tab by rememberSaveable { mutableIntStateOf(0) } // 0 = QR (recommended), 1 = password
    // The prompt is read twice: by the busy text inside the Column and by the dialog branch after
    // the Scaffold.
    val prompt by steam.authenticator.prompt.collectAsStateWithLifecycle()

    Scaffold { inner ->
        Column(
            Modifier.fillMaxSize().padding(inner).padding(24.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("RalvaLio", style = MaterialTheme.typography.headlineLarge)
            Text(
                "Sign in to Steam to see which of your games have native Android ports.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )

            // In these two states nothing below the progress block is drawn, so neither the tabs
            // nor the QR code can be used mid-login.
            val busy = state is SteamState.Connecting || state is SteamState.Authenticating
            if (busy) {
                Spacer(Modifier.height(24.dp))
                CircularProgressIndicator()
                Text(
                    when {
                        // This branch is tested first, so it wins over both state checks; for
                        // example, Authenticating with a DeviceConfirmation prompt shows the
                        // approve message rather than "Signing in…".
                        prompt is GuardPrompt.DeviceConfirmation -> "Approve this sign-in in the Steam Mobile app…"
                        state is SteamState.Connecting -> "Connecting to Steam…"
                        else -> "Signing in…"
                    },
                )
                TextButton(onClick = steam::cancelLogin) { Text("Cancel") }
                // This leaves only the Column's content lambda, so the Guard dialog after the
                // Scaffold is still composed while busy.
                return@Column
            }

            when (state) {
                is SteamState.ShowQr -> {
                    Text("Scan with the Steam Mobile app (Steam Guard → scan QR).", textAlign = TextAlign.Center)
                    QrCode(content = state.url)
                    // This button only cancels and does not change tab, so the tab row returns
                    // with the previously selected tab once the state leaves ShowQr.
                    TextButton(onClick = steam::cancelLogin) { Text("Use password instead") }
                }
                else -> {
                    PrimaryTabRow(selectedTabIndex = tab, modifier = Modifier.widthIn(max = 480.dp)) {
                        Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text("QR code") })
                        Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text("Account") })
                    }

                    // The error sits above the tab content, so a failure from either login path
                    // stays visible on both tabs.
                    if (state is SteamState.Failed) {
                        Text(state.message, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
                    }

                    if (tab == 0) {
                        Text(
                            "Recommended: your password never touches this app.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Button(onClick = steam::loginWithQr) { Text("Show QR code") }
                    } else {
                        // The form keeps its own field state and hands both strings to the manager
                        // in one call.
                        PasswordForm(onSubmit = steam::loginWithPassword)
                    }
                }
            }
        }
    }

    // Steam Guard prompts from the authenticator.
    when (val p = prompt) {
        is GuardPrompt.DeviceCode -> CodeDialog(
            title = "Steam Guard code",
            body = if (p.previousWrong) "That code was wrong. Enter the current code from the Steam Mobile app."
            else "Enter the code from the Steam Mobile app.",
            onSubmit = steam.authenticator::submitCode,
            onCancel = steam::cancelLogin,
        )
        is GuardPrompt.EmailCode -> CodeDialog(
            title = "Email code",
            body = (if (p.previousWrong) "That code was wrong. " else "") +
                "Enter the code Steam emailed to ${p.email ?: "you"}.",
            onSubmit = steam.authenticator::submitCode,
            onCancel = steam::cancelLogin,
        )
        else -> Unit
    }
}

/**
 * Collects credentials for the password tab and passes them out only when Sign in is pressed.
 */
@Composable
private fun PasswordForm(onSubmit: (String, String) -> Unit) {
    // The username survives configuration changes; the password is only kept in memory and is never saved.
    var user by rememberSaveable { mutableStateOf("") }
    var pass by remember { mutableStateOf("") }

    Column(Modifier.widthIn(max = 480.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(
            value = user,
            onValueChange = { user = it },
            label = { Text("Steam username") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = pass,
            onValueChange = { pass = it },
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        Text(
            "Sent directly to Steam. Only the sign-in token Steam returns is stored.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // onSubmit receives the password before the field is cleared, and the clearing then
        // disables the button until a password is typed again; a blank username such as "  " also
        // keeps it disabled.
        Button(
            onClick = { onSubmit(user, pass); pass = "" },
            enabled = user.isNotBlank() && pass.isNotEmpty(),
            modifier = Modifier.align(Alignment.End),
        ) { Text("Sign in") }
    }
}

/**
 * Modal entry box for a Guard code, shown only while the collected prompt asks for one.
 */
@Composable
private fun CodeDialog(title: String, body: String, onSubmit: (String) -> Unit, onCancel: () -> Unit) {
    var code by remember { mutableStateOf("") }
    // The empty onDismissRequest means tapping outside or pressing back does nothing, so the
    // dialog closes only when the prompt changes, through Submit or Cancel.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(body)
                // The input is cut to 8 characters, and Submit needs at least 5, so codes of 5 to
                // 8 characters are sent; pasting "ABCDE12345" keeps "ABCDE123".
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it.take(8) },
                    label = { Text("Code") },
                    singleLine = true,
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { onSubmit(code) }, enabled = code.length >= 5) { Text("Submit") }
        },
        dismissButton = { TextButton(onClick = onCancel) { Text("Cancel") } },
    )
}

/*
 * Asks the user for a key file and imports it for `switchConvert`, then reports a failure through
 * the `error` state.
 */
package dev.ralvalio.ui

import androidx.compose.runtime.MutableState

import dev.ralvalio.Services

internal suspend fun pickSwitchKeys(
    services: Services,
    error: MutableState<String?>,
) {
    // If the user cancels the picker, the function returns and the state stays as it was.
    val uri = services.actions.pickFile() ?: return
    runCatching { services.switchConvert.importKeys(uri) }
        .onSuccess {
            error.value = null
        }
        .onFailure { t ->
            error.value = t.message
        }
}

/*
 * Asks the user for a key file and imports it for `switchConvert`, then reports the result through
 * the `error` and `has` states.
 */
package dev.ralvalio.ui

import androidx.compose.runtime.MutableState

import dev.ralvalio.Services

internal suspend fun pickSwitchKeys(
    services: Services,
    error: MutableState<String?>,
    has: MutableState<Boolean>,
) {
    // If the user cancels the picker, the function returns and both states stay as they were.
    val uri = services.actions.pickFile() ?: return
    runCatching { services.switchConvert.importKeys(uri) }
        .onSuccess {
            error.value = null
            has.value = true
        }
        .onFailure { t ->
            error.value = t.message
        }
}

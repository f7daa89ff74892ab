/*
 * Runs a Hades save transfer: export returns at once, while restore and Steam Cloud import publish
 * a ConfirmRequest and suspend until its deferred is completed, then either restore the picked
 * file or import while recording downloaded bytes on the job for key.
 */
package dev.ralvalio

import kotlinx.coroutines.CompletableDeferred

/**
 * Exports the Hades saves, or, once the user confirms, restores them from a
 * picked file or imports them from Steam Cloud.
 */
suspend fun Actions.transferHades(action: Actions.SaveAction, key: String): String? {
    if (action == Actions.SaveAction.EXPORT) return hadesSaves().export()

    val restoreUri = when (action) {
        // The file is picked before the prompt, so a dismissed picker returns without asking.
        Actions.SaveAction.RESTORE -> pickFile() ?: return "Restore cancelled"
        else -> null
    }
    val answer = CompletableDeferred<Boolean>()
    askConfirm(ConfirmRequest(
        if (action == Actions.SaveAction.RESTORE) "Restore this Hades save?"
        else "Import Hades saves from Steam Cloud?",
        "Matching slots will be replaced. A backup goes to Files → RalvaLio Saves first. Steam Cloud stays unchanged.",
        if (action == Actions.SaveAction.RESTORE) "Restore" else "Import",
        result = answer,
    ))
    val ok = answer.await()
    if (!ok) return "Cancelled"
    return if (restoreUri != null) {
        hadesSaves().restore(restoreUri)
    } else {
        hadesSaves().fromSteam(s.cloudSaves, false) { bytes ->
            s.jobs.update(key) { it.copy(message = bytes) }
        }
    }
}

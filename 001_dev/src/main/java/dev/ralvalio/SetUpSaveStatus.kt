/*
 * Binds actions and a job key once; each call returns the string that fromSteam produces.
 */
package dev.ralvalio

import kotlinx.coroutines.CoroutineScope

/** Reads the cloud-save status from Steam, mirroring progress into the job's status. */
internal class SetUpSaveStatus(
    private val actions: Actions,
    private val key: String,
) : suspend (CoroutineScope) -> String {
    /**
     * Each progress callback copies the job stored under key, replacing only its status field.
     */
    override suspend fun invoke(scope: CoroutineScope): String =
        actions.hadesSaves().fromSteam(actions.s.cloudSaves, true) { status ->
            actions.s.jobs.update(key) { it.copy(message = status) }
        }
}

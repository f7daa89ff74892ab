/*
 * Keeps background job state in one immutable map, keyed by a caller-chosen string and published
 * through a StateFlow. Each change replaces the whole map through an atomic update, so concurrent
 * writers do not lose each other's edits. A coroutine Job can be attached under the same key for
 * cancel(), and its handle removes itself when the job completes.
 */
package dev.ralvalio

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Background jobs whose state lives here, outside the screen that started them.
 * The state only lives as long as the process.
 */
class Jobs {
    private val _state = MutableStateFlow<Map<String, JobState>>(emptyMap())
    val state: StateFlow<Map<String, JobState>> = _state

    /** Coroutine handles, by key, used by cancel(). */
    private val handles = ConcurrentHashMap<String, Job>()

    fun set(key: String, job: JobState) = _state.update { it + (key to job) }

    /**
     * Does nothing for an unknown key, so a late update after clear() cannot bring a job back.
     */
    fun update(key: String, f: (JobState) -> JobState) = _state.update { map ->
        map[key]?.let { map + (key to f(it)) } ?: map
    }

    fun clear(key: String) = _state.update { it - key }

    fun isRunning(key: String): Boolean = _state.value[key]?.running == true

    /** True while any job is running. */
    fun anyRunning(): Boolean = _state.value.values.any { it.running }

    /** Links the coroutine to the job's key so cancel() can stop it. */
    fun attach(key: String, job: Job) {
        handles[key] = job
        // The two-argument remove deletes the entry only while this job is still stored, so a
        // newer job attached under the same key is kept.
        job.invokeOnCompletion { handles.remove(key, job) }
    }

    fun cancel(key: String) {
        // This only cancels the coroutine; its JobState stays in the map until the caller sets or
        // clears it.
        handles[key]?.cancel()
    }
}

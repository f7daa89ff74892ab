package dev.ralvalio

/**
 * The state of a long-running background job, kept by key in [Jobs].
 */
data class JobState(
    val label: String,
    /** null when the fraction done isn't known. */
    val progress: Float? = null,
    val message: String = "",
    val running: Boolean = true,
    val error: String? = null,
    /** Whether the job can be cancelled. */
    val cancellable: Boolean = false,
    /** Step number for multi-step jobs; 0 by default. */
    val setupStep: Int = 0,
)

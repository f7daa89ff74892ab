package dev.ralvalio

import kotlinx.coroutines.CompletableDeferred

/** A pending confirmation, answered through [result] (true = confirmed). */
class ConfirmRequest(
    val title: String,
    val text: String,
    val confirm: String,
    /** Optional link and its label. */
    val url: String? = null,
    val urlLabel: String? = null,
    val result: CompletableDeferred<Boolean>,
)

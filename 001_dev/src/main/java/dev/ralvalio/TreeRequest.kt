package dev.ralvalio

import android.net.Uri
import kotlinx.coroutines.CompletableDeferred

/** A pending folder pick: where the picker starts, what it is for, and the answer (null = cancelled). */
class TreeRequest(
    val initialUri: Uri?,
    val title: String,
    val result: CompletableDeferred<Uri?>,
)

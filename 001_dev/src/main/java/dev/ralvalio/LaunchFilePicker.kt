/*
 * Starts the open-document picker while a file request is pending; the picker's result later
 * completes that request.
 */
package dev.ralvalio

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State
import kotlinx.coroutines.CompletableDeferred

/** Opening the picker may throw; any failure completes the pending request with null. */
fun launchFilePicker(
	fileRequest: State<CompletableDeferred<Uri?>?>,
	filePicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
	actions: Actions,
) {
	if (fileRequest.value != null)
		runCatching { filePicker.launch(arrayOf("*/*")) }.onFailure { actions.completeFileRequest(null) }
}

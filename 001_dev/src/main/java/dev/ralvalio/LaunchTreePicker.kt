/*
 * Opens the folder-tree picker at the pending request's initial URI, if a request exists.
 */
package dev.ralvalio

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State

fun launchTreePicker(
	treeRequest: State<TreeRequest?>,
	treePicker: ManagedActivityResultLauncher<Uri?, Uri?>,
	actions: Actions,
) {
	val request = treeRequest.value ?: return
	val result = runCatching { treePicker.launch(request.initialUri) }
	// A launch failure completes the request with null rather than leaving it open.
	if (result.exceptionOrNull() != null) actions.completeTreeRequest(null)
}

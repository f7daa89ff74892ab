/*
 * Moves from the Steam login screen to the library once Steam reports a signed-in state; other
 * screens are left alone.
 */
package dev.ralvalio

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dev.ralvalio.steam.SteamState

fun returnToLibraryOnSteamSignIn(
	steamState: State<SteamState>,
	screen: MutableState<String>,
) {
	if (steamState.value is SteamState.SignedIn &&
		screen.value == "login:STEAM"
	) {
		screen.value = "library"
	}
}

/*
 * Models Steam sign-in as a closed set of states, from signed out through QR login to signed in or
 * failed.
 */
package dev.ralvalio.steam

sealed interface SteamState {
    data object SignedOut : SteamState
    data object Connecting : SteamState
    /** QR login in progress. */
    data class ShowQr(val url: String) : SteamState
    data object Authenticating : SteamState
    data class SignedIn(val account: String) : SteamState
    data class Failed(val message: String) : SteamState
}

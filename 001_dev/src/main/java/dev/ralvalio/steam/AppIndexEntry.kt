/*
 * One entry of SteamManager's app index: the app's PICS type string and the game parsed from it
 * (null for apps parseGame rejected).
 */
package dev.ralvalio.steam

import kotlinx.serialization.Serializable

@Serializable
data class AppIndexEntry(val type: String, val game: OwnedGame?)

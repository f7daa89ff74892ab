/*
 * Serializable record of one owned game, whose header image address is built from its app id.
 */
package dev.ralvalio.steam

import kotlinx.serialization.Serializable

@Serializable
data class OwnedGame(
    val appId: Int,
    val name: String,
    val installDir: String?,
    val osList: String?,
    val branches: List<String>,
) {
    /**
     * Having no backing field, this is rebuilt on every read and left out of serialized output.
     */
    val headerUrl: String
        get() = "https://shared.cloudflare.steamstatic.com/store_item_assets/steam/apps/$appId/header.jpg"
}

/*
 * INTERIM, for branch issue9 only: the one SteamManager member GameIcon calls, so the port builders
 * compile before steam/ (issue 5) joins the build. Delete this file and its pom include line when
 * steam/SteamManager.kt is built.
 */
package dev.ralvalio.steam

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class SteamManager(context: Context, scope: CoroutineScope) {
    /** No Steam client here, so no client icon: GameIcon falls back to the store header image. */
    suspend fun clientIconUrl(appId: Int): String? = null
}

/*
 * Builds a games-only list from the family group's shared library, for a group already looked up
 * for the user. It sends one request that includes the user's own apps but leaves out excluded and
 * non-game apps, and waits up to 60 seconds for the reply. Any non-OK result is raised as an
 * IOException.
 */
package dev.ralvalio.steam

import `in`.dragonbra.javasteam.enums.EResult
import `in`.dragonbra.javasteam.protobufs.steamclient.Enums
import `in`.dragonbra.javasteam.protobufs.steamclient.SteammessagesFamilygroupsSteamclient
import java.io.IOException
import kotlinx.coroutines.future.await

/**
 * Loads the family group's shared library for [steamId] and keeps only named games.
 * Throws [IOException] when the request does not return OK.
 */
private suspend fun familyGamesFallback(
    manager: SteamManager,
    group: SteammessagesFamilygroupsSteamclient.CFamilyGroups_GetFamilyGroupForUser_Response.Builder,
    steamId: Long,
): List<OwnedGame> {
    val family =
        manager.family
            .getSharedLibraryApps(
                SteammessagesFamilygroupsSteamclient.CFamilyGroups_GetSharedLibraryApps_Request.newBuilder()
                    .setFamilyGroupid(group.familyGroupid)
                    .setSteamid(steamId)
                    .setIncludeOwn(true)
                    .setIncludeExcluded(false)
                    .setIncludeNonGames(false)
                    .build(),
            )
            .apply { timeout = 60_000 }
            .await()
    // Any result other than OK stops here, so the caller never gets a partial list.
    if (family.result != EResult.OK) throw IOException("family library: ${family.result}")
    // Game type and a non-blank name are checked again locally; for example, an app named "  " is
    // dropped, and each kept game gets null, null and an empty list for its remaining fields.
    return family.body.appsList
        .filter { it.appType == Enums.EProtoAppType.k_EAppTypeGame && it.name.isNotBlank() }
        .map { OwnedGame(it.appid, it.name, null, null, emptyList()) }
}

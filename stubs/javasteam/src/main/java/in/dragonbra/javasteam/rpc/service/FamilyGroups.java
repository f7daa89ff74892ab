/*
 * Stand-in for JavaSteam's FamilyGroups service, from the folder's family.vdf: the group id and
 * the apps other members share (with include_own, also the account's own games).
 */
package in.dragonbra.javasteam.rpc.service;

import in.dragonbra.javasteam.enums.EResult;
import in.dragonbra.javasteam.protobufs.steamclient.Enums.EProtoAppType;
import in.dragonbra.javasteam.protobufs.steamclient.SteammessagesFamilygroupsSteamclient.CFamilyGroups_GetFamilyGroupForUser_Request;
import in.dragonbra.javasteam.protobufs.steamclient.SteammessagesFamilygroupsSteamclient.CFamilyGroups_GetFamilyGroupForUser_Response;
import in.dragonbra.javasteam.protobufs.steamclient.SteammessagesFamilygroupsSteamclient.CFamilyGroups_GetSharedLibraryApps_Request;
import in.dragonbra.javasteam.protobufs.steamclient.SteammessagesFamilygroupsSteamclient.CFamilyGroups_GetSharedLibraryApps_Response;
import in.dragonbra.javasteam.protobufs.steamclient.SteammessagesPlayerSteamclient.CPlayer_GetOwnedGames_Request;
import in.dragonbra.javasteam.protobufs.steamclient.SteammessagesPlayerSteamclient.CPlayer_GetOwnedGames_Response;
import in.dragonbra.javasteam.standin.Folder;
import in.dragonbra.javasteam.steam.handlers.steamunifiedmessages.SteamUnifiedMessages.ServiceMethodResponse;
import in.dragonbra.javasteam.steam.steamclient.SteamClient;
import in.dragonbra.javasteam.types.AsyncJobSingle;
import in.dragonbra.javasteam.types.KeyValue;

public class FamilyGroups {
    private final SteamClient client;

    public FamilyGroups(SteamClient client) { this.client = client; }

    public AsyncJobSingle<ServiceMethodResponse<CFamilyGroups_GetFamilyGroupForUser_Response.Builder>> getFamilyGroupForUser(
            CFamilyGroups_GetFamilyGroupForUser_Request request) {
        AsyncJobSingle<ServiceMethodResponse<CFamilyGroups_GetFamilyGroupForUser_Response.Builder>> job = new AsyncJobSingle<>();
        KeyValue family = Folder.kv("family.vdf");
        long group = family == null ? 0L : Long.parseLong(family.get("groupid").asString());
        // The job is completed before it is returned, with an answer read from the folder;
        // JavaSteam's FamilyGroups service sends the request to Steam and completes the job when
        // the reply arrives.
        job.complete(new ServiceMethodResponse<>(answer(request.steamid),
            new CFamilyGroups_GetFamilyGroupForUser_Response.Builder(group, family == null)));
        return job;
    }

    public AsyncJobSingle<ServiceMethodResponse<CFamilyGroups_GetSharedLibraryApps_Response.Builder>> getSharedLibraryApps(
            CFamilyGroups_GetSharedLibraryApps_Request request) {
        AsyncJobSingle<ServiceMethodResponse<CFamilyGroups_GetSharedLibraryApps_Response.Builder>> job = new AsyncJobSingle<>();
        CFamilyGroups_GetSharedLibraryApps_Response.Builder body = new CFamilyGroups_GetSharedLibraryApps_Response.Builder();
        KeyValue family = Folder.kv("family.vdf");
        EResult result = answer(request.steamid);
        if (family == null || Long.parseLong(family.get("groupid").asString()) != request.familyGroupid) result = EResult.AccessDenied;
        if (result == EResult.OK) {
            for (KeyValue app : family.get("apps").getChildren()) {
                EProtoAppType type = "game".equalsIgnoreCase(app.get("type").asString()) ? EProtoAppType.k_EAppTypeGame : EProtoAppType.k_EAppTypeApplication;
                if (type == EProtoAppType.k_EAppTypeGame || request.includeNonGames)
                    body.addApps(new CFamilyGroups_GetSharedLibraryApps_Response.SharedApp(Integer.parseInt(app.getName()), app.get("name").asString(), type));
            }
            if (request.includeOwn)
                for (CPlayer_GetOwnedGames_Response.Game g : new Player(client).getOwnedGames(
                        CPlayer_GetOwnedGames_Request.newBuilder().setSteamid(request.steamid).build()).join().getBody().getGamesList())
                    body.addApps(new CFamilyGroups_GetSharedLibraryApps_Response.SharedApp(g.getAppid(), g.getName(), EProtoAppType.k_EAppTypeGame));
        }
        job.complete(new ServiceMethodResponse<>(result, body));
        return job;
    }

    private EResult answer(long steamid) {
        return client.isLoggedOn() && client.getSteamID().convertToUInt64() == steamid ? EResult.OK : EResult.AccessDenied;
    }
}

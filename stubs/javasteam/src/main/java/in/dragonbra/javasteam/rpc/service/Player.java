/* Stand-in for JavaSteam's Player service: GetOwnedGames lists the licensed apps of type game that have app info. */
package in.dragonbra.javasteam.rpc.service;

import in.dragonbra.javasteam.enums.EResult;
import in.dragonbra.javasteam.protobufs.steamclient.SteammessagesPlayerSteamclient.CPlayer_GetOwnedGames_Request;
import in.dragonbra.javasteam.protobufs.steamclient.SteammessagesPlayerSteamclient.CPlayer_GetOwnedGames_Response;
import in.dragonbra.javasteam.standin.Folder;
import in.dragonbra.javasteam.steam.handlers.steamunifiedmessages.SteamUnifiedMessages.ServiceMethodResponse;
import in.dragonbra.javasteam.steam.steamclient.SteamClient;
import in.dragonbra.javasteam.types.AsyncJobSingle;
import in.dragonbra.javasteam.types.KeyValue;
import java.util.TreeSet;

public class Player {
    private final SteamClient client;

    public Player(SteamClient client) { this.client = client; }

    public AsyncJobSingle<ServiceMethodResponse<CPlayer_GetOwnedGames_Response.Builder>> getOwnedGames(CPlayer_GetOwnedGames_Request request) {
        // The job is completed before this method returns, from the folder's files; JavaSteam's
        // Player service sends the request to Steam and completes the job on its reply.
        AsyncJobSingle<ServiceMethodResponse<CPlayer_GetOwnedGames_Response.Builder>> job = new AsyncJobSingle<>();
        CPlayer_GetOwnedGames_Response.Builder body = new CPlayer_GetOwnedGames_Response.Builder();
        if (!client.isLoggedOn() || client.getSteamID().convertToUInt64() != request.steamid) {
            job.complete(new ServiceMethodResponse<>(EResult.AccessDenied, body));
            return job;
        }
        for (int id : new TreeSet<>(Folder.licensed("appids"))) {
            KeyValue app = Folder.kv("apps/" + id + ".vdf");
            if (app != null && "game".equalsIgnoreCase(app.get("common").get("type").asString()))
                body.addGames(new CPlayer_GetOwnedGames_Response.Game(id, app.get("common").get("name").asString()));
        }
        job.complete(new ServiceMethodResponse<>(EResult.OK, body));
        return job;
    }
}

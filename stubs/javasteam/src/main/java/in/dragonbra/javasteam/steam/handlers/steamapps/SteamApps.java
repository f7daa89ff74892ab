/*
 * Stand-in for JavaSteam's SteamApps: PICS answers from the folder. Access tokens go to licensed
 * apps; product info gives apps/<id>.vdf and, for licensed packages, packages/<id>.vdf, with the
 * SHA-1 of the file. Apps without a file are left out, as Steam leaves out unknown apps.
 */
package in.dragonbra.javasteam.steam.handlers.steamapps;

import in.dragonbra.javasteam.standin.Folder;
import in.dragonbra.javasteam.steam.handlers.steamapps.callback.PICSProductInfoCallback;
import in.dragonbra.javasteam.steam.steamclient.SteamClient;
import in.dragonbra.javasteam.types.AsyncJobMultiple;
import in.dragonbra.javasteam.types.AsyncJobSingle;
import in.dragonbra.javasteam.types.KeyValue;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SteamApps {
    private final SteamClient client;

    public SteamApps(SteamClient client) { this.client = client; }

    public AsyncJobSingle<PICSTokensCallback> picsGetAccessTokens(List<Integer> appIds, List<Integer> packageIds) {
        AsyncJobSingle<PICSTokensCallback> job = new AsyncJobSingle<>();
        if (!client.isLoggedOn()) { job.completeExceptionally(new IllegalStateException("not logged on")); return job; }
        List<Integer> licensed = Folder.licensed("appids");
        Map<Integer, Long> tokens = new HashMap<>();
        long account = client.getSteamID().convertToUInt64();
        // Each token is made up from the account id and app id, with the sign bit masked off so it
        // stays non-negative (account 1, app 10 gives 41); real tokens come from Steam.
        for (int id : appIds) if (licensed.contains(id)) tokens.put(id, (account * 31 + id) & Long.MAX_VALUE);
        job.complete(new PICSTokensCallback(tokens));
        return job;
    }

    public AsyncJobMultiple<PICSProductInfoCallback> picsGetProductInfo(List<PICSRequest> apps, List<PICSRequest> packages) {
        AsyncJobMultiple<PICSProductInfoCallback> job = new AsyncJobMultiple<>();
        if (!client.isLoggedOn()) { job.completeExceptionally(new IllegalStateException("not logged on")); return job; }
        List<Integer> licensed = Folder.packageIds();
        Map<Integer, PICSProductInfo> appInfo = new HashMap<>(), packageInfo = new HashMap<>();
        for (PICSRequest r : apps) put(appInfo, r.getId(), "apps/");
        for (PICSRequest r : packages) if (licensed.contains(r.getId())) put(packageInfo, r.getId(), "packages/");
        job.complete(new AsyncJobMultiple.ResultSet<>(true, false, List.of(new PICSProductInfoCallback(appInfo, packageInfo))));
        return job;
    }

    private static void put(Map<Integer, PICSProductInfo> into, int id, String dir) {
        String path = dir + id + ".vdf";
        KeyValue kv = Folder.kv(path);
        if (kv == null) return;
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(Folder.file(path).toPath()));
            into.put(id, new PICSProductInfo(id, kv, sha));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Holds app tokens only; JavaSteam's callback also carries package tokens and the denied app
     * and package ids.
     */
    public static class PICSTokensCallback {
        private final Map<Integer, Long> appTokens;

        public PICSTokensCallback(Map<Integer, Long> appTokens) { this.appTokens = appTokens; }

        public Map<Integer, Long> getAppTokens() { return appTokens; }
    }
}

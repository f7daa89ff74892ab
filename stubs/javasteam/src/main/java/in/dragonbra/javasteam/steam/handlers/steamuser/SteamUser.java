/*
 * Stand-in for JavaSteam's SteamUser: a token logon is accepted when the folder's account has that
 * name and the stand-in issued that refresh token; the licence list follows an accepted logon.
 */
package in.dragonbra.javasteam.steam.handlers.steamuser;

import in.dragonbra.javasteam.enums.EResult;
import in.dragonbra.javasteam.standin.Folder;
import in.dragonbra.javasteam.steam.handlers.steamapps.License;
import in.dragonbra.javasteam.steam.handlers.steamapps.callback.LicenseListCallback;
import in.dragonbra.javasteam.steam.handlers.steamuser.callback.LoggedOffCallback;
import in.dragonbra.javasteam.steam.handlers.steamuser.callback.LoggedOnCallback;
import in.dragonbra.javasteam.steam.steamclient.SteamClient;
import in.dragonbra.javasteam.types.SteamID;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SteamUser {
    private final SteamClient client;

    public SteamUser(SteamClient client) { this.client = client; }

    public void logOn(LogOnDetails details) {
        // When not connected this stub posts nothing, unlike JavaSteam, which posts a
        // LoggedOnCallback with NoConnection.
        if (!client.isConnected()) return;
        Properties account = Folder.account();
        EResult result = !account.getProperty("name").equalsIgnoreCase(details.getUsername()) ? EResult.InvalidPassword
            : !Folder.hasLine("tokens", details.getAccessToken()) ? EResult.AccessDenied : EResult.OK;
        if (result == EResult.OK) client.setSteamID(new SteamID(Long.parseLong(account.getProperty("steamid"))));
        client.post(new LoggedOnCallback(result));
        if (result != EResult.OK) return;
        List<License> licenses = new ArrayList<>();
        for (int pkg : Folder.packageIds()) licenses.add(new License(pkg, 0L));
        client.post(new LicenseListCallback(EResult.OK, licenses));
    }

    public void logOff() {
        client.setSteamID(null);
        client.post(new LoggedOffCallback(EResult.OK));
    }
}

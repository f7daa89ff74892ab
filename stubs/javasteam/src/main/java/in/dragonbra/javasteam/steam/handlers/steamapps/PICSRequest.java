/* Stand-in for JavaSteam's PICSRequest: an app or package id with its access token. */
package in.dragonbra.javasteam.steam.handlers.steamapps;

public class PICSRequest {
    private final int id;
    private final long accessToken;

    public PICSRequest(int id, long accessToken) { this.id = id; this.accessToken = accessToken; }

    public int getId() { return id; }

    public long getAccessToken() { return accessToken; }
}

/* Stand-in for JavaSteam's License: one licensed package. */
package in.dragonbra.javasteam.steam.handlers.steamapps;

/**
 * Holds only the package id and access token; JavaSteam's License carries many more licence
 * fields.
 */
public class License {
    private final int packageID;
    private final long accessToken;

    public License(int packageID, long accessToken) { this.packageID = packageID; this.accessToken = accessToken; }

    public int getPackageID() { return packageID; }

    public long getAccessToken() { return accessToken; }
}

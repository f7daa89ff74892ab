/* Stand-in for JavaSteam's PICSProductInfo: an app's or package's key values, always inline here. */
package in.dragonbra.javasteam.steam.handlers.steamapps;

import in.dragonbra.javasteam.types.KeyValue;
import java.net.URI;

public class PICSProductInfo {
    private final int id;
    private final KeyValue keyValues;
    private final byte[] shaHash;

    public PICSProductInfo(int id, KeyValue keyValues, byte[] shaHash) { this.id = id; this.keyValues = keyValues; this.shaHash = shaHash; }

    public int getId() { return id; }
    public KeyValue getKeyValues() { return keyValues; }
    /**
     * Always null, with isUseHttp false; Steam may send large product info by HTTP instead.
     */
    public URI getHttpUri() { return null; }
    public boolean isUseHttp() { return false; }
    public byte[] getShaHash() { return shaHash; }
}

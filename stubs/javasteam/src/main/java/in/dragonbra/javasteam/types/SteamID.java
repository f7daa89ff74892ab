/* Stand-in for JavaSteam's SteamID: a 64-bit account id. */
package in.dragonbra.javasteam.types;

public class SteamID {
    private final long id;

    public SteamID(long id) { this.id = id; }

    /** Individual accounts in the public universe have 1 in the top byte. */
    public boolean isValid() { return (id >>> 56) == 1 && (id & 0xFFFFFFFFL) != 0; }

    public long convertToUInt64() { return id; }
}

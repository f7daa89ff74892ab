/* Stand-in for JavaSteam's PICSProductInfoCallback. */
package in.dragonbra.javasteam.steam.handlers.steamapps.callback;

import in.dragonbra.javasteam.steam.handlers.steamapps.PICSProductInfo;
import java.util.Map;

public class PICSProductInfoCallback {
    /**
     * There are no unknown ids or response-pending flag, unlike JavaSteam's callback.
     */
    private final Map<Integer, PICSProductInfo> apps, packages;

    public PICSProductInfoCallback(Map<Integer, PICSProductInfo> apps, Map<Integer, PICSProductInfo> packages) {
        this.apps = apps; this.packages = packages;
    }

    public Map<Integer, PICSProductInfo> getApps() { return apps; }

    public Map<Integer, PICSProductInfo> getPackages() { return packages; }
}

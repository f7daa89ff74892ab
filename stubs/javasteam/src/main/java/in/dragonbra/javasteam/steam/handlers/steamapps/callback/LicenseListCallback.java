/* Stand-in for JavaSteam's LicenseListCallback. */
package in.dragonbra.javasteam.steam.handlers.steamapps.callback;

import in.dragonbra.javasteam.enums.EResult;
import in.dragonbra.javasteam.steam.handlers.steamapps.License;
import java.util.List;

/**
 * Not a CallbackMsg here, unlike JavaSteam's callbacks.
 */
public class LicenseListCallback {
    private final EResult result;
    private final List<License> licenseList;

    public LicenseListCallback(EResult result, List<License> licenseList) { this.result = result; this.licenseList = licenseList; }

    public EResult getResult() { return result; }

    public List<License> getLicenseList() { return licenseList; }
}

/* Stand-in for JavaSteam's LoggedOnCallback. */
package in.dragonbra.javasteam.steam.handlers.steamuser.callback;

import in.dragonbra.javasteam.enums.EResult;

public class LoggedOnCallback {
    private final EResult result;

    public LoggedOnCallback(EResult result) { this.result = result; }

    public EResult getResult() { return result; }

    /**
     * Returns the same value as getResult here, whereas JavaSteam reports the extended result
     * separately.
     */
    public EResult getExtendedResult() { return result; }
}

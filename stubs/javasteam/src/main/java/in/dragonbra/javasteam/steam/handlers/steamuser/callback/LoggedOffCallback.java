/* Stand-in for JavaSteam's LoggedOffCallback. */
package in.dragonbra.javasteam.steam.handlers.steamuser.callback;

import in.dragonbra.javasteam.enums.EResult;

/**
 * Not a CallbackMsg here, unlike JavaSteam's.
 */
public class LoggedOffCallback {
    private final EResult result;

    public LoggedOffCallback(EResult result) { this.result = result; }

    public EResult getResult() { return result; }
}

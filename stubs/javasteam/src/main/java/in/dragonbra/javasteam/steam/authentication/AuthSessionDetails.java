/* Stand-in for JavaSteam's AuthSessionDetails: what a new sign-in session is started with. */
package in.dragonbra.javasteam.steam.authentication;

public class AuthSessionDetails {
    public String username;
    public String password;
    public String deviceFriendlyName;
    public boolean persistentSession;
    public String guardData;
    public IAuthenticator authenticator;
}

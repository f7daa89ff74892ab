/* Stand-in for JavaSteam's LogOnDetails: the fields a token logon sends. */
package in.dragonbra.javasteam.steam.handlers.steamuser;

public class LogOnDetails {
    private String username, accessToken, machineName;
    private Integer loginID;
    private boolean shouldRememberPassword;

    public String getUsername() { return username; }
    public void setUsername(String v) { username = v; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String v) { accessToken = v; }
    public String getMachineName() { return machineName; }
    public void setMachineName(String v) { machineName = v; }
    public Integer getLoginID() { return loginID; }
    public void setLoginID(Integer v) { loginID = v; }
    public boolean getShouldRememberPassword() { return shouldRememberPassword; }
    public void setShouldRememberPassword(boolean v) { shouldRememberPassword = v; }
}

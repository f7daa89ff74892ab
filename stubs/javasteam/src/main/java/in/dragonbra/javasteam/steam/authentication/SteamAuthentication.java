/*
 * Stand-in for JavaSteam's SteamAuthentication and its sessions, checked against the folder's
 * account.properties. A password session asks its authenticator for the Steam Guard code (until
 * it matches) unless it brings guard data the stand-in issued; a QR session waits for qr/<id> to
 * name the account. Either then issues a refresh token (and new guard data after a code).
 */
package in.dragonbra.javasteam.steam.authentication;

import in.dragonbra.javasteam.standin.Folder;
import in.dragonbra.javasteam.steam.steamclient.SteamClient;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class SteamAuthentication {
    private final SteamClient client;

    public SteamAuthentication(SteamClient client) { this.client = client; }

    public CompletableFuture<CredentialsAuthSession> beginAuthSessionViaCredentials(AuthSessionDetails details) {
        return Folder.async(() -> {
            connected();
            Properties account = Folder.account();
            if (!account.getProperty("name").equalsIgnoreCase(details.username)
                    || !account.getProperty("password").equals(details.password))
                throw new IllegalStateException("InvalidPassword");
            return new CredentialsAuthSession(details, account);
        });
    }

    public CompletableFuture<QrAuthSession> beginAuthSessionViaQR(AuthSessionDetails details) {
        return Folder.async(() -> {
            connected();
            return new QrAuthSession(client, Folder.random());
        });
    }

    private void connected() {
        if (!client.isConnected()) throw new IllegalStateException("not connected");
    }

    public static class AuthPollResult {
        private final String accountName, refreshToken, newGuardData;

        AuthPollResult(String accountName, String refreshToken, String newGuardData) {
            this.accountName = accountName; this.refreshToken = refreshToken; this.newGuardData = newGuardData;
        }

        public String getAccountName() { return accountName; }
        public String getRefreshToken() { return refreshToken; }
        public String getNewGuardData() { return newGuardData; }
    }

    private static AuthPollResult issue(String account, boolean newGuard) {
        String token = Folder.random();
        Folder.addLine("tokens", token);
        String guard = null;
        if (newGuard) Folder.addLine("guard", guard = Folder.random());
        return new AuthPollResult(account, token, guard);
    }

    public static class CredentialsAuthSession {
        private final AuthSessionDetails details;
        private final Properties account;

        CredentialsAuthSession(AuthSessionDetails details, Properties account) { this.details = details; this.account = account; }

        public CompletableFuture<AuthPollResult> pollingWaitForResult() {
            return Folder.async(() -> {
                String code = account.getProperty("guard_code");
                boolean ask = code != null && !Folder.hasLine("guard", details.guardData);
                if (ask) {
                    if (details.authenticator == null) throw new IllegalStateException("Steam Guard code needed");
                    boolean wrong = false;
                    while (!code.equals(details.authenticator.getDeviceCode(wrong).join())) wrong = true;
                }
                return issue(account.getProperty("name"), ask);
            });
        }
    }

    public static class QrAuthSession {
        private final SteamClient client;
        private final String id;

        QrAuthSession(SteamClient client, String id) { this.client = client; this.id = id; }

        public String getChallengeUrl() { return "https://s.team/q/1/" + id; }

        /** The stand-in's challenge never rotates, so the listener is never called. */
        public void setChallengeUrlChanged(IChallengeUrlChanged listener) {}

        public CompletableFuture<AuthPollResult> pollingWaitForResult() {
            return Folder.async(() -> {
                try {
                    while (!Folder.file("qr/" + id).isFile()) {
                        if (!client.isConnected()) throw new IllegalStateException("disconnected");
                        // Checks every half second for the approval file; JavaSteam's session
                        // polls Steam at the interval Steam gives it.
                        Thread.sleep(500);
                    }
                    String name = new String(Files.readAllBytes(Folder.file("qr/" + id).toPath()), StandardCharsets.UTF_8).trim();
                    if (!name.equalsIgnoreCase(Folder.account().getProperty("name"))) throw new IllegalStateException("AccessDenied");
                    return issue(name, false);
                } catch (Exception e) {
                    throw new CompletionException(e);
                }
            });
        }
    }

    public interface IChallengeUrlChanged {
        void onChanged(QrAuthSession session);
    }
}

/*
 * Stand-in for JavaSteam's SteamClient. "Connecting" reaches the stand-in's folder
 * (in.dragonbra.javasteam.standin.Folder); callbacks queue up for a CallbackManager to run.
 */
package in.dragonbra.javasteam.steam.steamclient;

import in.dragonbra.javasteam.standin.Folder;
import in.dragonbra.javasteam.steam.authentication.SteamAuthentication;
import in.dragonbra.javasteam.steam.handlers.steamapps.SteamApps;
import in.dragonbra.javasteam.steam.handlers.steamcloud.SteamCloud;
import in.dragonbra.javasteam.steam.handlers.steamunifiedmessages.SteamUnifiedMessages;
import in.dragonbra.javasteam.steam.handlers.steamuser.SteamUser;
import in.dragonbra.javasteam.steam.steamclient.callbacks.ConnectedCallback;
import in.dragonbra.javasteam.steam.steamclient.callbacks.DisconnectedCallback;
import in.dragonbra.javasteam.types.SteamID;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SteamClient {
    private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    private final Map<Class<?>, Object> handlers = new HashMap<>();
    private final SteamAuthentication authentication = new SteamAuthentication(this);
    private volatile boolean connected;
    private volatile SteamID steamID;

    /**
     * Only four handlers are registered here, while JavaSteam's client registers more by default,
     * so getHandler gives null for the others.
     */
    public SteamClient() {
        handlers.put(SteamUser.class, new SteamUser(this));
        handlers.put(SteamApps.class, new SteamApps(this));
        handlers.put(SteamUnifiedMessages.class, new SteamUnifiedMessages(this));
        handlers.put(SteamCloud.class, new SteamCloud(this));
    }

    public <T> T getHandler(Class<T> type) { return type.cast(handlers.get(type)); }

    public SteamAuthentication getAuthentication() { return authentication; }

    public boolean isConnected() { return connected; }

    public SteamID getSteamID() { return steamID; }

    /**
     * Nothing goes over the network: the client is connected at once if the folder exists, or else
     * posts DisconnectedCallback(false), and an unset javasteam.standin.dir throws.
     */
    public void connect() {
        connected = Folder.root().isDirectory();
        post(connected ? new ConnectedCallback() : new DisconnectedCallback(false));
    }

    public void disconnect() {
        if (!connected) return;
        connected = false;
        steamID = null;
        post(new DisconnectedCallback(true));
    }

    // Stand-in plumbing for the handlers (not JavaSteam members).

    public void post(Object callback) { queue.add(callback); }

    public Object nextCallback(long timeoutMs) throws InterruptedException { return queue.poll(timeoutMs, TimeUnit.MILLISECONDS); }

    public void setSteamID(SteamID id) { steamID = id; }

    /** Connected and logged on: the state Steam's servers answer requests in. */
    public boolean isLoggedOn() { return connected && steamID != null; }
}

/* Stand-in for JavaSteam's CallbackManager: runs a client's queued callbacks through the subscribed handlers. */
package in.dragonbra.javasteam.steam.steamclient.callbackmgr;

import in.dragonbra.javasteam.steam.steamclient.SteamClient;
import java.io.Closeable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class CallbackManager {
    private final SteamClient client;
    private final List<Sub<?>> subs = new CopyOnWriteArrayList<>();

    public CallbackManager(SteamClient client) { this.client = client; }

    public <T> Closeable subscribe(Class<T> type, Consumer<T> handler) {
        Sub<T> sub = new Sub<>(type, handler);
        subs.add(sub);
        return () -> subs.remove(sub);
    }

    /** Runs the next callback, waiting up to [timeoutMs] for one. */
    public void runWaitCallbacks(long timeoutMs) throws InterruptedException {
        Object cb = client.nextCallback(timeoutMs);
        if (cb != null) for (Sub<?> s : subs) s.run(cb);
    }

    private record Sub<T>(Class<T> type, Consumer<T> handler) {
        void run(Object cb) { if (type.isInstance(cb)) handler.accept(type.cast(cb)); }
    }
}

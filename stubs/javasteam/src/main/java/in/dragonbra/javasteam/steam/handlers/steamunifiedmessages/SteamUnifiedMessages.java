/* Stand-in for JavaSteam's SteamUnifiedMessages: makes the service classes of rpc.service. */
package in.dragonbra.javasteam.steam.handlers.steamunifiedmessages;

import in.dragonbra.javasteam.enums.EResult;
import in.dragonbra.javasteam.steam.steamclient.SteamClient;

public class SteamUnifiedMessages {
    private final SteamClient client;

    public SteamUnifiedMessages(SteamClient client) { this.client = client; }

    public <T> T createService(Class<T> type) {
        try {
            return type.getConstructor(SteamClient.class).newInstance(client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no service " + type.getName(), e);
        }
    }

    /** A service method's answer: its result and its body. */
    public static class ServiceMethodResponse<T> {
        private final EResult result;
        private final T body;

        public ServiceMethodResponse(EResult result, T body) { this.result = result; this.body = body; }

        public EResult getResult() { return result; }

        public T getBody() { return body; }
    }
}

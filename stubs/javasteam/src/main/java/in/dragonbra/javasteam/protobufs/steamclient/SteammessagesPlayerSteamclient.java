/* Stand-in for JavaSteam's Player protobuf messages: GetOwnedGames, as plain classes with the builder calls the app makes. */
package in.dragonbra.javasteam.protobufs.steamclient;

import java.util.ArrayList;
import java.util.List;

public final class SteammessagesPlayerSteamclient {
    private SteammessagesPlayerSteamclient() {}

    public static final class CPlayer_GetOwnedGames_Request {
        /**
         * The values are public fields here; protobuf-java messages keep them private behind
         * getters.
         */
        public final long steamid;
        public final boolean includeAppinfo, includePlayedFreeGames, includeFreeSub, skipUnvettedApps;

        private CPlayer_GetOwnedGames_Request(Builder b) {
            steamid = b.steamid; includeAppinfo = b.includeAppinfo; includePlayedFreeGames = b.includePlayedFreeGames;
            includeFreeSub = b.includeFreeSub; skipUnvettedApps = b.skipUnvettedApps;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private long steamid;
            private boolean includeAppinfo, includePlayedFreeGames, includeFreeSub, skipUnvettedApps;

            public Builder setSteamid(long v) { steamid = v; return this; }
            public Builder setIncludeAppinfo(boolean v) { includeAppinfo = v; return this; }
            public Builder setIncludePlayedFreeGames(boolean v) { includePlayedFreeGames = v; return this; }
            public Builder setIncludeFreeSub(boolean v) { includeFreeSub = v; return this; }
            public Builder setSkipUnvettedApps(boolean v) { skipUnvettedApps = v; return this; }
            public CPlayer_GetOwnedGames_Request build() { return new CPlayer_GetOwnedGames_Request(this); }
        }
    }

    public static final class CPlayer_GetOwnedGames_Response {
        private CPlayer_GetOwnedGames_Response() {}

        public static final class Builder {
            private final List<Game> games = new ArrayList<>();

            /**
             * Gives the live list, which callers can change; protobuf-java builders give an
             * unmodifiable view.
             */
            public List<Game> getGamesList() { return games; }
            public Builder addGames(Game g) { games.add(g); return this; }
        }

        public static final class Game {
            private final int appid;
            private final String name;

            public Game(int appid, String name) { this.appid = appid; this.name = name; }
            public int getAppid() { return appid; }
            public String getName() { return name; }
        }
    }
}

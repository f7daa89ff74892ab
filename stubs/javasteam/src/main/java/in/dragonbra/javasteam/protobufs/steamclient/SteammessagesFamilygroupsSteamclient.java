/* Stand-in for JavaSteam's FamilyGroups protobuf messages, as plain classes with the builder calls the app makes. */
package in.dragonbra.javasteam.protobufs.steamclient;

import java.util.ArrayList;
import java.util.List;

public final class SteammessagesFamilygroupsSteamclient {
    private SteammessagesFamilygroupsSteamclient() {}

    public static final class CFamilyGroups_GetFamilyGroupForUser_Request {
        /**
         * The request keeps its values in public fields here; protobuf-java messages keep them
         * private and give them through getters such as getSteamid().
         */
        public final long steamid;

        private CFamilyGroups_GetFamilyGroupForUser_Request(long steamid) { this.steamid = steamid; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private long steamid;

            public Builder setSteamid(long v) { steamid = v; return this; }
            public CFamilyGroups_GetFamilyGroupForUser_Request build() { return new CFamilyGroups_GetFamilyGroupForUser_Request(steamid); }
        }
    }

    public static final class CFamilyGroups_GetFamilyGroupForUser_Response {
        private CFamilyGroups_GetFamilyGroupForUser_Response() {}

        public static final class Builder {
            private final long familyGroupid;
            private final boolean notMember;

            /**
             * A public constructor sets both values here, and there are no setters; protobuf-java
             * builders are made with newBuilder() and filled through setters.
             */
            public Builder(long familyGroupid, boolean notMember) { this.familyGroupid = familyGroupid; this.notMember = notMember; }
            public long getFamilyGroupid() { return familyGroupid; }
            public boolean getIsNotMemberOfAnyGroup() { return notMember; }
        }
    }

    public static final class CFamilyGroups_GetSharedLibraryApps_Request {
        public final long familyGroupid, steamid;
        public final boolean includeOwn, includeExcluded, includeNonGames;

        private CFamilyGroups_GetSharedLibraryApps_Request(Builder b) {
            familyGroupid = b.familyGroupid; steamid = b.steamid;
            includeOwn = b.includeOwn; includeExcluded = b.includeExcluded; includeNonGames = b.includeNonGames;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private long familyGroupid, steamid;
            private boolean includeOwn, includeExcluded, includeNonGames;

            public Builder setFamilyGroupid(long v) { familyGroupid = v; return this; }
            public Builder setSteamid(long v) { steamid = v; return this; }
            public Builder setIncludeOwn(boolean v) { includeOwn = v; return this; }
            public Builder setIncludeExcluded(boolean v) { includeExcluded = v; return this; }
            public Builder setIncludeNonGames(boolean v) { includeNonGames = v; return this; }
            public CFamilyGroups_GetSharedLibraryApps_Request build() { return new CFamilyGroups_GetSharedLibraryApps_Request(this); }
        }
    }

    public static final class CFamilyGroups_GetSharedLibraryApps_Response {
        private CFamilyGroups_GetSharedLibraryApps_Response() {}

        public static final class Builder {
            private final List<SharedApp> apps = new ArrayList<>();

            /**
             * Gives the builder's own list, so a caller's changes show up in it; a protobuf-java
             * builder's list getter gives an unmodifiable view.
             */
            public List<SharedApp> getAppsList() { return apps; }
            public Builder addApps(SharedApp a) { apps.add(a); return this; }
        }

        public static final class SharedApp {
            private final int appid;
            private final String name;
            private final Enums.EProtoAppType appType;

            public SharedApp(int appid, String name, Enums.EProtoAppType appType) { this.appid = appid; this.name = name; this.appType = appType; }
            public int getAppid() { return appid; }
            public String getName() { return name; }
            public Enums.EProtoAppType getAppType() { return appType; }
        }
    }
}

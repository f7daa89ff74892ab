/* Stand-in for JavaSteam's protobuf Enums: the two enums the app reads. */
package in.dragonbra.javasteam.protobufs.steamclient;

public final class Enums {
    private Enums() {}

    public enum ECloudStoragePersistState { k_ECloudStoragePersistStatePersisted, k_ECloudStoragePersistStateForgotten }

    public enum EProtoAppType { k_EAppTypeGame, k_EAppTypeApplication }
}

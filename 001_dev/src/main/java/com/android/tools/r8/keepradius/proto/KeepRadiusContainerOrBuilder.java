/*
 * Gives one read-only view shared by the KeepRadiusContainer message and its builder. That view
 * covers many repeated tables: kept class, field and method info, keep constraints, file and
 * class-in-jar origins, Maven coordinates, field, method, proto and type references, type
 * reference lists, and global and per-rule keep radius entries. It also exposes an optional
 * buildInfo submessage and a title string. Every table offers the same accessor set, so code
 * written against this interface reads a built container and one still being built in the same
 * way.
 */
package com.android.tools.r8.keepradius.proto;

public interface KeepRadiusContainerOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.android.tools.r8.keepradius.proto.KeepRadiusContainer)
        com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

    /**
     * Each table has five accessors: the full list, one entry by position, the entry count, and
     * list and single-entry forms that return OrBuilder views.
     */
    java.util.List<KeptClassInfo>
    getKeptClassInfoTableList();

    /**
     * Positions line up with the list from getKeptClassInfoTableList and run from 0 to
     * getKeptClassInfoTableCount() minus one.
     */
    KeptClassInfo getKeptClassInfoTable(int index);

    int getKeptClassInfoTableCount();

    /**
     * The OrBuilder forms let a builder return entries still under construction without building
     * them first; on a built message they yield the same entries as the plain list.
     */
    java.util.List<? extends KeptClassInfoOrBuilder>
    getKeptClassInfoTableOrBuilderList();

    KeptClassInfoOrBuilder getKeptClassInfoTableOrBuilder(
            int index);

    java.util.List<KeptFieldInfo>
    getKeptFieldInfoTableList();

    KeptFieldInfo getKeptFieldInfoTable(int index);

    int getKeptFieldInfoTableCount();

    java.util.List<? extends KeptFieldInfoOrBuilder>
    getKeptFieldInfoTableOrBuilderList();

    KeptFieldInfoOrBuilder getKeptFieldInfoTableOrBuilder(
            int index);

    java.util.List<KeptMethodInfo>
    getKeptMethodInfoTableList();

    KeptMethodInfo getKeptMethodInfoTable(int index);

    int getKeptMethodInfoTableCount();

    java.util.List<? extends KeptMethodInfoOrBuilder>
    getKeptMethodInfoTableOrBuilderList();

    KeptMethodInfoOrBuilder getKeptMethodInfoTableOrBuilder(
            int index);

    java.util.List<KeepConstraints>
    getKeepConstraintsTableList();

    KeepConstraints getKeepConstraintsTable(int index);

    int getKeepConstraintsTableCount();

    java.util.List<? extends KeepConstraintsOrBuilder>
    getKeepConstraintsTableOrBuilderList();

    KeepConstraintsOrBuilder getKeepConstraintsTableOrBuilder(
            int index);

    java.util.List<FileOrigin>
    getFileOriginTableList();

    FileOrigin getFileOriginTable(int index);

    int getFileOriginTableCount();

    java.util.List<? extends FileOriginOrBuilder>
    getFileOriginTableOrBuilderList();

    FileOriginOrBuilder getFileOriginTableOrBuilder(
            int index);

    java.util.List<ClassFileInJarOrigin>
    getClassFileInJarOriginTableList();

    ClassFileInJarOrigin getClassFileInJarOriginTable(int index);

    int getClassFileInJarOriginTableCount();

    java.util.List<? extends ClassFileInJarOriginOrBuilder>
    getClassFileInJarOriginTableOrBuilderList();

    ClassFileInJarOriginOrBuilder getClassFileInJarOriginTableOrBuilder(
            int index);

    java.util.List<MavenCoordinate>
    getMavenCoordinateTableList();

    MavenCoordinate getMavenCoordinateTable(int index);

    int getMavenCoordinateTableCount();

    java.util.List<? extends MavenCoordinateOrBuilder>
    getMavenCoordinateTableOrBuilderList();

    MavenCoordinateOrBuilder getMavenCoordinateTableOrBuilder(
            int index);

    java.util.List<FieldReference>
    getFieldReferenceTableList();

    FieldReference getFieldReferenceTable(int index);

    int getFieldReferenceTableCount();

    java.util.List<? extends FieldReferenceOrBuilder>
    getFieldReferenceTableOrBuilderList();

    FieldReferenceOrBuilder getFieldReferenceTableOrBuilder(
            int index);

    java.util.List<MethodReference>
    getMethodReferenceTableList();

    MethodReference getMethodReferenceTable(int index);

    int getMethodReferenceTableCount();

    java.util.List<? extends MethodReferenceOrBuilder>
    getMethodReferenceTableOrBuilderList();

    MethodReferenceOrBuilder getMethodReferenceTableOrBuilder(
            int index);

    java.util.List<ProtoReference>
    getProtoReferenceTableList();

    ProtoReference getProtoReferenceTable(int index);

    int getProtoReferenceTableCount();

    java.util.List<? extends ProtoReferenceOrBuilder>
    getProtoReferenceTableOrBuilderList();

    ProtoReferenceOrBuilder getProtoReferenceTableOrBuilder(
            int index);

    java.util.List<TypeReferenceList>
    getTypeReferenceListTableList();

    TypeReferenceList getTypeReferenceListTable(int index);

    int getTypeReferenceListTableCount();

    java.util.List<? extends TypeReferenceListOrBuilder>
    getTypeReferenceListTableOrBuilderList();

    TypeReferenceListOrBuilder getTypeReferenceListTableOrBuilder(
            int index);

    java.util.List<TypeReference>
    getTypeReferenceTableList();

    TypeReference getTypeReferenceTable(int index);

    int getTypeReferenceTableCount();

    java.util.List<? extends TypeReferenceOrBuilder>
    getTypeReferenceTableOrBuilderList();

    TypeReferenceOrBuilder getTypeReferenceTableOrBuilder(
            int index);

    /**
     * The global and per-rule keep radius tables follow the same five-accessor pattern as the
     * tables above.
     */
    java.util.List<GlobalKeepRuleKeepRadius>
    getGlobalKeepRuleKeepRadiusTableList();

    GlobalKeepRuleKeepRadius getGlobalKeepRuleKeepRadiusTable(int index);

    int getGlobalKeepRuleKeepRadiusTableCount();

    java.util.List<? extends GlobalKeepRuleKeepRadiusOrBuilder>
    getGlobalKeepRuleKeepRadiusTableOrBuilderList();

    GlobalKeepRuleKeepRadiusOrBuilder getGlobalKeepRuleKeepRadiusTableOrBuilder(
            int index);

    java.util.List<KeepRuleKeepRadius>
    getKeepRuleKeepRadiusTableList();

    KeepRuleKeepRadius getKeepRuleKeepRadiusTable(int index);

    int getKeepRuleKeepRadiusTableCount();

    java.util.List<? extends KeepRuleKeepRadiusOrBuilder>
    getKeepRuleKeepRadiusTableOrBuilderList();

    KeepRuleKeepRadiusOrBuilder getKeepRuleKeepRadiusTableOrBuilder(
            int index);

    /**
     * @return Whether the buildInfo field is set.
     */
    boolean hasBuildInfo();

    /**
     * @return The buildInfo.
     */
    BuildInfo getBuildInfo();

    /**
     * Lets a builder expose buildInfo while it is still being edited, without building it; pair
     * with hasBuildInfo to tell an unset submessage from a set one.
     */
    BuildInfoOrBuilder getBuildInfoOrBuilder();

    /**
     * @return The title.
     */
    String getTitle();

    /**
     * @return The bytes for title.
     */
    com.android.tools.r8.com.google.protobuf.ByteString
    getTitleBytes();
}

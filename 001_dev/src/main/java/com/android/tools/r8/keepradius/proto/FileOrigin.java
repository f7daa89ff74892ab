/*
 * Holds one file-origin record as an immutable protobuf message with four fields: an int id, a
 * filename string, an optional nested MavenCoordinate and a providedByBuildSystem flag. Values are
 * collected in the nested Builder, which keeps a bit mask of the fields it has set, and
 * buildPartial copies only those fields into a new message. Parsing goes through PARSER, which
 * creates a builder, runs its tag-reading mergeFrom loop and then builds the partial result.
 * Writing emits only non-default scalars and the coordinate only when it is present, and the size
 * and hash are cached because a built message never changes. The filename is stored as either a
 * String or a ByteString and is converted lazily by whichever getter needs the other form.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * Information about a file origin.
 **/
public final class FileOrigin extends
    com.android.tools.r8.com.google.protobuf.GeneratedMessage  implements
    com.android.tools.r8.keepradius.proto.FileOriginOrBuilder {
private static final long serialVersionUID = 0L;
static {
// Runs once when the class loads and checks that the bundled protobuf runtime is compatible with
// this class; an incompatible runtime makes class initialization fail before any message can be
// created.
com.android.tools.r8.com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
  com.android.tools.r8.com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
  /* major= */ 4,
  /* minor= */ 33,
  /* patch= */ 5,
  /* suffix= */ "",
  "FileOrigin");
}
  // Use FileOrigin.newBuilder() to construct.
  private FileOrigin(com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // The fields start at their declared defaults, and Builder.buildPartial0 overwrites only the
    // ones the builder marked as set.
    super(builder);
  }
  private FileOrigin() {
    // Used only to create DEFAULT_INSTANCE, so every field of that instance keeps its default
    // value.
    filename_ = "";
  }

  public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The descriptor is held by KeepRadiusProtos, so every instance and its Builder share the same
    // schema object.
    return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective accessors on first use and returns the same table afterwards, so later
    // calls cost only the lookup.
    return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
        com.android.tools.r8.keepradius.proto.FileOrigin.class, com.android.tools.r8.keepradius.proto.FileOrigin.Builder.class);
  }

  /**
   * In a built message only bit 0x1 is used, and it marks maven_coordinate as present. The scalar
   * fields have no presence bit and count as unset when they hold their default value.
   */
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * A value of 0 is treated as absent: writeTo and getSerializedSize skip it, so it never reaches
   * the wire.
   */
  private int id_ = 0;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
  public int getId() {
    return id_;
  }

  public static final int FILENAME_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private volatile java.lang.Object filename_ = "";
  /**
   * <code>string filename = 2;</code>
   * @return The filename.
   */
  @java.lang.Override
  public java.lang.String getFilename() {
    // Takes a single read of the field so that the type check and the cast see the same object
    // even if another thread swaps the representation in between.
    java.lang.Object ref = filename_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.android.tools.r8.com.google.protobuf.ByteString bs = 
          (com.android.tools.r8.com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // Caches the decoded String, so later calls to getFilename skip the UTF-8 decode.
      filename_ = s;
      return s;
    }
  }
  /**
   * <code>string filename = 2;</code>
   * @return The bytes for filename.
   */
  @java.lang.Override
  public com.android.tools.r8.com.google.protobuf.ByteString
      getFilenameBytes() {
    java.lang.Object ref = filename_;
    if (ref instanceof java.lang.String) {
      // Encodes once and caches the bytes; a later getFilename call decodes them back to a String.
      com.android.tools.r8.com.google.protobuf.ByteString b = 
          com.android.tools.r8.com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      filename_ = b;
      return b;
    } else {
      return (com.android.tools.r8.com.google.protobuf.ByteString) ref;
    }
  }

  public static final int MAVEN_COORDINATE_FIELD_NUMBER = 3;
  private com.android.tools.r8.keepradius.proto.MavenCoordinate mavenCoordinate_;
  /**
   * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
   * @return Whether the mavenCoordinate field is set.
   */
  @java.lang.Override
  public boolean hasMavenCoordinate() {
    // This bit is set only by Builder.buildPartial0, and only when the builder's own bit 0x4 was
    // set.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
   * @return The mavenCoordinate.
   */
  @java.lang.Override
  public com.android.tools.r8.keepradius.proto.MavenCoordinate getMavenCoordinate() {
    // Never returns null: an absent coordinate reads as MavenCoordinate's default instance, so use
    // hasMavenCoordinate to tell unset from set-to-default.
    return mavenCoordinate_ == null ? com.android.tools.r8.keepradius.proto.MavenCoordinate.getDefaultInstance() : mavenCoordinate_;
  }
  /**
   * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
   */
  @java.lang.Override
  public com.android.tools.r8.keepradius.proto.MavenCoordinateOrBuilder getMavenCoordinateOrBuilder() {
    return mavenCoordinate_ == null ? com.android.tools.r8.keepradius.proto.MavenCoordinate.getDefaultInstance() : mavenCoordinate_;
  }

  public static final int PROVIDED_BY_BUILD_SYSTEM_FIELD_NUMBER = 4;
  /**
   * false is the default and, like id 0, is never written.
   */
  private boolean providedByBuildSystem_ = false;
  /**
   * <code>bool provided_by_build_system = 4;</code>
   * @return The providedByBuildSystem.
   */
  @java.lang.Override
  public boolean getProvidedByBuildSystem() {
    return providedByBuildSystem_;
  }

  /**
   * Uses -1 for not yet computed, 0 for false and 1 for true. This message has no required fields,
   * so the check always ends with 1.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.android.tools.r8.com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Field 1 is written with tag 8, which is field number 1 shifted left by 3 with wire type 0
    // (varint). Zero is skipped.
    if (id_ != 0) {
      output.writeInt32(1, id_);
    }
    // isStringEmpty accepts both the String and the ByteString form, so the filename is never
    // converted just to decide whether to write it.
    if (!com.android.tools.r8.com.google.protobuf.GeneratedMessage.isStringEmpty(filename_)) {
      com.android.tools.r8.com.google.protobuf.GeneratedMessage.writeString(output, 2, filename_);
    }
    // Presence comes from the bit, not from the value, so a coordinate set explicitly to its
    // default instance is still written as an empty nested message.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(3, getMavenCoordinate());
    }
    if (providedByBuildSystem_ != false) {
      output.writeBool(4, providedByBuildSystem_);
    }
    // Fields that were not recognized during parsing are written back after the known ones, so a
    // parse-then-write round trip keeps them.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means not yet computed. Caching the size is valid because a built message never changes
    // its fields.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (id_ != 0) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, id_);
    }
    if (!com.android.tools.r8.com.google.protobuf.GeneratedMessage.isStringEmpty(filename_)) {
      size += com.android.tools.r8.com.google.protobuf.GeneratedMessage.computeStringSize(2, filename_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, getMavenCoordinate());
    }
    if (providedByBuildSystem_ != false) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeBoolSize(4, providedByBuildSystem_);
    }
    // Unknown fields count toward the size, matching what writeTo emits.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.android.tools.r8.keepradius.proto.FileOrigin)) {
      // For any other type the result comes from the superclass, so a FileOrigin never equals a
      // plain object that merely holds the same values.
      return super.equals(obj);
    }
    com.android.tools.r8.keepradius.proto.FileOrigin other = (com.android.tools.r8.keepradius.proto.FileOrigin) obj;

    if (getId()
        != other.getId()) return false;
    // Compares decoded strings, so two messages whose filenames are held in different forms
    // (String and ByteString) still compare equal.
    if (!getFilename()
        .equals(other.getFilename())) return false;
    // Presence is compared before the value, so an unset coordinate is not equal to one set
    // explicitly to the default instance.
    if (hasMavenCoordinate() != other.hasMavenCoordinate()) return false;
    if (hasMavenCoordinate()) {
      if (!getMavenCoordinate()
          .equals(other.getMavenCoordinate())) return false;
    }
    if (getProvidedByBuildSystem()
        != other.getProvidedByBuildSystem()) return false;
    // Unknown fields take part in equality, so two messages parsed from inputs that differ only in
    // unrecognized fields are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 marks the hash as not computed, so a message whose hash really comes out as 0 recomputes
    // it on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor's hash makes messages of different types with the same field values
    // hash differently.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId();
    hash = (37 * hash) + FILENAME_FIELD_NUMBER;
    hash = (53 * hash) + getFilename().hashCode();
    if (hasMavenCoordinate()) {
      // The coordinate is mixed in only when present, which matches equals, since equal messages
      // must agree on presence. HashMixer.mix combines the running hash with the field number and
      // the constants 37 and 53, and the coordinate's hash is added to that result.
      hash = com.android.tools.r8.internal.HashMixer.mix(hash, 37, MAVEN_COORDINATE_FIELD_NUMBER, 53)
          + getMavenCoordinate().hashCode();
    }
    // The boolean is mixed in on every call, whether true or false, because equals always compares
    // it.
    hash = com.android.tools.r8.internal.HashMixer.mix(hash, 37, PROVIDED_BY_BUILD_SYSTEM_FIELD_NUMBER, 53);
    hash = hash + com.android.tools.r8.com.google.protobuf.Internal.hashBoolean(
        getProvidedByBuildSystem());
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(
      java.nio.ByteBuffer data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload hands the input to PARSER. Malformed input throws
    // InvalidProtocolBufferException, which carries the fields read before the error.
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(
      java.nio.ByteBuffer data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(byte[] data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(
      byte[] data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The stream overloads go through parseWithIOException, so a failure while reading the stream
    // reaches the caller as an IOException rather than only as a protocol error.
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static com.android.tools.r8.keepradius.proto.FileOrigin parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The delimited forms first read a varint length prefix and then read exactly that many bytes
    // as one message, so several messages can follow one another in a stream.
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static com.android.tools.r8.keepradius.proto.FileOrigin parseDelimitedFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.android.tools.r8.keepradius.proto.FileOrigin parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, which toBuilder turns into a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.android.tools.r8.keepradius.proto.FileOrigin prototype) {
    // Copies the prototype's non-default and present fields into a new builder; see
    // Builder.mergeFrom for how each field is merged.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // An all-default message has nothing to copy, so the merge is skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      com.android.tools.r8.com.google.protobuf.AbstractMessage.BuilderParent parent) {
    // The parent is notified through onChanged whenever this builder is modified, which lets an
    // enclosing builder track a nested FileOrigin.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * Information about a file origin.
   * </pre>
   *
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.FileOrigin}
   */
  public static final class Builder extends
      com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      com.android.tools.r8.keepradius.proto.FileOriginOrBuilder {
    public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.android.tools.r8.keepradius.proto.FileOrigin.class, com.android.tools.r8.keepradius.proto.FileOrigin.Builder.class);
    }

    // Construct using com.android.tools.r8.keepradius.proto.FileOrigin.newBuilder()
    private Builder() {
      // Does nothing unless GeneratedMessage.alwaysUseFieldBuilders is set, in which case the
      // nested coordinate builder is created right away.
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.android.tools.r8.com.google.protobuf.AbstractMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.android.tools.r8.com.google.protobuf.GeneratedMessage
              .alwaysUseFieldBuilders) {
        // Creating the field builder here moves the coordinate into mavenCoordinateBuilder_ from
        // the start, instead of waiting for the first call that needs it.
        internalGetMavenCoordinateFieldBuilder();
      }
    }
    @java.lang.Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      id_ = 0;
      filename_ = "";
      mavenCoordinate_ = null;
      if (mavenCoordinateBuilder_ != null) {
        // Disposing detaches the nested builder from this builder, so edits made later through an
        // old reference no longer notify this builder.
        mavenCoordinateBuilder_.dispose();
        mavenCoordinateBuilder_ = null;
      }
      providedByBuildSystem_ = false;
      return this;
    }

    @java.lang.Override
    public com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_descriptor;
    }

    @java.lang.Override
    public com.android.tools.r8.keepradius.proto.FileOrigin getDefaultInstanceForType() {
      return com.android.tools.r8.keepradius.proto.FileOrigin.getDefaultInstance();
    }

    @java.lang.Override
    public com.android.tools.r8.keepradius.proto.FileOrigin build() {
      // This message has no required fields, so isInitialized is always true and build behaves the
      // same as buildPartial.
      com.android.tools.r8.keepradius.proto.FileOrigin result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.android.tools.r8.keepradius.proto.FileOrigin buildPartial() {
      com.android.tools.r8.keepradius.proto.FileOrigin result = new com.android.tools.r8.keepradius.proto.FileOrigin(this);
      // When no bit is set the copy step is skipped, and the new message keeps the defaults set by
      // its field initializers.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Maps the builder's four bits onto the message. For example, a builder mask of 0x6 (filename
     * and coordinate set) copies filename_ and the coordinate, leaves id_ at 0, and gives the
     * result a mask of 0x1.
     */
    private void buildPartial0(com.android.tools.r8.keepradius.proto.FileOrigin result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.id_ = id_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.filename_ = filename_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000004) != 0)) {
        // Once the nested builder exists it owns the value and mavenCoordinate_ has been set to
        // null, so the value has to come from the nested builder's build.
        result.mavenCoordinate_ = mavenCoordinateBuilder_ == null
            ? mavenCoordinate_
            : mavenCoordinateBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.providedByBuildSystem_ = providedByBuildSystem_;
      }
      // ORs the bits into the result, whose mask is 0 from construction, so only the coordinate's
      // presence bit ends up there.
      result.bitField0_ |= to_bitField0_;
    }

    @java.lang.Override
    public Builder mergeFrom(com.android.tools.r8.com.google.protobuf.Message other) {
      // Another FileOrigin takes the typed path below; any other message type is merged field by
      // field through the superclass's descriptor-driven merge.
      if (other instanceof com.android.tools.r8.keepradius.proto.FileOrigin) {
        return mergeFrom((com.android.tools.r8.keepradius.proto.FileOrigin)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.android.tools.r8.keepradius.proto.FileOrigin other) {
      // The default instance carries no values, so merging it changes nothing and the method
      // returns at once.
      if (other == com.android.tools.r8.keepradius.proto.FileOrigin.getDefaultInstance()) return this;
      // Only non-default values overwrite this builder. Merging a message whose id is 0 therefore
      // leaves the current id as it is, and a merge can never reset a scalar to its default.
      if (other.getId() != 0) {
        setId(other.getId());
      }
      if (!other.getFilename().isEmpty()) {
        // Copies the raw field, so the stored String or ByteString is reused without conversion.
        filename_ = other.filename_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (other.hasMavenCoordinate()) {
        // Merges into an existing coordinate field by field instead of replacing it, following
        // mergeMavenCoordinate.
        mergeMavenCoordinate(other.getMavenCoordinate());
      }
      if (other.getProvidedByBuildSystem() != false) {
        setProvidedByBuildSystem(other.getProvidedByBuildSystem());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // Always true, because the schema has no required fields.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.android.tools.r8.com.google.protobuf.CodedInputStream input,
        com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      if (extensionRegistry == null) {
        // A null registry is rejected before any byte is read.
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by 3, ORed with the wire type. So 8 is field 1
          // as a varint, 18 is field 2 as length-delimited, 26 is field 3 as length-delimited and
          // 32 is field 4 as a varint. A tag of 0 means the end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // If field 1 appears more than once, each occurrence overwrites the previous one, so
              // the last value wins.
              id_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 18: {
              // Input that is not valid UTF-8 is rejected here, so filename_ only ever holds valid
              // UTF-8 text.
              filename_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              // Reads into the nested builder, so repeated occurrences of field 3 are merged into
              // one coordinate rather than replacing it.
              input.readMessage(
                  internalGetMavenCoordinateFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 32: {
              providedByBuildSystem_ = input.readBool();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            default: {
              // Unrecognized tags are kept as unknown fields. A false result, returned for an
              // end-group tag, stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // If the protocol error wraps an IOException, the original IOException is thrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails partway, so a parent builder still learns about the fields
        // read before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bits here are 0x1 for id, 0x2 for filename, 0x4 for mavenCoordinate and 0x8 for
     * providedByBuildSystem, a layout that differs from the message's mask.
     */
    private int bitField0_;

    private int id_ ;
    /**
     * <code>int32 id = 1;</code>
     * @return The id.
     */
    @java.lang.Override
    public int getId() {
      return id_;
    }
    /**
     * <code>int32 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(int value) {

      id_ = value;
      // The bit is set even for 0, and buildPartial0 copies 0 into the message; writeTo then omits
      // it because it is the default.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
      onChanged();
      return this;
    }

    /**
     * Uses the same String or ByteString representation as the message field, converted lazily by
     * the two getters below.
     */
    private java.lang.Object filename_ = "";
    /**
     * <code>string filename = 2;</code>
     * @return The filename.
     */
    @java.lang.Override
    public java.lang.String getFilename() {
      java.lang.Object ref = filename_;
      if (!(ref instanceof java.lang.String)) {
        com.android.tools.r8.com.google.protobuf.ByteString bs =
            (com.android.tools.r8.com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        // Caches the decoded String so repeated calls do not decode again.
        filename_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>string filename = 2;</code>
     * @return The bytes for filename.
     */
    @java.lang.Override
    public com.android.tools.r8.com.google.protobuf.ByteString
        getFilenameBytes() {
      java.lang.Object ref = filename_;
      if (ref instanceof String) {
        com.android.tools.r8.com.google.protobuf.ByteString b = 
            com.android.tools.r8.com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        // Caches the encoded bytes, so a build after this call stores the ByteString form in the
        // message.
        filename_ = b;
        return b;
      } else {
        return (com.android.tools.r8.com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string filename = 2;</code>
     * @param value The filename to set.
     * @return This builder for chaining.
     */
    public Builder setFilename(
        java.lang.String value) {
      // Null is rejected; unset the field with clearFilename instead.
      if (value == null) { throw new NullPointerException(); }
      filename_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string filename = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearFilename() {
      // Resets to the default instance's filename and clears bit 0x2, so buildPartial0 leaves the
      // message's filename at its default.
      filename_ = getDefaultInstance().getFilename();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>string filename = 2;</code>
     * @param value The bytes for filename to set.
     * @return This builder for chaining.
     */
    public Builder setFilenameBytes(
        com.android.tools.r8.com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected, keeping the same rule the parser enforces
      // with readStringRequireUtf8.
      checkByteStringIsUtf8(value);
      filename_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    private com.android.tools.r8.keepradius.proto.MavenCoordinate mavenCoordinate_;
    /**
     * Created on demand by internalGetMavenCoordinateFieldBuilder. While it exists it holds the
     * coordinate and mavenCoordinate_ stays null, so every reader checks it first.
     */
    private com.android.tools.r8.com.google.protobuf.SingleFieldBuilder<
        com.android.tools.r8.keepradius.proto.MavenCoordinate, com.android.tools.r8.keepradius.proto.MavenCoordinate.Builder, com.android.tools.r8.keepradius.proto.MavenCoordinateOrBuilder> mavenCoordinateBuilder_;
    /**
     * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
     * @return Whether the mavenCoordinate field is set.
     */
    @java.lang.Override
    public boolean hasMavenCoordinate() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
     * @return The mavenCoordinate.
     */
    @java.lang.Override
    public com.android.tools.r8.keepradius.proto.MavenCoordinate getMavenCoordinate() {
      // Reads from whichever holder currently owns the value, falling back to MavenCoordinate's
      // default instance when neither holds one.
      if (mavenCoordinateBuilder_ == null) {
        return mavenCoordinate_ == null ? com.android.tools.r8.keepradius.proto.MavenCoordinate.getDefaultInstance() : mavenCoordinate_;
      } else {
        return mavenCoordinateBuilder_.getMessage();
      }
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
     */
    public Builder setMavenCoordinate(com.android.tools.r8.keepradius.proto.MavenCoordinate value) {
      // Without a nested builder the message is stored directly, and null is rejected. Otherwise
      // the value is handed to the nested builder.
      if (mavenCoordinateBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        mavenCoordinate_ = value;
      } else {
        mavenCoordinateBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
     */
    public Builder setMavenCoordinate(
        com.android.tools.r8.keepradius.proto.MavenCoordinate.Builder builderForValue) {
      if (mavenCoordinateBuilder_ == null) {
        // Builds a snapshot of the supplied builder, so later changes to builderForValue do not
        // reach this field.
        mavenCoordinate_ = builderForValue.build();
      } else {
        mavenCoordinateBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
     */
    public Builder mergeMavenCoordinate(com.android.tools.r8.keepradius.proto.MavenCoordinate value) {
      if (mavenCoordinateBuilder_ == null) {
        // Merges field by field only when a non-default coordinate is already present. Otherwise
        // the incoming value is stored as it is, so merging into an unset field works the same as
        // setting it.
        if (((bitField0_ & 0x00000004) != 0) &&
          mavenCoordinate_ != null &&
          mavenCoordinate_ != com.android.tools.r8.keepradius.proto.MavenCoordinate.getDefaultInstance()) {
          // Goes through getMavenCoordinateBuilder, which also sets bit 0x4 and moves the current
          // value into a nested builder before merging.
          getMavenCoordinateBuilder().mergeFrom(value);
        } else {
          mavenCoordinate_ = value;
        }
      } else {
        mavenCoordinateBuilder_.mergeFrom(value);
      }
      if (mavenCoordinate_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
     */
    public Builder clearMavenCoordinate() {
      // Clears the presence bit and both holders, so getMavenCoordinate falls back to the default
      // instance and buildPartial0 skips the field.
      bitField0_ = (bitField0_ & ~0x00000004);
      mavenCoordinate_ = null;
      if (mavenCoordinateBuilder_ != null) {
        mavenCoordinateBuilder_.dispose();
        mavenCoordinateBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
     */
    public com.android.tools.r8.keepradius.proto.MavenCoordinate.Builder getMavenCoordinateBuilder() {
      // Marks the field present even if the caller never changes the returned builder, so a built
      // message will write an empty coordinate.
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetMavenCoordinateFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
     */
    @java.lang.Override
    public com.android.tools.r8.keepradius.proto.MavenCoordinateOrBuilder getMavenCoordinateOrBuilder() {
      // Returns the nested builder's live view when one exists, so the caller can read the current
      // state without a build.
      if (mavenCoordinateBuilder_ != null) {
        return mavenCoordinateBuilder_.getMessageOrBuilder();
      } else {
        return mavenCoordinate_ == null ?
            com.android.tools.r8.keepradius.proto.MavenCoordinate.getDefaultInstance() : mavenCoordinate_;
      }
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.MavenCoordinate maven_coordinate = 3;</code>
     */
    private com.android.tools.r8.com.google.protobuf.SingleFieldBuilder<
        com.android.tools.r8.keepradius.proto.MavenCoordinate, com.android.tools.r8.keepradius.proto.MavenCoordinate.Builder, com.android.tools.r8.keepradius.proto.MavenCoordinateOrBuilder>
        internalGetMavenCoordinateFieldBuilder() {
      if (mavenCoordinateBuilder_ == null) {
        // Seeds the new builder with the current value and this builder as its parent, and passes
        // isClean so the nested builder starts in the same clean state as this one.
        mavenCoordinateBuilder_ = new com.android.tools.r8.com.google.protobuf.SingleFieldBuilder<
            com.android.tools.r8.keepradius.proto.MavenCoordinate, com.android.tools.r8.keepradius.proto.MavenCoordinate.Builder, com.android.tools.r8.keepradius.proto.MavenCoordinateOrBuilder>(
                getMavenCoordinate(),
                getParentForChildren(),
                isClean());
        // Ownership passes to the nested builder here; from now on mavenCoordinate_ stays null and
        // every read goes through mavenCoordinateBuilder_.
        mavenCoordinate_ = null;
      }
      return mavenCoordinateBuilder_;
    }

    private boolean providedByBuildSystem_ ;
    /**
     * <code>bool provided_by_build_system = 4;</code>
     * @return The providedByBuildSystem.
     */
    @java.lang.Override
    public boolean getProvidedByBuildSystem() {
      return providedByBuildSystem_;
    }
    /**
     * <code>bool provided_by_build_system = 4;</code>
     * @param value The providedByBuildSystem to set.
     * @return This builder for chaining.
     */
    public Builder setProvidedByBuildSystem(boolean value) {

      providedByBuildSystem_ = value;
      // Sets the bit even for false; writeTo still skips false because it is the default.
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>bool provided_by_build_system = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearProvidedByBuildSystem() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Resets to false and clears bit 0x8, so buildPartial0 leaves the message's flag at false.
      providedByBuildSystem_ = false;
      onChanged();
      return this;
    }
  }

  private static final com.android.tools.r8.keepradius.proto.FileOrigin DEFAULT_INSTANCE;
  static {
    // Created with every field at its default. newBuilder, toBuilder and mergeFrom compare against
    // this exact instance by identity.
    DEFAULT_INSTANCE = new com.android.tools.r8.keepradius.proto.FileOrigin();
  }

  public static com.android.tools.r8.keepradius.proto.FileOrigin getDefaultInstance() {
    // Returns one shared instance; as a built message it is never changed.
    return DEFAULT_INSTANCE;
  }

  private static final com.android.tools.r8.com.google.protobuf.Parser<FileOrigin>
      PARSER = new com.android.tools.r8.com.google.protobuf.AbstractParser<FileOrigin>() {
    @java.lang.Override
    public FileOrigin parsePartialFrom(
        com.android.tools.r8.com.google.protobuf.CodedInputStream input,
        com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
      // Parsing always builds into a fresh builder, so a failed parse leaves no state behind.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // The exception carries the fields read so far, taken from buildPartial.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.android.tools.r8.com.google.protobuf.UninitializedMessageException e) {
        // Turns an uninitialized-message error into a protocol error, so callers only have to
        // catch InvalidProtocolBufferException.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Other I/O failures are wrapped the same way, and the partial message is attached.
        throw new com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses buildPartial, so no initialization check runs at this point.
      return builder.buildPartial();
    }
  };

  public static com.android.tools.r8.com.google.protobuf.Parser<FileOrigin> parser() {
    // Returns the same stateless PARSER every time, so it can be shared.
    return PARSER;
  }

  @java.lang.Override
  public com.android.tools.r8.com.google.protobuf.Parser<FileOrigin> getParserForType() {
    // Lets code that works with any message type reach this type's PARSER through an instance.
    return PARSER;
  }

  @java.lang.Override
  public com.android.tools.r8.keepradius.proto.FileOrigin getDefaultInstanceForType() {
    // Lets code that works with any message type get this type's default instance.
    return DEFAULT_INSTANCE;
  }

}

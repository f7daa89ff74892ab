/*
 * Holds one immutable protobuf message with three int32 fields (id, method reference id, file
 * origin id) and a repeated int32 kept_by list, encoded packed on the wire. The nested Builder
 * records which fields were set in a bit mask, and buildPartial copies only those fields into a
 * new message. Parsing goes through PARSER, which runs the Builder's tag loop and returns what it
 * read. writeTo depends on getSerializedSize running first, because that call caches the packed
 * list's byte length used as its length prefix. Equality and hashing cover all fields plus unknown
 * fields, and the hash is memoized.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * Protobuf type {@code com.android.tools.r8.keepradius.proto.KeptMethodInfo}
 */
public final class KeptMethodInfo extends
    com.android.tools.r8.com.google.protobuf.GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:com.android.tools.r8.keepradius.proto.KeptMethodInfo)
    KeptMethodInfoOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once at class load and rejects a protobuf runtime that is incompatible with the version
    // numbers given here, so a mismatch fails at startup instead of during parsing.
    com.android.tools.r8.com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.android.tools.r8.com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 5,
      /* suffix= */ "",
      "KeptMethodInfo");
  }
  // Use KeptMethodInfo.newBuilder() to construct.
  private KeptMethodInfo(com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // Fields keep their defaults here; Builder.buildPartial0 then writes only the builder's set
    // fields straight into the new instance.
    super(builder);
  }
  private KeptMethodInfo() {
    // Used only to create DEFAULT_INSTANCE, so the default message has all scalars at zero and an
    // empty kept_by list.
    keptBy_ = emptyIntList();
  }

  public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.android.tools.r8.keepradius.proto.KeptMethodInfo.class, com.android.tools.r8.keepradius.proto.KeptMethodInfo.Builder.class);
  }

  public static final int ID_FIELD_NUMBER = 1;
  /**
   * Zero doubles as "absent": writeTo and getSerializedSize skip a zero value, so an id of 0 is
   * never written and reads back as 0.
   */
  private int id_ = 0;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @Override
  public int getId() {
    return id_;
  }

  public static final int METHOD_REFERENCE_ID_FIELD_NUMBER = 2;
  private int methodReferenceId_ = 0;
  /**
   * <code>int32 method_reference_id = 2;</code>
   * @return The methodReferenceId.
   */
  @Override
  public int getMethodReferenceId() {
    return methodReferenceId_;
  }

  public static final int FILE_ORIGIN_ID_FIELD_NUMBER = 3;
  private int fileOriginId_ = 0;
  /**
   * <code>int32 file_origin_id = 3;</code>
   * @return The fileOriginId.
   */
  @Override
  public int getFileOriginId() {
    return fileOriginId_;
  }

  public static final int KEPT_BY_FIELD_NUMBER = 4;
  /**
   * Holds the builder's list, which buildPartial0 freezes before handing it over, so getKeptByList
   * can return it directly and the message stays unchangeable.
   */
  @SuppressWarnings("serial")
  private com.android.tools.r8.com.google.protobuf.Internal.IntList keptBy_ =
      emptyIntList();
  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @return A list containing the keptBy.
   */
  @Override
  public java.util.List<java.lang.Integer>
      getKeptByList() {
    return keptBy_;
  }
  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @return The count of keptBy.
   */
  public int getKeptByCount() {
    return keptBy_.size();
  }
  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @param index The index of the element to return.
   * @return The keptBy at the given index.
   */
  public int getKeptBy(int index) {
    // The index must lie in [0, getKeptByCount()).
    return keptBy_.getInt(index);
  }
  /**
   * Byte length of the packed kept_by payload without its tag and length prefix. getSerializedSize
   * sets it and writeTo reads it; it stays -1 until the first size computation.
   */
  private int keptByMemoizedSerializedSize = -1;

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // Three states: -1 not yet checked, 0 false, 1 true. No field is required, so the first call
    // always stores 1.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.android.tools.r8.com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Called for its side effect of filling keptByMemoizedSerializedSize; without it, the first
    // write of a non-empty list would emit -1 as the length prefix.
    getSerializedSize();
    if (id_ != 0) {
      output.writeInt32(1, id_);
    }
    if (methodReferenceId_ != 0) {
      output.writeInt32(2, methodReferenceId_);
    }
    if (fileOriginId_ != 0) {
      output.writeInt32(3, fileOriginId_);
    }
    if (getKeptByList().size() > 0) {
      // 34 is (4 << 3) | 2, field 4 with the length-delimited wire type used for packed lists. For
      // kept_by [1, 300] this writes 34, then length 3, then 0x01 and 0xAC 0x02.
      output.writeUInt32NoTag(34);
      output.writeUInt32NoTag(keptByMemoizedSerializedSize);
    }
    for (int i = 0; i < keptBy_.size(); i++) {
      // Values go out as plain varints with no per-element tag; a negative int32 is sign-extended
      // and takes ten bytes.
      output.writeInt32NoTag(keptBy_.getInt(i));
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; since the message never changes after building, the first result
    // is cached for all later calls.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (id_ != 0) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, id_);
    }
    if (methodReferenceId_ != 0) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, methodReferenceId_);
    }
    if (fileOriginId_ != 0) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, fileOriginId_);
    }
    {
      // Sums the varint sizes of all elements, which gives the packed payload length.
      int dataSize = 0;
      for (int i = 0; i < keptBy_.size(); i++) {
        dataSize += com.android.tools.r8.com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(keptBy_.getInt(i));
      }
      size += dataSize;
      // Tag and length prefix are counted only for a non-empty list, matching writeTo, which
      // writes nothing for an empty one. The tag takes one byte because field 4 is below 16. For
      // [1, 300]: dataSize 3, plus 1 tag byte, plus 1 length byte, gives 5.
      if (!getKeptByList().isEmpty()) {
        size += 1;
        size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(dataSize);
      }
      // Stored even when the list is empty (then 0) so writeTo never sees a stale value.
      keptByMemoizedSerializedSize = dataSize;
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.android.tools.r8.keepradius.proto.KeptMethodInfo)) {
      // Any other type falls back to the superclass comparison instead of returning false
      // directly.
      return super.equals(obj);
    }
    com.android.tools.r8.keepradius.proto.KeptMethodInfo other = (com.android.tools.r8.keepradius.proto.KeptMethodInfo) obj;

    if (getId()
        != other.getId()) return false;
    if (getMethodReferenceId()
        != other.getMethodReferenceId()) return false;
    if (getFileOriginId()
        != other.getFileOriginId()) return false;
    if (!getKeptByList()
        .equals(other.getKeptByList())) return false;
    // Unknown fields count too: two messages with equal known fields but different unrecognized
    // bytes are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks "not computed", so a hash that really comes out as 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of other types with the same field values from
    // hashing alike. Field numbers are mixed in before each value so equal values in different
    // fields contribute differently.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId();
    hash = (37 * hash) + METHOD_REFERENCE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getMethodReferenceId();
    hash = (37 * hash) + FILE_ORIGIN_ID_FIELD_NUMBER;
    hash = (53 * hash) + getFileOriginId();
    // An empty list adds nothing, so a message without kept_by hashes like one whose list was
    // never touched.
    if (getKeptByCount() > 0) {
      hash = (37 * hash) + KEPT_BY_FIELD_NUMBER;
      hash = (53 * hash) + getKeptByList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(
      java.nio.ByteBuffer data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    // The byte-based overloads delegate straight to PARSER and report bad input as
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(
      java.nio.ByteBuffer data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(byte[] data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(
      byte[] data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Stream overloads go through parseWithIOException so read failures surface as IOException.
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then parses only that many bytes, which allows
    // several messages to be read from one stream in turn.
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE gives a fresh, empty builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.android.tools.r8.keepradius.proto.KeptMethodInfo prototype) {
    // Copies non-zero scalars and appends the prototype's kept_by list onto the empty builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance holds nothing to copy, so merging is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      com.android.tools.r8.com.google.protobuf.AbstractMessage.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.KeptMethodInfo}
   */
  public static final class Builder extends
      com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.android.tools.r8.keepradius.proto.KeptMethodInfo)
      com.android.tools.r8.keepradius.proto.KeptMethodInfoOrBuilder {
    public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.android.tools.r8.keepradius.proto.KeptMethodInfo.class, com.android.tools.r8.keepradius.proto.KeptMethodInfo.Builder.class);
    }

    // Construct using com.android.tools.r8.keepradius.proto.KeptMethodInfo.newBuilder()
    private Builder() {

    }

    private Builder(
        com.android.tools.r8.com.google.protobuf.AbstractMessage.BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Clearing the mask makes a later buildPartial copy nothing, yielding defaults.
      bitField0_ = 0;
      id_ = 0;
      methodReferenceId_ = 0;
      fileOriginId_ = 0;
      keptBy_ = emptyIntList();
      return this;
    }

    @Override
    public com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_descriptor;
    }

    @Override
    public com.android.tools.r8.keepradius.proto.KeptMethodInfo getDefaultInstanceForType() {
      return com.android.tools.r8.keepradius.proto.KeptMethodInfo.getDefaultInstance();
    }

    @Override
    public com.android.tools.r8.keepradius.proto.KeptMethodInfo build() {
      // isInitialized is always true here, so this never throws in practice.
      com.android.tools.r8.keepradius.proto.KeptMethodInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.android.tools.r8.keepradius.proto.KeptMethodInfo buildPartial() {
      com.android.tools.r8.keepradius.proto.KeptMethodInfo result = new com.android.tools.r8.keepradius.proto.KeptMethodInfo(this);
      // With no bit set the result keeps the defaults from the Builder constructor.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(com.android.tools.r8.keepradius.proto.KeptMethodInfo result) {
      int from_bitField0_ = bitField0_;
      // A field is copied whenever its bit is set, even when its value is 0 after setId(0); the
      // result matches the default either way.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.id_ = id_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.methodReferenceId_ = methodReferenceId_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.fileOriginId_ = fileOriginId_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        // The list is frozen before being shared, so later builder edits go through
        // ensureKeptByIsMutable, which copies it and leaves the built message unchanged.
        keptBy_.makeImmutable();
        result.keptBy_ = keptBy_;
      }
    }

    @Override
    public Builder mergeFrom(com.android.tools.r8.com.google.protobuf.Message other) {
      if (other instanceof com.android.tools.r8.keepradius.proto.KeptMethodInfo) {
        return mergeFrom((com.android.tools.r8.keepradius.proto.KeptMethodInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.android.tools.r8.keepradius.proto.KeptMethodInfo other) {
      // Identity check against the default instance skips a merge that would change nothing.
      if (other == com.android.tools.r8.keepradius.proto.KeptMethodInfo.getDefaultInstance()) return this;
      // A zero scalar in other does not overwrite: merging other with id 0 into a builder with id
      // 5 keeps 5.
      if (other.getId() != 0) {
        setId(other.getId());
      }
      if (other.getMethodReferenceId() != 0) {
        setMethodReferenceId(other.getMethodReferenceId());
      }
      if (other.getFileOriginId() != 0) {
        setFileOriginId(other.getFileOriginId());
      }
      if (!other.keptBy_.isEmpty()) {
        // An empty local list adopts other's list by reference and freezes it, so the next
        // mutation copies it. Otherwise elements are appended: [1] merged with [2, 3] gives [1, 2,
        // 3].
        if (keptBy_.isEmpty()) {
          keptBy_ = other.keptBy_;
          keptBy_.makeImmutable();
          bitField0_ |= 0x00000008;
        } else {
          ensureKeptByIsMutable();
          keptBy_.addAll(other.keptBy_);
        }
        onChanged();
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.android.tools.r8.com.google.protobuf.CodedInputStream input,
        com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected up front rather than failing later inside unknown-field
      // parsing.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags are (field << 3) | wire type; 8, 16 and 24 are fields 1 to 3 as varints.
            case 8: {
              id_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              methodReferenceId_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              fileOriginId_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            // Accepts kept_by both unpacked (32, one element per tag) and packed (34), so input in
            // either encoding parses.
            case 32: {
              int v = input.readInt32();
              ensureKeptByIsMutable();
              keptBy_.addInt(v);
              break;
            } // case 32
            case 34: {
              int length = input.readRawVarint32();
              // pushLimit confines reads to the packed payload; popLimit restores the outer limit
              // so the remaining fields parse normally.
              int limit = input.pushLimit(length);
              ensureKeptByIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                keptBy_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 34
            default: {
              // The superclass keeps unrecognized fields as unknown fields; a false result means
              // an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException when the protocol exception only wraps one.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and failure alike, so a parent builder learns of whatever was merged
        // before an error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit 0x1 marks id, 0x2 methodReferenceId, 0x4 fileOriginId, 0x8 keptBy; buildPartial0 copies
     * only marked fields.
     */
    private int bitField0_;

    private int id_ ;
    /**
     * <code>int32 id = 1;</code>
     * @return The id.
     */
    @Override
    public int getId() {
      return id_;
    }
    /**
     * <code>int32 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(int value) {

      // The bit is set even for 0, so an explicit zero still counts as set for buildPartial0.
      id_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      // Clears both the bit and the value, so the field goes back to its default in the next
      // build.
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
      onChanged();
      return this;
    }

    private int methodReferenceId_ ;
    /**
     * <code>int32 method_reference_id = 2;</code>
     * @return The methodReferenceId.
     */
    @Override
    public int getMethodReferenceId() {
      return methodReferenceId_;
    }
    /**
     * <code>int32 method_reference_id = 2;</code>
     * @param value The methodReferenceId to set.
     * @return This builder for chaining.
     */
    public Builder setMethodReferenceId(int value) {

      methodReferenceId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 method_reference_id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearMethodReferenceId() {
      // Same pattern as clearId, using bit 0x2.
      bitField0_ = (bitField0_ & ~0x00000002);
      methodReferenceId_ = 0;
      onChanged();
      return this;
    }

    private int fileOriginId_ ;
    /**
     * <code>int32 file_origin_id = 3;</code>
     * @return The fileOriginId.
     */
    @Override
    public int getFileOriginId() {
      return fileOriginId_;
    }
    /**
     * <code>int32 file_origin_id = 3;</code>
     * @param value The fileOriginId to set.
     * @return This builder for chaining.
     */
    public Builder setFileOriginId(int value) {

      fileOriginId_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int32 file_origin_id = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearFileOriginId() {
      // Same pattern as clearId, using bit 0x4.
      bitField0_ = (bitField0_ & ~0x00000004);
      fileOriginId_ = 0;
      onChanged();
      return this;
    }

    private com.android.tools.r8.com.google.protobuf.Internal.IntList keptBy_ = emptyIntList();
    /**
     * Copy-on-write: a frozen list, whether shared with a built message, adopted in mergeFrom, or
     * handed out by getKeptByList, is replaced by a private mutable copy. The bit is set because
     * every caller is about to change the list.
     */
    private void ensureKeptByIsMutable() {
      if (!keptBy_.isModifiable()) {
        keptBy_ = makeMutableCopy(keptBy_);
      }
      bitField0_ |= 0x00000008;
    }
    /**
     * <code>repeated int32 kept_by = 4;</code>
     * @return A list containing the keptBy.
     */
    public java.util.List<java.lang.Integer>
        getKeptByList() {
      // Freezing before returning means the caller cannot change the list through this view, and
      // the next builder mutation works on a copy, so the returned list stays stable.
      keptBy_.makeImmutable();
      return keptBy_;
    }
    /**
     * <code>repeated int32 kept_by = 4;</code>
     * @return The count of keptBy.
     */
    public int getKeptByCount() {
      return keptBy_.size();
    }
    /**
     * <code>repeated int32 kept_by = 4;</code>
     * @param index The index of the element to return.
     * @return The keptBy at the given index.
     */
    public int getKeptBy(int index) {
      return keptBy_.getInt(index);
    }
    /**
     * <code>repeated int32 kept_by = 4;</code>
     * @param index The index to set the value at.
     * @param value The keptBy to set.
     * @return This builder for chaining.
     */
    public Builder setKeptBy(
        int index, int value) {

      ensureKeptByIsMutable();
      // The index must already exist; setInt replaces an element and never grows the list.
      keptBy_.setInt(index, value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 kept_by = 4;</code>
     * @param value The keptBy to add.
     * @return This builder for chaining.
     */
    public Builder addKeptBy(int value) {

      ensureKeptByIsMutable();
      keptBy_.addInt(value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 kept_by = 4;</code>
     * @param values The keptBy to add.
     * @return This builder for chaining.
     */
    public Builder addAllKeptBy(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensureKeptByIsMutable();
      // Appends every value in iteration order after the existing elements.
      com.android.tools.r8.com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, keptBy_);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 kept_by = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearKeptBy() {
      // Swaps in a fresh empty list instead of clearing in place, because the current list may be
      // frozen and shared with built messages.
      keptBy_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }


    // @@protoc_insertion_point(builder_scope:com.android.tools.r8.keepradius.proto.KeptMethodInfo)
  }

  // @@protoc_insertion_point(class_scope:com.android.tools.r8.keepradius.proto.KeptMethodInfo)
  private static final com.android.tools.r8.keepradius.proto.KeptMethodInfo DEFAULT_INSTANCE;
  static {
    // All scalars zero and kept_by empty; getDefaultInstance and every newBuilder call start from
    // this shared instance.
    DEFAULT_INSTANCE = new com.android.tools.r8.keepradius.proto.KeptMethodInfo();
  }

  public static com.android.tools.r8.keepradius.proto.KeptMethodInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.android.tools.r8.com.google.protobuf.Parser<KeptMethodInfo>
      PARSER = new com.android.tools.r8.com.google.protobuf.AbstractParser<KeptMethodInfo>() {
    @Override
    public KeptMethodInfo parsePartialFrom(
        com.android.tools.r8.com.google.protobuf.CodedInputStream input,
        com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
      // Each failure path attaches whatever was read so far via buildPartial as the unfinished
      // message, and every error type is converted to InvalidProtocolBufferException.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.android.tools.r8.com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; with no required fields the result equals
      // what build would return.
      return builder.buildPartial();
    }
  };

  public static com.android.tools.r8.com.google.protobuf.Parser<KeptMethodInfo> parser() {
    return PARSER;
  }

  @Override
  public com.android.tools.r8.com.google.protobuf.Parser<KeptMethodInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public com.android.tools.r8.keepradius.proto.KeptMethodInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

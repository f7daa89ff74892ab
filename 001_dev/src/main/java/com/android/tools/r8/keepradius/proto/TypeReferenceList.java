/*
 * Holds one message with an int32 id and a repeated int32 list of type reference ids, and converts
 * it to and from the protobuf wire format. A Builder collects values through setters or by reading
 * tags in mergeFrom, and buildPartial hands its flagged fields to a new immutable message. PARSER
 * runs that same builder path for every parseFrom overload. The builder and the messages it built
 * may share one IntList, so every builder write first goes through
 * ensureTypeReferenceIdsIsMutable, which copies a frozen list. getSerializedSize must run before
 * writeTo emits the packed list, because it caches the byte length that writeTo uses as the
 * prefix.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * Protobuf type {@code com.android.tools.r8.keepradius.proto.TypeReferenceList}
 */
public final class TypeReferenceList extends
    com.android.tools.r8.com.google.protobuf.GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:com.android.tools.r8.keepradius.proto.TypeReferenceList)
    TypeReferenceListOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Checks once, when the class is first initialized, that the protobuf runtime on the class
    // path can serve this message class, and throws if it cannot.
    com.android.tools.r8.com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.android.tools.r8.com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 5,
      /* suffix= */ "",
      "TypeReferenceList");
  }
  // Use TypeReferenceList.newBuilder() to construct.
  private TypeReferenceList(com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // Only the base state comes from the builder here; id_ and typeReferenceIds_ keep their
    // defaults until Builder.buildPartial0 copies the flagged fields in.
    super(builder);
  }
  private TypeReferenceList() {
    // Backs DEFAULT_INSTANCE, so the default message has an id of 0 and an empty list.
    typeReferenceIds_ = emptyIntList();
  }

  public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_descriptor;
  }

  @Override
  protected com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Both the message and its Builder call this, so whichever is used reflectively first sets up
    // the accessor table for both classes.
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            TypeReferenceList.class, TypeReferenceList.Builder.class);
  }

  public static final int ID_FIELD_NUMBER = 1;
  /**
   * Zero doubles as unset: writeTo and getSerializedSize skip an id of 0, and Builder.mergeFrom
   * never copies one, so an explicit 0 is never written and never overrides a merged value.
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

  public static final int TYPE_REFERENCE_IDS_FIELD_NUMBER = 2;
  /**
   * This list may be the same object the producing builder froze with makeImmutable before handing
   * it over.
   */
  @SuppressWarnings("serial")
  private com.android.tools.r8.com.google.protobuf.Internal.IntList typeReferenceIds_ =
      emptyIntList();
  /**
   * <code>repeated int32 type_reference_ids = 2;</code>
   * @return A list containing the typeReferenceIds.
   */
  @Override
  public java.util.List<Integer>
      getTypeReferenceIdsList() {
    return typeReferenceIds_;
  }
  /**
   * <code>repeated int32 type_reference_ids = 2;</code>
   * @return The count of typeReferenceIds.
   */
  public int getTypeReferenceIdsCount() {
    return typeReferenceIds_.size();
  }
  /**
   * <code>repeated int32 type_reference_ids = 2;</code>
   * @param index The index of the element to return.
   * @return The typeReferenceIds at the given index.
   */
  @Override
  public int getTypeReferenceIds(int index) {
    return typeReferenceIds_.getInt(index);
  }
  /**
   * Byte length of the packed id payload without its tag and length prefix; getSerializedSize
   * fills it and writeTo reads it, and -1 means not yet computed.
   */
  private int typeReferenceIdsMemoizedSerializedSize = -1;

  /**
   * Cache of isInitialized: -1 unknown, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so the check always passes; storing 1 makes later calls return at the
    // first test.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.android.tools.r8.com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Called for its side effect of filling typeReferenceIdsMemoizedSerializedSize; without it the
    // length prefix below would be -1 whenever the size was never computed.
    getSerializedSize();
    // Tag 8 is field 1 << 3 with varint wire type 0; a negative id takes ten bytes because int32
    // values are sign-extended.
    if (id_ != 0) {
      output.writeInt32(1, id_);
    }
    if (getTypeReferenceIdsList().size() > 0) {
      // Tag 18 is field 2 << 3 with wire type 2, so the list goes out packed: one tag, one length,
      // then the bare varints.
      output.writeUInt32NoTag(18);
      output.writeUInt32NoTag(typeReferenceIdsMemoizedSerializedSize);
    }
    // With an empty list this loop does nothing and field 2 is absent from the output, matching
    // the size computed below.
    for (int i = 0; i < typeReferenceIds_.size(); i++) {
      output.writeInt32NoTag(typeReferenceIds_.getInt(i));
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; the message never changes after build, so the
    // cached value stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (id_ != 0) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, id_);
    }
    {
      // Example: ids [1, 300] take 1 + 2 varint bytes, so dataSize is 3; with the tag byte and a
      // one-byte length the field adds 5, and an id of 5 adds computeInt32Size(1, 5) = 2, for 7
      // before unknown fields.
      int dataSize = 0;
      for (int i = 0; i < typeReferenceIds_.size(); i++) {
        dataSize += com.android.tools.r8.com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(typeReferenceIds_.getInt(i));
      }
      size += dataSize;
      if (!getTypeReferenceIdsList().isEmpty()) {
        // One byte for tag 18, which fits in a single varint byte.
        size += 1;
        size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(dataSize);
      }
      // Stored as 0 for an empty list too; writeTo reads it only when the list is non-empty.
      typeReferenceIdsMemoizedSerializedSize = dataSize;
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
    // Other message types are left to the base class's comparison.
    if (!(obj instanceof TypeReferenceList)) {
      return super.equals(obj);
    }
    TypeReferenceList other = (TypeReferenceList) obj;

    if (getId()
        != other.getId()) return false;
    if (!getTypeReferenceIdsList()
        .equals(other.getTypeReferenceIdsList())) return false;
    // Unknown fields kept from parsing take part in equality, so two messages with the same id and
    // list can still differ.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks "not computed"; a hash that comes out as 0 is simply recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The id always contributes, even at 0, while the list contributes only when non-empty,
    // consistent with equals.
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId();
    if (getTypeReferenceIdsCount() > 0) {
      hash = (37 * hash) + TYPE_REFERENCE_IDS_FIELD_NUMBER;
      hash = (53 * hash) + getTypeReferenceIdsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static TypeReferenceList parseFrom(
      java.nio.ByteBuffer data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER, which fills a Builder through
    // Builder.mergeFrom(CodedInputStream, ...) and returns its buildPartial result.
    return PARSER.parseFrom(data);
  }
  public static TypeReferenceList parseFrom(
      java.nio.ByteBuffer data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TypeReferenceList parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TypeReferenceList parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TypeReferenceList parseFrom(byte[] data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TypeReferenceList parseFrom(
      byte[] data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TypeReferenceList parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Stream inputs go through parseWithIOException so an underlying stream failure reaches the
    // caller as IOException.
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static TypeReferenceList parseFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static TypeReferenceList parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes as one message, so several
    // messages can follow one another on a stream; returns null at end of stream.
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static TypeReferenceList parseDelimitedFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static TypeReferenceList parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static TypeReferenceList parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // On DEFAULT_INSTANCE toBuilder returns a fresh empty Builder with nothing to merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TypeReferenceList prototype) {
    // Copies the prototype's non-default fields into a new builder; the prototype itself is not
    // changed.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      com.android.tools.r8.com.google.protobuf.AbstractMessage.BuilderParent parent) {
    // A builder with a parent reports its changes through onChanged to that parent.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.TypeReferenceList}
   */
  public static final class Builder extends
      com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<Builder>
      implements
      // @@protoc_insertion_point(builder_implements:com.android.tools.r8.keepradius.proto.TypeReferenceList)
      TypeReferenceListOrBuilder {
    public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_descriptor;
    }

    @Override
    protected com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TypeReferenceList.class, TypeReferenceList.Builder.class);
    }

    // Construct using com.android.tools.r8.keepradius.proto.TypeReferenceList.newBuilder()
    private Builder() {

    }

    private Builder(
        com.android.tools.r8.com.google.protobuf.AbstractMessage.BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // super.clear drops unknown fields; the presence bits and both fields are reset here so a
      // following build yields the default values.
      super.clear();
      bitField0_ = 0;
      id_ = 0;
      // A new empty list is assigned instead of clearing in place, since the old list may be
      // shared with a message already built.
      typeReferenceIds_ = emptyIntList();
      return this;
    }

    @Override
    public com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_descriptor;
    }

    @Override
    public TypeReferenceList getDefaultInstanceForType() {
      return TypeReferenceList.getDefaultInstance();
    }

    @Override
    public TypeReferenceList build() {
      TypeReferenceList result = buildPartial();
      // isInitialized is always true for this type, so build returns the same result as
      // buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public TypeReferenceList buildPartial() {
      TypeReferenceList result = new TypeReferenceList(this);
      // With no bits set nothing was assigned, and the result keeps its constructor defaults of 0
      // and an empty list.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(TypeReferenceList result) {
      int from_bitField0_ = bitField0_;
      // Bit 0x1 records that id_ was set by setId, parsing or merge; bit 0x2 records that the list
      // was touched.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.id_ = id_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // Freezing before sharing lets the message and this builder hold one list; the builder's
        // next write copies it, so the built message never changes.
        typeReferenceIds_.makeImmutable();
        result.typeReferenceIds_ = typeReferenceIds_;
      }
    }

    @Override
    public Builder mergeFrom(com.android.tools.r8.com.google.protobuf.Message other) {
      // A TypeReferenceList goes to the typed merge below; any other Message goes through the base
      // class merge.
      if (other instanceof TypeReferenceList) {
        return mergeFrom((TypeReferenceList)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(TypeReferenceList other) {
      // Merging the default instance changes nothing, so it returns early without even calling
      // onChanged.
      if (other == TypeReferenceList.getDefaultInstance()) return this;
      // An id of 0 in other counts as unset and leaves this builder's id alone; a nonzero id
      // overwrites it.
      if (other.getId() != 0) {
        setId(other.getId());
      }
      if (!other.typeReferenceIds_.isEmpty()) {
        // An empty list here adopts other's list without copying and freezes it, so a later add
        // copies first and other is never altered. Example: [] merged with [4, 5] shares [4, 5];
        // [7] merged with [4, 5] gives [7, 4, 5].
        if (typeReferenceIds_.isEmpty()) {
          typeReferenceIds_ = other.typeReferenceIds_;
          typeReferenceIds_.makeImmutable();
          bitField0_ |= 0x00000002;
        } else {
          ensureTypeReferenceIdsIsMutable();
          typeReferenceIds_.addAll(other.typeReferenceIds_);
        }
        onChanged();
      }
      // Unknown fields from other are carried over as well.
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
      // A null registry is rejected up front, even when the input holds no extensions.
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
            case 8: {
              id_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            // Tag 16 is field 2 as a single unpacked varint; accepting both 16 and 18 reads either
            // encoding, and mixed occurrences are appended in the order they arrive.
            case 16: {
              int v = input.readInt32();
              ensureTypeReferenceIdsIsMutable();
              typeReferenceIds_.addInt(v);
              break;
            } // case 16
            case 18: {
              // pushLimit stops reading at the end of the packed block so the inner loop ends
              // there; popLimit restores the outer limit.
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensureTypeReferenceIdsIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                typeReferenceIds_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 18
            default: {
              // Unknown tags are kept as unknown fields; parseUnknownField returns false on an
              // end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // An IOException wrapped in the protocol exception is rethrown as the underlying
        // IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so the builder and any parent register the fields already
        // read.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence bits: 0x1 for id_, 0x2 for typeReferenceIds_; buildPartial0 copies only fields
     * whose bit is set.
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
      // Clears the bit as well as the value, so buildPartial0 skips the id.
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
      onChanged();
      return this;
    }

    private com.android.tools.r8.com.google.protobuf.Internal.IntList typeReferenceIds_ = emptyIntList();
    /**
     * Copy-on-write: a list frozen by getTypeReferenceIdsList, buildPartial0 or mergeFrom is
     * replaced by a mutable copy before any change, so lists already handed out keep their
     * contents. It also sets bit 0x2, since every caller is about to modify the list.
     */
    private void ensureTypeReferenceIdsIsMutable() {
      if (!typeReferenceIds_.isModifiable()) {
        typeReferenceIds_ = makeMutableCopy(typeReferenceIds_);
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>repeated int32 type_reference_ids = 2;</code>
     * @return A list containing the typeReferenceIds.
     */
    public java.util.List<Integer>
        getTypeReferenceIdsList() {
      // Freezes the builder's own list so the caller cannot alter it through the returned view;
      // the next builder write then copies, leaving the returned list as it was.
      typeReferenceIds_.makeImmutable();
      return typeReferenceIds_;
    }
    /**
     * <code>repeated int32 type_reference_ids = 2;</code>
     * @return The count of typeReferenceIds.
     */
    public int getTypeReferenceIdsCount() {
      return typeReferenceIds_.size();
    }
    /**
     * <code>repeated int32 type_reference_ids = 2;</code>
     * @param index The index of the element to return.
     * @return The typeReferenceIds at the given index.
     */
    public int getTypeReferenceIds(int index) {
      return typeReferenceIds_.getInt(index);
    }
    /**
     * <code>repeated int32 type_reference_ids = 2;</code>
     * @param index The index to set the value at.
     * @param value The typeReferenceIds to set.
     * @return This builder for chaining.
     */
    public Builder setTypeReferenceIds(
        int index, int value) {

      ensureTypeReferenceIdsIsMutable();
      typeReferenceIds_.setInt(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 type_reference_ids = 2;</code>
     * @param value The typeReferenceIds to add.
     * @return This builder for chaining.
     */
    public Builder addTypeReferenceIds(int value) {

      ensureTypeReferenceIdsIsMutable();
      typeReferenceIds_.addInt(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 type_reference_ids = 2;</code>
     * @param values The typeReferenceIds to add.
     * @return This builder for chaining.
     */
    public Builder addAllTypeReferenceIds(
        Iterable<? extends Integer> values) {
      ensureTypeReferenceIdsIsMutable();
      // Appends every value in iteration order, after ensuring the list belongs to this builder
      // alone.
      com.android.tools.r8.com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, typeReferenceIds_);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 type_reference_ids = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearTypeReferenceIds() {
      // Assigns a fresh empty list rather than clearing in place, because the old one may be
      // shared with a built message.
      typeReferenceIds_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }


    // @@protoc_insertion_point(builder_scope:com.android.tools.r8.keepradius.proto.TypeReferenceList)
  }

  // @@protoc_insertion_point(class_scope:com.android.tools.r8.keepradius.proto.TypeReferenceList)
  private static final TypeReferenceList DEFAULT_INSTANCE;
  static {
    // Shared empty message returned by getDefaultInstance and used by newBuilder as its starting
    // point.
    DEFAULT_INSTANCE = new TypeReferenceList();
  }

  public static TypeReferenceList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.android.tools.r8.com.google.protobuf.Parser<TypeReferenceList>
      PARSER = new com.android.tools.r8.com.google.protobuf.AbstractParser<TypeReferenceList>() {
    @Override
    public TypeReferenceList parsePartialFrom(
        com.android.tools.r8.com.google.protobuf.CodedInputStream input,
        com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
      // Each parse uses a fresh builder, so the parser keeps no state between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // On failure the fields read so far are attached as the unfinished message, so a caller
        // can still inspect the partial data.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.android.tools.r8.com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O error is wrapped, so every failure reaches the caller as
        // InvalidProtocolBufferException.
        throw new com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check here; AbstractParser's public parseFrom
      // methods perform it afterwards.
      return builder.buildPartial();
    }
  };

  public static com.android.tools.r8.com.google.protobuf.Parser<TypeReferenceList> parser() {
    return PARSER;
  }

  @Override
  public com.android.tools.r8.com.google.protobuf.Parser<TypeReferenceList> getParserForType() {
    return PARSER;
  }

  @Override
  public TypeReferenceList getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

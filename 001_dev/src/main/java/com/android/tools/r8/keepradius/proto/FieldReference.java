/*
 * Holds one protocol buffer message with three int32 ids and a UTF-8 name, and converts it to and
 * from the protobuf wire format. Values are assembled in the nested Builder, which tracks assigned
 * fields in a bit mask and copies only those into a new message that is not changed afterwards.
 * Parsing runs through the shared PARSER, which feeds a fresh Builder from a CodedInputStream.
 * Serialization skips fields that hold their default (0 or an empty name), so writeTo and
 * getSerializedSize must apply the same conditions. The name is stored as either a String or a
 * ByteString and converted lazily, while size, hash code and initialization state are computed
 * once and cached.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * Protobuf type {@code com.android.tools.r8.keepradius.proto.FieldReference}
 */
public final class FieldReference extends
    com.android.tools.r8.com.google.protobuf.GeneratedMessage implements
    FieldReferenceOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once when the class loads and checks that the protobuf runtime on the class path
    // accepts this message class; if the runtime is incompatible the check throws, so the class
    // cannot be used at all.
    com.android.tools.r8.com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.android.tools.r8.com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 5,
      /* suffix= */ "",
      "FieldReference");
  }
  // Use FieldReference.newBuilder() to construct.
  private FieldReference(com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // Used only by Builder.buildPartial; field values are copied in afterwards by buildPartial0,
    // so every field starts here at its initializer default.
    super(builder);
  }
  /**
   * Used only to create DEFAULT_INSTANCE, whose fields all keep their defaults: zero ids and an
   * empty name.
   */
  private FieldReference() {
    name_ = "";
  }

  public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The descriptor is held by KeepRadiusProtos; reflection-based protobuf APIs use it to find
    // this message's fields by number or name.
    return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FieldReference_descriptor;
  }

  @Override
  protected com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is filled on the first call, binding reflective field access to this
    // class and its Builder; later calls return the table already prepared.
    return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FieldReference_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.android.tools.r8.keepradius.proto.FieldReference.class, com.android.tools.r8.keepradius.proto.FieldReference.Builder.class);
  }

  /**
   * These field numbers must match the descriptor, because writeTo, getSerializedSize and hashCode
   * all use them directly.
   */
  public static final int ID_FIELD_NUMBER = 1;
  private int id_ = 0;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
  public int getId() {
    return id_;
  }

  public static final int CLASS_REFERENCE_ID_FIELD_NUMBER = 2;
  private int classReferenceId_ = 0;
  /**
   * <code>int32 class_reference_id = 2;</code>
   * @return The classReferenceId.
   */
  @java.lang.Override
  public int getClassReferenceId() {
    return classReferenceId_;
  }

  public static final int TYPE_REFERENCE_ID_FIELD_NUMBER = 3;
  private int typeReferenceId_ = 0;
  /**
   * <code>int32 type_reference_id = 3;</code>
   * @return The typeReferenceId.
   */
  @java.lang.Override
  public int getTypeReferenceId() {
    return typeReferenceId_;
  }

  public static final int NAME_FIELD_NUMBER = 4;
  /**
   * Holds either a String or a ByteString with the same text, and volatile so a conversion cached
   * by one thread is visible to others.
   */
  @SuppressWarnings("serial")
  private volatile java.lang.Object name_ = "";
  /**
   * <code>string name = 4;</code>
   * @return The name.
   */
  @java.lang.Override
  public java.lang.String getName() {
    java.lang.Object ref = name_;
    // Fast path when the text is already decoded, for example after an earlier getName call.
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.android.tools.r8.com.google.protobuf.ByteString bs = 
          (com.android.tools.r8.com.google.protobuf.ByteString) ref;
      // Storing the decoded String back means repeated getName calls skip the decode, but the
      // stored form flips to whichever getter ran last, so alternating getName and getNameBytes
      // calls convert every time.
      java.lang.String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }
  /**
   * <code>string name = 4;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public com.android.tools.r8.com.google.protobuf.ByteString
      getNameBytes() {
    java.lang.Object ref = name_;
    if (ref instanceof java.lang.String) {
      // Encodes the text once and keeps the bytes, so later getNameBytes calls return them without
      // encoding again.
      com.android.tools.r8.com.google.protobuf.ByteString b = 
          com.android.tools.r8.com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      name_ = b;
      return b;
    } else {
      return (com.android.tools.r8.com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * Caches isInitialized: -1 means not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message has no required fields, so the first call always stores 1 and every later call
    // returns true from the cache.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending field-number order, then any unknown fields kept from parsing; a
   * zero int or empty name is left out entirely, so a message with all defaults and no unknown
   * fields writes zero bytes.
   */
  @java.lang.Override
  public void writeTo(com.android.tools.r8.com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (id_ != 0) {
      output.writeInt32(1, id_);
    }
    if (classReferenceId_ != 0) {
      output.writeInt32(2, classReferenceId_);
    }
    if (typeReferenceId_ != 0) {
      output.writeInt32(3, typeReferenceId_);
    }
    if (!com.android.tools.r8.com.google.protobuf.GeneratedMessage.isStringEmpty(name_)) {
      com.android.tools.r8.com.google.protobuf.GeneratedMessage.writeString(output, 4, name_);
    }
    // Unknown fields read during parsing are written back, so data for fields this class does not
    // know survives a parse and re-serialize.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize starts at -1 and is set below, so the size is computed once; fields are not
    // reassigned after buildPartial returns, apart from the name switching between equal forms.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each check mirrors one in writeTo, or the precomputed size and the bytes written would
    // disagree. Example: id 1 with all other fields default gives one tag byte plus one varint
    // byte, a size of 2.
    if (id_ != 0) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, id_);
    }
    if (classReferenceId_ != 0) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, classReferenceId_);
    }
    if (typeReferenceId_ != 0) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, typeReferenceId_);
    }
    if (!com.android.tools.r8.com.google.protobuf.GeneratedMessage.isStringEmpty(name_)) {
      size += com.android.tools.r8.com.google.protobuf.GeneratedMessage.computeStringSize(4, name_);
    }
    // Counts unknown fields because writeTo emits them too.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Two messages are equal when every field and the unknown fields match; an object of another
   * type is handed to the superclass comparison, and the name is compared as decoded text
   * whichever form each side holds.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.android.tools.r8.keepradius.proto.FieldReference)) {
      return super.equals(obj);
    }
    com.android.tools.r8.keepradius.proto.FieldReference other = (com.android.tools.r8.keepradius.proto.FieldReference) obj;

    if (getId()
        != other.getId()) return false;
    if (getClassReferenceId()
        != other.getClassReferenceId()) return false;
    if (getTypeReferenceId()
        != other.getTypeReferenceId()) return false;
    if (!getName()
        .equals(other.getName())) return false;
    // Unknown fields count toward equality, so messages with the same known fields but different
    // leftover parsed data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  /**
   * Mixes the descriptor, each field number and each value into one hash and caches it in
   * memoizedHashCode; a computed hash of exactly 0 looks like "not cached" and is recomputed on
   * every call.
   */
  @java.lang.Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId();
    hash = (37 * hash) + CLASS_REFERENCE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getClassReferenceId();
    hash = (37 * hash) + TYPE_REFERENCE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getTypeReferenceId();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload hands the input to PARSER, which fills a Builder via mergeFrom and
   * throws InvalidProtocolBufferException on malformed bytes.
   */
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(
      java.nio.ByteBuffer data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(
      java.nio.ByteBuffer data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(byte[] data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(
      byte[] data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException so that errors from the underlying stream
   * reach the caller as IOException.
   */
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes as one message, so several
   * messages can be read one after another from the same stream.
   */
  public static com.android.tools.r8.keepradius.proto.FieldReference parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.android.tools.r8.keepradius.proto.FieldReference parseDelimitedFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.android.tools.r8.keepradius.proto.FieldReference parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * DEFAULT_INSTANCE.toBuilder() takes the default-instance shortcut in toBuilder, so this returns
   * an empty Builder with no fields marked as set.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies only the prototype's non-default fields and its unknown fields into a fresh Builder,
   * following the rules of mergeFrom(FieldReference).
   */
  public static Builder newBuilder(com.android.tools.r8.keepradius.proto.FieldReference prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Merging from the default instance would copy nothing, so that case skips the merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Used when this message is nested inside another builder; the parent is passed on so changes to
   * this builder notify it.
   */
  @java.lang.Override
  protected Builder newBuilderForType(
      com.android.tools.r8.com.google.protobuf.AbstractMessage.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.FieldReference}
   */
  public static final class Builder extends
      com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      com.android.tools.r8.keepradius.proto.FieldReferenceOrBuilder {
    public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FieldReference_descriptor;
    }

    @Override
    protected com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FieldReference_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.android.tools.r8.keepradius.proto.FieldReference.class, com.android.tools.r8.keepradius.proto.FieldReference.Builder.class);
    }

    // Construct using com.android.tools.r8.keepradius.proto.FieldReference.newBuilder()
    private Builder() {

    }

    private Builder(
        com.android.tools.r8.com.google.protobuf.AbstractMessage.BuilderParent parent) {
      super(parent);

    }
    /**
     * Resets every field to its default and clears all set bits, so a following buildPartial
     * copies nothing and gives a message whose fields all match the default instance.
     */
    @java.lang.Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      id_ = 0;
      classReferenceId_ = 0;
      typeReferenceId_ = 0;
      name_ = "";
      return this;
    }

    @java.lang.Override
    public com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_FieldReference_descriptor;
    }

    @java.lang.Override
    public com.android.tools.r8.keepradius.proto.FieldReference getDefaultInstanceForType() {
      return com.android.tools.r8.keepradius.proto.FieldReference.getDefaultInstance();
    }

    /**
     * Throws only if isInitialized is false, which never happens for this message because it has
     * no required fields, so build and buildPartial give the same result.
     */
    @java.lang.Override
    public com.android.tools.r8.keepradius.proto.FieldReference build() {
      com.android.tools.r8.keepradius.proto.FieldReference result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.android.tools.r8.keepradius.proto.FieldReference buildPartial() {
      com.android.tools.r8.keepradius.proto.FieldReference result = new com.android.tools.r8.keepradius.proto.FieldReference(this);
      // Skips the copy entirely when nothing was set, leaving every field at its initializer
      // default.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Copies each field whose bit is set. Example: after setId(7) and setName("x"), bitField0_ is
     * 0x1 | 0x8 = 0x9, so id and name are copied while both reference ids stay 0.
     */
    private void buildPartial0(com.android.tools.r8.keepradius.proto.FieldReference result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.id_ = id_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.classReferenceId_ = classReferenceId_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.typeReferenceId_ = typeReferenceId_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.name_ = name_;
      }
    }

    @java.lang.Override
    public Builder mergeFrom(com.android.tools.r8.com.google.protobuf.Message other) {
      // Uses the typed merge when possible; any other Message goes through the descriptor-driven
      // merge in the superclass.
      if (other instanceof com.android.tools.r8.keepradius.proto.FieldReference) {
        return mergeFrom((com.android.tools.r8.keepradius.proto.FieldReference)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Only non-default values in other overwrite this builder, so a merge never resets a field to
     * zero or an empty name. Example: this builder has id 5; if other has id 0, id stays 5, and if
     * other has id 9, id becomes 9.
     */
    public Builder mergeFrom(com.android.tools.r8.keepradius.proto.FieldReference other) {
      // Identity check against the shared default instance, which has no set fields, so merging it
      // would change nothing.
      if (other == com.android.tools.r8.keepradius.proto.FieldReference.getDefaultInstance()) return this;
      if (other.getId() != 0) {
        setId(other.getId());
      }
      if (other.getClassReferenceId() != 0) {
        setClassReferenceId(other.getClassReferenceId());
      }
      if (other.getTypeReferenceId() != 0) {
        setTypeReferenceId(other.getTypeReferenceId());
      }
      if (!other.getName().isEmpty()) {
        // Takes the stored form directly to avoid another conversion; the getName call just above
        // has already left it as a String.
        name_ = other.name_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      // Unknown fields from other are merged into this builder's own, so leftover data from both
      // sides is kept.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * No required fields exist, so a builder is always complete enough to build.
     */
    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until the end of input (tag 0) or an end-group tag, storing each known field and
     * marking its bit; a field that appears twice keeps its last value.
     */
    @java.lang.Override
    public Builder mergeFrom(
        com.android.tools.r8.com.google.protobuf.CodedInputStream input,
        com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number shifted left three bits, combined with the wire type:
          // field 1 as a varint gives 1<<3|0 = 8, and field 4 as length-delimited gives 4<<3|2 =
          // 34.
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
            case 16: {
              classReferenceId_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              typeReferenceId_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 34: {
              // Bytes that are not valid UTF-8 are rejected with an InvalidProtocolBufferException
              // instead of being stored.
              name_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            default: {
              // Unrecognized tags are kept as unknown fields so writeTo can emit them again; tag
              // 10 (field 1 sent as length-delimited) also lands here because it matches no case.
              // A false return marks an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // If the parse error only wrapped an IOException from the input, that IOException is
        // rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder still learns that fields may have
        // changed.
        onChanged();
      } // finally
      return this;
    }
    /**
     * One bit per field marks which builder fields were assigned: 0x1 id, 0x2 classReferenceId,
     * 0x4 typeReferenceId, 0x8 name; buildPartial0 copies only fields whose bit is set.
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

      // Setting 0 still sets the bit; buildPartial0 then copies 0, which equals the message
      // default, and writeTo still leaves it out.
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
      // Clears the bit as well as the value, so buildPartial leaves id at the message default of
      // 0.
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
      onChanged();
      return this;
    }

    private int classReferenceId_ ;
    /**
     * <code>int32 class_reference_id = 2;</code>
     * @return The classReferenceId.
     */
    @java.lang.Override
    public int getClassReferenceId() {
      return classReferenceId_;
    }
    /**
     * <code>int32 class_reference_id = 2;</code>
     * @param value The classReferenceId to set.
     * @return This builder for chaining.
     */
    public Builder setClassReferenceId(int value) {

      classReferenceId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 class_reference_id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearClassReferenceId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      classReferenceId_ = 0;
      onChanged();
      return this;
    }

    private int typeReferenceId_ ;
    /**
     * <code>int32 type_reference_id = 3;</code>
     * @return The typeReferenceId.
     */
    @java.lang.Override
    public int getTypeReferenceId() {
      return typeReferenceId_;
    }
    /**
     * <code>int32 type_reference_id = 3;</code>
     * @param value The typeReferenceId to set.
     * @return This builder for chaining.
     */
    public Builder setTypeReferenceId(int value) {

      typeReferenceId_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int32 type_reference_id = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearTypeReferenceId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      typeReferenceId_ = 0;
      onChanged();
      return this;
    }

    /**
     * Like the message's name field, holds a String or a ByteString and switches form as the
     * getters convert it.
     */
    private java.lang.Object name_ = "";
    /**
     * <code>string name = 4;</code>
     * @return The name.
     */
    public java.lang.String getName() {
      java.lang.Object ref = name_;
      if (!(ref instanceof java.lang.String)) {
        com.android.tools.r8.com.google.protobuf.ByteString bs =
            (com.android.tools.r8.com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>string name = 4;</code>
     * @return The bytes for name.
     */
    public com.android.tools.r8.com.google.protobuf.ByteString
        getNameBytes() {
      java.lang.Object ref = name_;
      if (ref instanceof String) {
        com.android.tools.r8.com.google.protobuf.ByteString b = 
            com.android.tools.r8.com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        name_ = b;
        return b;
      } else {
        return (com.android.tools.r8.com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string name = 4;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        java.lang.String value) {
      // Null is rejected here, so name_ is never null; an empty string is allowed and is left out
      // when writing.
      if (value == null) { throw new NullPointerException(); }
      name_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>string name = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      // Takes the empty default name from the default instance.
      name_ = getDefaultInstance().getName();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <code>string name = 4;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        com.android.tools.r8.com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Applies the same UTF-8 rule the parser applies, so a built message never holds a name that
      // parsing would reject.
      checkByteStringIsUtf8(value);
      name_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

  }

  /**
   * The single shared instance with every field at its default; newBuilder, toBuilder and
   * mergeFrom compare against it by identity.
   */
  private static final com.android.tools.r8.keepradius.proto.FieldReference DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.android.tools.r8.keepradius.proto.FieldReference();
  }

  public static com.android.tools.r8.keepradius.proto.FieldReference getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Shared by every parseFrom overload and parser(); each call fills its own fresh Builder, so
   * parses do not share builder state.
   */
  private static final com.android.tools.r8.com.google.protobuf.Parser<FieldReference>
      PARSER = new com.android.tools.r8.com.google.protobuf.AbstractParser<FieldReference>() {
    @java.lang.Override
    public FieldReference parsePartialFrom(
        com.android.tools.r8.com.google.protobuf.CodedInputStream input,
        com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // On failure the exception carries, via buildPartial, whatever fields were read before the
        // error, so callers can inspect the partial result.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.android.tools.r8.com.google.protobuf.UninitializedMessageException e) {
        // Converted so this parser reports every failure as InvalidProtocolBufferException, again
        // with the partial message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other read error is wrapped the same way.
        throw new com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; with no required fields the result is the
      // same as build.
      return builder.buildPartial();
    }
  };

  public static com.android.tools.r8.com.google.protobuf.Parser<FieldReference> parser() {
    return PARSER;
  }

  /**
   * Returns the same shared PARSER as parser().
   */
  @java.lang.Override
  public com.android.tools.r8.com.google.protobuf.Parser<FieldReference> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public com.android.tools.r8.keepradius.proto.FieldReference getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

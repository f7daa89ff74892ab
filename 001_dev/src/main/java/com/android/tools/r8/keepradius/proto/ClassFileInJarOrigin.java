/*
 * Holds one immutable record that names a class file by its own origin id, the id of the archive
 * that contains it, and its entry path, and converts that record to and from the protobuf wire
 * format. Instances are made through the nested Builder, which records each field it sets in a bit
 * mask and copies only those fields into the message when built. Parsing goes through PARSER,
 * which runs Builder.mergeFrom over a CodedInputStream. Fields left at their default of zero or
 * empty are never written, so they read back as defaults. The serialized size and the hash code
 * are each computed once and then cached on the message.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * A class-file origin inside a jar archive.
 *
 * Protobuf type {@code com.android.tools.r8.keepradius.proto.ClassFileInJarOrigin}
 */
public final class ClassFileInJarOrigin extends
    com.android.tools.r8.com.google.protobuf.GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.android.tools.r8.keepradius.proto.ClassFileInJarOrigin)
    ClassFileInJarOriginOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once when the class loads and checks that the bundled protobuf runtime accepts this
    // message class; if the check fails, the class cannot be used.
    com.android.tools.r8.com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.android.tools.r8.com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        4,
        33,
        5,
        "",
        "ClassFileInJarOrigin");
  }
  // Use ClassFileInJarOrigin.newBuilder() to construct.
  private ClassFileInJarOrigin(com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  private ClassFileInJarOrigin() {
    // Only DEFAULT_INSTANCE is created through this constructor, so every field stays at its
    // default: zero ids and an empty entry, never null.
    entry_ = "";
  }

  public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Reflective field access by descriptor goes through this table, whose accessors are set up
    // for this class and its Builder on first use.
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ClassFileInJarOrigin.class, Builder.class);
  }

  /**
   * These field numbers are the same ones written to the wire in writeTo and also mixed into
   * hashCode.
   */
  public static final int ID_FIELD_NUMBER = 1;
  private int id_ = 0;
  /**
   * <pre>
   * The id of this origin.
   * </pre>
   *
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @Override
  public int getId() {
    return id_;
  }

  public static final int FILE_ORIGIN_ID_FIELD_NUMBER = 2;
  private int fileOriginId_ = 0;
  /**
   * <pre>
   * The id of the jar archive in which this class is contained.
   * </pre>
   *
   * <code>int32 file_origin_id = 2;</code>
   * @return The fileOriginId.
   */
  @Override
  public int getFileOriginId() {
    return fileOriginId_;
  }

  public static final int ENTRY_FIELD_NUMBER = 3;
  /**
   * Holds either a String or a UTF-8 ByteString; each getter converts on demand and stores the
   * converted form, so repeated calls of the same getter do not convert again.
   */
  @SuppressWarnings("serial")
  private volatile java.lang.Object entry_ = "";
  /**
   * <pre>
   * The entry (relative path) in the jar archive in which the class is contained.
   * </pre>
   *
   * <code>string entry = 3;</code>
   * @return The entry.
   */
  @Override
  public java.lang.String getEntry() {
    java.lang.Object ref = entry_;
    // Parsed messages start with the String form, because mergeFrom uses readStringRequireUtf8; a
    // ByteString is stored only when the builder got one through setEntryBytes.
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.android.tools.r8.com.google.protobuf.ByteString bs = 
          (com.android.tools.r8.com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // Caching the decoded String means equals, hashCode and later getEntry calls skip UTF-8
      // decoding.
      entry_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The entry (relative path) in the jar archive in which the class is contained.
   * </pre>
   *
   * <code>string entry = 3;</code>
   * @return The bytes for entry.
   */
  @Override
  public com.android.tools.r8.com.google.protobuf.ByteString
      getEntryBytes() {
    java.lang.Object ref = entry_;
    if (ref instanceof java.lang.String) {
      com.android.tools.r8.com.google.protobuf.ByteString b = 
          com.android.tools.r8.com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      // The cached bytes replace the String, so a later getEntry decodes them again; the two
      // getters swap the stored form back and forth.
      entry_ = b;
      return b;
    } else {
      return (com.android.tools.r8.com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * -1 means not yet checked and 1 means initialized; because this message has no required fields,
   * the check always settles on 1 and returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.android.tools.r8.com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Zero ids are omitted, and a reader gets zero for absent fields, so the value read back is
    // the same.
    if (id_ != 0) {
      // Field 1 as a varint goes out with tag byte 8; for id 5 that is the two bytes 8 and 5.
      output.writeInt32(1, id_);
    }
    if (fileOriginId_ != 0) {
      output.writeInt32(2, fileOriginId_);
    }
    // An empty entry is skipped just as a zero id is, so the default instance serializes to no
    // bytes unless it carries unknown fields.
    if (!com.android.tools.r8.com.google.protobuf.GeneratedMessage.isStringEmpty(entry_)) {
      com.android.tools.r8.com.google.protobuf.GeneratedMessage.writeString(output, 3, entry_);
    }
    // Fields read earlier that this class does not know are written back out, so a
    // parse-then-write round trip keeps them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed; the message cannot change, so the first result holds
    // for good.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (id_ != 0) {
      // For example, id 1 costs 2 bytes, one for the tag and one for the varint; a negative int32
      // costs 11 bytes, because it is sign-extended to a 10-byte varint.
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, id_);
    }
    if (fileOriginId_ != 0) {
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, fileOriginId_);
    }
    if (!com.android.tools.r8.com.google.protobuf.GeneratedMessage.isStringEmpty(entry_)) {
      // An entry such as "a/B.class" (9 ASCII bytes) costs 1 tag byte plus 1 length byte plus 9,
      // which is 11 bytes.
      size += com.android.tools.r8.com.google.protobuf.GeneratedMessage.computeStringSize(3, entry_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ClassFileInJarOrigin)) {
      // Objects of another type are handled by the superclass comparison instead of returning
      // false here.
      return super.equals(obj);
    }
    ClassFileInJarOrigin other = (ClassFileInJarOrigin) obj;

    if (getId()
        != other.getId()) return false;
    if (getFileOriginId()
        != other.getFileOriginId()) return false;
    // The entries are compared as Strings, so one message holding the String form and another
    // holding the ByteString form still count as equal.
    if (!getEntry()
        .equals(other.getEntry())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 stands for not yet computed, so a hash that really comes out as 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor and each field number keeps two message types with equal field
    // values from easily producing equal hashes.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId();
    hash = (37 * hash) + FILE_ORIGIN_ID_FIELD_NUMBER;
    hash = (53 * hash) + getFileOriginId();
    hash = (37 * hash) + ENTRY_FIELD_NUMBER;
    hash = (53 * hash) + getEntry().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ClassFileInJarOrigin parseFrom(
      java.nio.ByteBuffer data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ClassFileInJarOrigin parseFrom(
      java.nio.ByteBuffer data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ClassFileInJarOrigin parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ClassFileInJarOrigin parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ClassFileInJarOrigin parseFrom(byte[] data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ClassFileInJarOrigin parseFrom(
      byte[] data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ClassFileInJarOrigin parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // parseWithIOException unwraps a protocol exception to the underlying IOException when there
    // is one, so stream failures reach the caller as plain I/O errors.
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ClassFileInJarOrigin parseFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ClassFileInJarOrigin parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint byte length first and then exactly that many bytes, which lets several
    // messages sit one after another in one stream.
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static ClassFileInJarOrigin parseDelimitedFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ClassFileInJarOrigin parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ClassFileInJarOrigin parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.android.tools.r8.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // newBuilder starts from the default instance, and toBuilder on that instance returns an empty
    // Builder without merging anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ClassFileInJarOrigin prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Any other instance has its non-default fields merged into a fresh builder, so changing the
    // builder leaves this message unchanged.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder that has a parent reports its changes through onChanged to the builder that
    // contains it.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * A class-file origin inside a jar archive.
   * </pre>
   *
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.ClassFileInJarOrigin}
   */
  public static final class Builder extends
      com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.android.tools.r8.keepradius.proto.ClassFileInJarOrigin)
      ClassFileInJarOriginOrBuilder {
    public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ClassFileInJarOrigin.class, Builder.class);
    }

    // Construct using com.android.tools.r8.keepradius.proto.ClassFileInJarOrigin.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Clearing the mask as well as the values means a following buildPartial copies nothing and
      // leaves the message at its defaults.
      bitField0_ = 0;
      id_ = 0;
      fileOriginId_ = 0;
      entry_ = "";
      return this;
    }

    @Override
    public com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_descriptor;
    }

    @Override
    public ClassFileInJarOrigin getDefaultInstanceForType() {
      return ClassFileInJarOrigin.getDefaultInstance();
    }

    @Override
    public ClassFileInJarOrigin build() {
      ClassFileInJarOrigin result = buildPartial();
      // result.isInitialized() always returns true for this type, so in practice build behaves the
      // same as buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ClassFileInJarOrigin buildPartial() {
      ClassFileInJarOrigin result = new ClassFileInJarOrigin(this);
      // When no setter or parse has touched the builder, the result keeps the defaults from its
      // field initializers and no copying is needed.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(ClassFileInJarOrigin result) {
      int from_bitField0_ = bitField0_;
      // Bit 0x1 tracks id, 0x2 tracks fileOriginId and 0x4 tracks entry; each setter, and each
      // matching parse case, sets its bit.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.id_ = id_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.fileOriginId_ = fileOriginId_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        // The stored form is shared as it is, String or ByteString; both are immutable, so the
        // builder and the message can hold the same object.
        result.entry_ = entry_;
      }
    }

    @Override
    public Builder mergeFrom(com.android.tools.r8.com.google.protobuf.Message other) {
      // Messages of another runtime type are merged field by field through descriptors by the
      // superclass.
      if (other instanceof ClassFileInJarOrigin) {
        return mergeFrom((ClassFileInJarOrigin)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ClassFileInJarOrigin other) {
      // Merging the default instance changes nothing, so it returns at once and does not call
      // onChanged.
      if (other == ClassFileInJarOrigin.getDefaultInstance()) return this;
      // Only non-default values overwrite: if this builder has id 5 and other has id 0, the id
      // stays 5, because a zero is treated as unset.
      if (other.getId() != 0) {
        setId(other.getId());
      }
      if (other.getFileOriginId() != 0) {
        setFileOriginId(other.getFileOriginId());
      }
      if (!other.getEntry().isEmpty()) {
        // Copies other's stored form directly and sets the entry bit by hand instead of calling
        // setEntry.
        entry_ = other.entry_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      // Unknown fields from other are merged into this builder's unknown fields, so none from
      // either side are lost.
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
      // A null registry is rejected even though this message declares no extensions.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint, 16
          // is field 2 as a varint, and 26 is field 3 as length-delimited.
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of the input, which ends the loop normally.
            case 0:
              done = true;
              break;
            case 8: {
              // If a field appears more than once in the input, the last value read wins, because
              // each case simply overwrites.
              id_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              fileOriginId_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 26: {
              // Input that is not valid UTF-8 makes this read throw and stops the parse.
              entry_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            default: {
              // Unrecognized tags are stored as unknown fields; false comes back only for an
              // end-group tag, which also ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // A protocol exception that wraps an I/O failure is rethrown as that IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields read before the error stay in the builder and
        // listeners are still told.
        onChanged();
      } // finally
      return this;
    }
    /**
     * This mask is the only record of which fields were explicitly set; buildPartial0 copies
     * fields only when their bit is on.
     */
    private int bitField0_;

    private int id_ ;
    /**
     * <pre>
     * The id of this origin.
     * </pre>
     *
     * <code>int32 id = 1;</code>
     * @return The id.
     */
    @Override
    public int getId() {
      return id_;
    }
    /**
     * <pre>
     * The id of this origin.
     * </pre>
     *
     * <code>int32 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(int value) {

      id_ = value;
      // The bit is set even when the value is 0, so buildPartial copies the zero across; the
      // result is the same as the default.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The id of this origin.
     * </pre>
     *
     * <code>int32 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      // Clearing the bit stops buildPartial0 from copying id, so the built message keeps its
      // initializer default of 0.
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
      onChanged();
      return this;
    }

    private int fileOriginId_ ;
    /**
     * <pre>
     * The id of the jar archive in which this class is contained.
     * </pre>
     *
     * <code>int32 file_origin_id = 2;</code>
     * @return The fileOriginId.
     */
    @Override
    public int getFileOriginId() {
      return fileOriginId_;
    }
    /**
     * <pre>
     * The id of the jar archive in which this class is contained.
     * </pre>
     *
     * <code>int32 file_origin_id = 2;</code>
     * @param value The fileOriginId to set.
     * @return This builder for chaining.
     */
    public Builder setFileOriginId(int value) {

      fileOriginId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The id of the jar archive in which this class is contained.
     * </pre>
     *
     * <code>int32 file_origin_id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearFileOriginId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      fileOriginId_ = 0;
      onChanged();
      return this;
    }

    private java.lang.Object entry_ = "";
    /**
     * <pre>
     * The entry (relative path) in the jar archive in which the class is contained.
     * </pre>
     *
     * <code>string entry = 3;</code>
     * @return The entry.
     */
    public java.lang.String getEntry() {
      java.lang.Object ref = entry_;
      if (!(ref instanceof java.lang.String)) {
        com.android.tools.r8.com.google.protobuf.ByteString bs =
            (com.android.tools.r8.com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        // The decoded String replaces the bytes in the builder, so the next getEntry call returns
        // it without decoding again.
        entry_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * The entry (relative path) in the jar archive in which the class is contained.
     * </pre>
     *
     * <code>string entry = 3;</code>
     * @return The bytes for entry.
     */
    public com.android.tools.r8.com.google.protobuf.ByteString
        getEntryBytes() {
      java.lang.Object ref = entry_;
      if (ref instanceof String) {
        com.android.tools.r8.com.google.protobuf.ByteString b = 
            com.android.tools.r8.com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        // From here on the builder holds bytes, so buildPartial0 hands the ByteString form on to
        // the message.
        entry_ = b;
        return b;
      } else {
        return (com.android.tools.r8.com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * The entry (relative path) in the jar archive in which the class is contained.
     * </pre>
     *
     * <code>string entry = 3;</code>
     * @param value The entry to set.
     * @return This builder for chaining.
     */
    public Builder setEntry(
        java.lang.String value) {
      // Null is rejected here; an empty string is accepted and sets the bit, but writeTo still
      // leaves it out.
      if (value == null) { throw new NullPointerException(); }
      entry_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The entry (relative path) in the jar archive in which the class is contained.
     * </pre>
     *
     * <code>string entry = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearEntry() {
      // Takes the value from the default instance, which is the empty string set by its private
      // constructor.
      entry_ = getDefaultInstance().getEntry();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The entry (relative path) in the jar archive in which the class is contained.
     * </pre>
     *
     * <code>string entry = 3;</code>
     * @param value The bytes for entry to set.
     * @return This builder for chaining.
     */
    public Builder setEntryBytes(
        com.android.tools.r8.com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected here, so the stored entry can always be
      // decoded as text.
      checkByteStringIsUtf8(value);
      entry_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.android.tools.r8.keepradius.proto.ClassFileInJarOrigin)
  }

  // @@protoc_insertion_point(class_scope:com.android.tools.r8.keepradius.proto.ClassFileInJarOrigin)
  private static final ClassFileInJarOrigin DEFAULT_INSTANCE;
  static {
    // Built with the private no-argument constructor; newBuilder, getDefaultInstance and the
    // equality shortcut in mergeFrom all use this one object.
    DEFAULT_INSTANCE = new ClassFileInJarOrigin();
  }

  public static ClassFileInJarOrigin getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.android.tools.r8.com.google.protobuf.Parser<ClassFileInJarOrigin>
      PARSER = new com.android.tools.r8.com.google.protobuf.AbstractParser<ClassFileInJarOrigin>() {
    @Override
    public ClassFileInJarOrigin parsePartialFrom(
        com.android.tools.r8.com.google.protobuf.CodedInputStream input,
        com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
      // Every parse starts from a fresh empty builder, so fields from an earlier parse never leak
      // into the next one.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // The fields read before the failure are attached to the exception as an unfinished
        // message, so a caller can inspect the partial result.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.android.tools.r8.com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses buildPartial rather than build; because isInitialized is always true for this type,
      // nothing is lost by skipping that check.
      return builder.buildPartial();
    }
  };

  /**
   * This is the same shared parser that every static parseFrom overload uses.
   */
  public static com.android.tools.r8.com.google.protobuf.Parser<ClassFileInJarOrigin> parser() {
    return PARSER;
  }

  @Override
  public com.android.tools.r8.com.google.protobuf.Parser<ClassFileInJarOrigin> getParserForType() {
    return PARSER;
  }

  @Override
  public ClassFileInJarOrigin getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

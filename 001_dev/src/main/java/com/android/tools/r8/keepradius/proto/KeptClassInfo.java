/*
 * Holds one immutable record of four int32 fields (id, class_reference_id, file_origin_id and a
 * repeated kept_by list) and converts it to and from the protobuf wire format. Data enters through
 * the Builder's setters and merges, or through PARSER, which feeds a fresh Builder via
 * mergeFrom(CodedInputStream) and calls buildPartial. buildPartial copies only the fields whose
 * bitField0_ bits are set. writeTo must call getSerializedSize first, because that call memoizes
 * the packed kept_by length. Built messages cache their size and hash, and share a frozen kept_by
 * list with the builder, which copies it again before any later change.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.AbstractMessage;
import com.android.tools.r8.com.google.protobuf.AbstractMessageLite;
import com.android.tools.r8.com.google.protobuf.AbstractParser;
import com.android.tools.r8.com.google.protobuf.ByteString;
import com.android.tools.r8.com.google.protobuf.CodedInputStream;
import com.android.tools.r8.com.google.protobuf.CodedOutputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import com.android.tools.r8.com.google.protobuf.Internal;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.Message;
import com.android.tools.r8.com.google.protobuf.Parser;
import com.android.tools.r8.com.google.protobuf.RuntimeVersion;
import com.android.tools.r8.com.google.protobuf.UninitializedMessageException;
import com.android.tools.r8.internal.HashMixer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public final class KeptClassInfo extends GeneratedMessage implements KeptClassInfoOrBuilder {

  @SuppressWarnings("unused")
  private static final long serialVersionUID = 0L;

  static {
    // Runs once at class load and throws if the protobuf runtime in use cannot serve a class
    // declaring these version numbers, so an incompatible runtime fails early rather than during
    // parsing.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 5,
        /* suffix= */ "",
        "KeptClassInfo");
  }
  // Use KeptClassInfo.newBuilder() to construct.
  private KeptClassInfo(GeneratedMessage.Builder<?> builder) {
    // Only builder-level state is taken here; the four fields keep their initializer defaults
    // until Builder.buildPartial0 copies the ones the builder marked as set.
    super(builder);
  }
  private KeptClassInfo() {
    // Used only to create DEFAULT_INSTANCE, whose scalars are all zero and whose kept_by list is
    // empty.
    keptBy_ = emptyIntList();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to this class and its Builder on the first call; later
    // calls reuse the same table.
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            KeptClassInfo.class, KeptClassInfo.Builder.class);
  }

  /**
   * Field numbers go into the wire tags as the number shifted left three bits, or-ed with the wire
   * type, so id uses tag 8; hashCode also mixes them in.
   */
  public static final int ID_FIELD_NUMBER = 1;
  private int id_ = 0;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @Override
  public int getId() {
    return id_;
  }

  public static final int CLASS_REFERENCE_ID_FIELD_NUMBER = 2;
  private int classReferenceId_ = 0;
  /**
   * <code>int32 class_reference_id = 2;</code>
   * @return The classReferenceId.
   */
  @Override
  public int getClassReferenceId() {
    return classReferenceId_;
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

  /**
   * kept_by is written packed under tag 34, which is field 4 with the length-delimited wire type
   * 2: (4 << 3) | 2.
   */
  public static final int KEPT_BY_FIELD_NUMBER = 4;
  /**
   * Frozen before a built message receives it, so getKeptByList hands out this list directly.
   */
  @SuppressWarnings("serial")
  private Internal.IntList keptBy_ = emptyIntList();
  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @return A list containing the keptBy.
   */
  @Override
  public List<Integer>
      getKeptByList() {
    return keptBy_;
  }
  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @return The count of keptBy.
   */
  @Override
  public int getKeptByCount() {
    return keptBy_.size();
  }
  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @param index The index of the element to return.
   * @return The keptBy at the given index.
   */
  @Override
  public int getKeptBy(int index) {
    return keptBy_.getInt(index);
  }
  /**
   * Byte length of the packed kept_by payload without its tag and length prefix; it is -1 until
   * getSerializedSize has run, and writeTo relies on it being set.
   */
  private int keptByMemoizedSerializedSize = -1;

  /**
   * Cache for isInitialized: -1 unknown, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so there is nothing to check and the answer is always cached as true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Called for its side effect of filling keptByMemoizedSerializedSize, which the packed length
    // prefix below needs; without it the first write would emit -1 as the length.
    getSerializedSize();
    // Scalars equal to 0 are skipped, as fields without explicit presence treat zero as absent; a
    // reader sees the default 0 again.
    if (id_ != 0) {
      output.writeInt32(1, id_);
    }
    if (classReferenceId_ != 0) {
      output.writeInt32(2, classReferenceId_);
    }
    if (fileOriginId_ != 0) {
      output.writeInt32(3, fileOriginId_);
    }
    // Tag 34 and the payload byte count go out once, then every element follows as a bare varint
    // with no tag of its own.
    if (getKeptByList().size() > 0) {
      output.writeUInt32NoTag(34);
      output.writeUInt32NoTag(keptByMemoizedSerializedSize);
    }
    for (int i = 0; i < keptBy_.size(); i++) {
      output.writeInt32NoTag(keptBy_.getInt(i));
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; the message never changes after building, so the cached total
    // stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (id_ != 0) {
      // For id 5 this adds 2 bytes, one for tag 8 and one for the value; a negative int32 costs 10
      // value bytes because it is sign-extended to 64 bits.
      size += CodedOutputStream.computeInt32Size(1, id_);
    }
    if (classReferenceId_ != 0) {
      size += CodedOutputStream.computeInt32Size(2, classReferenceId_);
    }
    if (fileOriginId_ != 0) {
      size += CodedOutputStream.computeInt32Size(3, fileOriginId_);
    }
    {
      int dataSize = 0;
      // Example: kept_by [1, 300] gives dataSize 1 + 2 = 3, then 1 byte for tag 34 and 1 for the
      // length 3, so the field adds 5 bytes; an empty list adds nothing and stores 0.
      for (int i = 0; i < keptBy_.size(); i++) {
        dataSize += CodedOutputStream.computeInt32SizeNoTag(keptBy_.getInt(i));
      }
      size += dataSize;
      if (!getKeptByList().isEmpty()) {
        // Tag 34 always fits in a single varint byte.
        size += 1;
        size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
      }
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
    // Objects of other types fall back to the superclass comparison instead of returning false
    // outright.
    if (!(obj instanceof KeptClassInfo)) {
      return super.equals(obj);
    }
    KeptClassInfo other = (KeptClassInfo) obj;

    if (getId()
        != other.getId()) return false;
    if (getClassReferenceId()
        != other.getClassReferenceId()) return false;
    if (getFileOriginId()
        != other.getFileOriginId()) return false;
    // List equality is element by element and order-sensitive, so [1, 2] and [2, 1] differ.
    if (!getKeptByList()
        .equals(other.getKeptByList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not yet computed; a message whose hash happens to be 0 recomputes it on
    // every call, with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each field mixes in its number and then its value with fixed primes, so equal values in
    // different fields shift the hash differently.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId();
    hash = (37 * hash) + CLASS_REFERENCE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getClassReferenceId();
    hash = (37 * hash) + FILE_ORIGIN_ID_FIELD_NUMBER;
    hash = (53 * hash) + getFileOriginId();
    // An empty list leaves the hash untouched, which agrees with equals treating any two empty
    // lists as equal.
    if (getKeptByCount() > 0) {
      hash = getKeptByList().hashCode() + HashMixer.mix(hash, 37, KEPT_BY_FIELD_NUMBER, 53);
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER; malformed bytes raise
   * InvalidProtocolBufferException, and the stream overloads also pass I/O failures through as
   * IOException.
   */
  public static KeptClassInfo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static KeptClassInfo parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static KeptClassInfo parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static KeptClassInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static KeptClassInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static KeptClassInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static KeptClassInfo parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static KeptClassInfo parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix, then parses exactly that many bytes, so several messages can be
   * read one after another from one stream.
   */
  public static KeptClassInfo parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static KeptClassInfo parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static KeptClassInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static KeptClassInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }
  public static Builder newBuilder() {
    // Starting from the default instance yields an empty Builder without merging anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(KeptClassInfo prototype) {
    // Copies the prototype through mergeFrom, so its zero scalars are left unset in the new
    // builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
      // The default instance has nothing to merge, so it goes straight to an empty Builder.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      AbstractMessage.BuilderParent parent) {
    // The parent is handed to the superclass, which uses it for change notification.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.KeptClassInfo}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      KeptClassInfoOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              KeptClassInfo.class, KeptClassInfo.Builder.class);
    }

    // Construct using KeptClassInfo.newBuilder()
    private Builder() {

    }

    private Builder(
        AbstractMessage.BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets superclass state such as unknown fields, then every field and presence bit;
      // reassigning keptBy_ drops any list already shared with a built message.
      super.clear();
      bitField0_ = 0;
      id_ = 0;
      classReferenceId_ = 0;
      fileOriginId_ = 0;
      keptBy_ = emptyIntList();
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_descriptor;
    }

    @Override
    public KeptClassInfo getDefaultInstanceForType() {
      return KeptClassInfo.getDefaultInstance();
    }

    @Override
    public KeptClassInfo build() {
      // This check never throws here, because isInitialized on this message always returns true.
      KeptClassInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public KeptClassInfo buildPartial() {
      KeptClassInfo result = new KeptClassInfo(this);
      // With no bits set the result keeps all its defaults and nothing is copied.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(KeptClassInfo result) {
      int from_bitField0_ = bitField0_;
      // Bit mapping: 0x1 id, 0x2 class_reference_id, 0x4 file_origin_id, 0x8 kept_by; a bit stays
      // set until the matching clear method or clear().
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.id_ = id_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.classReferenceId_ = classReferenceId_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.fileOriginId_ = fileOriginId_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        // The list is frozen before the result shares it, so the built message cannot change; a
        // later edit on this builder copies it first through ensureKeptByIsMutable.
        keptBy_.makeImmutable();
        result.keptBy_ = keptBy_;
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Messages of another type merge through the superclass's reflective path.
      if (other instanceof KeptClassInfo) {
        return mergeFrom((KeptClassInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(KeptClassInfo other) {
      // Merging the default instance changes nothing, so it returns early without notifying.
      if (other == KeptClassInfo.getDefaultInstance()) return this;
      // Only non-zero scalars overwrite, so merging never resets a set field back to 0; the clear
      // methods do that.
      if (other.getId() != 0) {
        setId(other.getId());
      }
      if (other.getClassReferenceId() != 0) {
        setClassReferenceId(other.getClassReferenceId());
      }
      if (other.getFileOriginId() != 0) {
        setFileOriginId(other.getFileOriginId());
      }
      if (!other.keptBy_.isEmpty()) {
        // An empty own list adopts the other list frozen instead of copying it; otherwise elements
        // are appended, so [1] merged with [2, 3] gives [1, 2, 3].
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
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front even though this message declares no extensions.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Tags 8, 16 and 24 are fields 1 to 3 as varints; tag 0 means the input has ended.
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
              fileOriginId_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            // kept_by accepts both encodings: tag 32 carries one unpacked element and tag 34 a
            // packed run, and both append to the same list, so mixed input keeps its order.
            case 32: {
              int v = input.readInt32();
              ensureKeptByIsMutable();
              keptBy_.addInt(v);
              break;
            } // case 32
            case 34: {
              int length = input.readRawVarint32();
              // pushLimit confines reads to the declared byte count so the loop stops at the end
              // of the packed run; popLimit restores the outer limit before the next tag is read.
              int limit = input.pushLimit(length);
              ensureKeptByIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                keptBy_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 34
            default: {
              // Unrecognized fields are kept in the unknown-field set and written back by writeTo;
              // a false return means an end-group tag ended this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // I/O failures that were wrapped as protocol errors are unwrapped back to their
        // IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so listeners see whatever fields were read before the error.
        onChanged();
      } // finally
      return this;
    }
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
      // Setting the bit even for 0 makes buildPartial copy the value explicitly.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      // Dropping the bit makes buildPartial leave the result's default of 0.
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
    @Override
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
      bitField0_ = (bitField0_ & ~0x00000004);
      fileOriginId_ = 0;
      onChanged();
      return this;
    }

    private Internal.IntList keptBy_ = emptyIntList();
    /**
     * Copies only a frozen list, as left by buildPartial0, getKeptByList or adopting another
     * message's list; it also sets the kept_by bit, so every mutator calls it before writing.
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
    @Override
    public List<Integer>
        getKeptByList() {
      // Freezing stops callers from editing the builder's list through the returned view; the next
      // mutation through this builder copies it instead.
      keptBy_.makeImmutable();
      return keptBy_;
    }
    /**
     * <code>repeated int32 kept_by = 4;</code>
     * @return The count of keptBy.
     */
    @Override
    public int getKeptByCount() {
      return keptBy_.size();
    }
    /**
     * <code>repeated int32 kept_by = 4;</code>
     * @param index The index of the element to return.
     * @return The keptBy at the given index.
     */
    @Override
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
        Iterable<? extends Integer> values) {
      ensureKeptByIsMutable();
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
      // Replacing rather than emptying the list leaves any message already built from it
      // untouched.
      keptBy_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }

  }

    /**
     * Shared empty message; getDefaultInstance returns it and mergeFrom compares against it by
     * identity.
     */
    private static final KeptClassInfo DEFAULT_INSTANCE;
    public static KeptClassInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
   static {
    // Must be assigned before newBuilder runs, since newBuilder and so PARSER start from this
    // instance.
    DEFAULT_INSTANCE = new KeptClassInfo();
  }

  private static final Parser<KeptClassInfo>
        PARSER = new AbstractParser<>() {
    @Override
    public KeptClassInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh Builder and returns buildPartial without an initialization check; on
      // any failure the thrown exception carries the partly read message.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException()
            .setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static Parser<KeptClassInfo> parser() {
    return PARSER;
  }

  @Override
  public Parser<KeptClassInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public KeptClassInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

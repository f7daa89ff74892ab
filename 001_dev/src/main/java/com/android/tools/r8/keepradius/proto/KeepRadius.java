/*
 * Holds four repeated int32 lists (subsumed_by, class_keep_radius, field_keep_radius,
 * method_keep_radius) as an immutable protobuf message, with a Builder to assemble one and a
 * shared PARSER to read one from bytes. Reading goes through PARSER: it creates a Builder, lets
 * Builder.mergeFrom decode each tag into the builder's lists, then calls buildPartial to hand
 * those lists to a new message. Writing needs getSerializedSize to run before writeTo, because
 * getSerializedSize stores each list's payload byte count in a memo field that writeTo emits as
 * the packed length prefix. A builder and a message may share a list after build or merge, but the
 * builder copies it before its next edit, so a built message never changes.
 */
package com.android.tools.r8.keepradius.proto;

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

import java.util.List;

/**
 * Protobuf type {@code com.android.tools.r8.keepradius.proto.KeepRadius}
 */
public final class KeepRadius extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.android.tools.r8.keepradius.proto.KeepRadius)
    KeepRadiusOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once when the class loads and asks the protobuf runtime to confirm it can serve this
    // message class, so a mismatch fails at load time rather than during a later parse.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        4,
        33,
        5,
        "",
        "KeepRadius");
  }
  // Use KeepRadius.newBuilder() to construct.
  private KeepRadius(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE; every list starts as the shared empty list, so the default
   * message has nothing to write for any of the four fields.
   */
  private KeepRadius() {
    subsumedBy_ = emptyIntList();
    classKeepRadius_ = emptyIntList();
    fieldKeepRadius_ = emptyIntList();
    methodKeepRadius_ = emptyIntList();
  }

  /**
   * The descriptor comes from KeepRadiusProtos, and the Builder returns the same object, so
   * reflection over a message and over its builder sees one schema.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_descriptor;
  }

  /**
   * Binds the reflective field accessors to this class and its Builder on first use; the
   * superclass's reflection-based access depends on this table.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            KeepRadius.class, Builder.class);
  }

  /**
   * Field number 1 on the wire. With wire type 2 it forms the packed tag (1 << 3) | 2 = 10 that
   * writeTo emits and mergeFrom reads. With wire type 0 it forms the unpacked tag 8, which
   * mergeFrom also accepts.
   */
  public static final int SUBSUMED_BY_FIELD_NUMBER = 1;
  /**
   * This is the message-side list. After a build it may be the very list the builder filled,
   * already frozen in buildPartial0, so readers of the message never see it change.
   */
  @SuppressWarnings("serial")
  private Internal.IntList subsumedBy_ = emptyIntList();
  /**
   * <code>repeated int32 subsumed_by = 1;</code>
   * @return A list containing the subsumedBy.
   */
  @Override
  public List<Integer>
      getSubsumedByList() {
    // Returns the internal list itself, not a copy. Here it is always either the shared empty list
    // or a list frozen before hand-over, so callers cannot change the message through it.
    return subsumedBy_;
  }
  /**
   * <code>repeated int32 subsumed_by = 1;</code>
   * @return The count of subsumedBy.
   */
  public int getSubsumedByCount() {
    return subsumedBy_.size();
  }
  /**
   * <code>repeated int32 subsumed_by = 1;</code>
   * @param index The index of the element to return.
   * @return The subsumedBy at the given index.
   */
  public int getSubsumedBy(int index) {
    // getInt reads the primitive value without boxing. Valid indexes run from 0 to
    // getSubsumedByCount() - 1.
    return subsumedBy_.getInt(index);
  }
  /**
   * Payload byte count of the packed subsumed_by entries, excluding the tag and the length prefix.
   * It is -1 until getSerializedSize fills it, and writeTo reads it as the length prefix.
   */
  private int subsumedByMemoizedSerializedSize = -1;

  /**
   * Field 2: the packed tag is (2 << 3) | 2 = 18 and the unpacked tag is (2 << 3) | 0 = 16.
   */
  public static final int CLASS_KEEP_RADIUS_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private Internal.IntList classKeepRadius_ = emptyIntList();
  /**
   * <code>repeated int32 class_keep_radius = 2;</code>
   * @return A list containing the classKeepRadius.
   */
  @Override
  public List<Integer>
      getClassKeepRadiusList() {
    return classKeepRadius_;
  }
  /**
   * <code>repeated int32 class_keep_radius = 2;</code>
   * @return The count of classKeepRadius.
   */
  public int getClassKeepRadiusCount() {
    return classKeepRadius_.size();
  }
  /**
   * <code>repeated int32 class_keep_radius = 2;</code>
   * @param index The index of the element to return.
   * @return The classKeepRadius at the given index.
   */
  public int getClassKeepRadius(int index) {
    return classKeepRadius_.getInt(index);
  }
  /**
   * Same memo scheme as subsumedByMemoizedSerializedSize, applied to field 2.
   */
  private int classKeepRadiusMemoizedSerializedSize = -1;

  /**
   * Field 3: the packed tag is 26 and the unpacked tag is 24.
   */
  public static final int FIELD_KEEP_RADIUS_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private Internal.IntList fieldKeepRadius_ = emptyIntList();
  /**
   * <code>repeated int32 field_keep_radius = 3;</code>
   * @return A list containing the fieldKeepRadius.
   */
  @Override
  public List<Integer>
      getFieldKeepRadiusList() {
    return fieldKeepRadius_;
  }
  /**
   * <code>repeated int32 field_keep_radius = 3;</code>
   * @return The count of fieldKeepRadius.
   */
  public int getFieldKeepRadiusCount() {
    return fieldKeepRadius_.size();
  }
  /**
   * <code>repeated int32 field_keep_radius = 3;</code>
   * @param index The index of the element to return.
   * @return The fieldKeepRadius at the given index.
   */
  public int getFieldKeepRadius(int index) {
    return fieldKeepRadius_.getInt(index);
  }
  private int fieldKeepRadiusMemoizedSerializedSize = -1;

  /**
   * Field 4: the packed tag is 34 and the unpacked tag is 32.
   */
  public static final int METHOD_KEEP_RADIUS_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
  private Internal.IntList methodKeepRadius_ = emptyIntList();
  /**
   * <code>repeated int32 method_keep_radius = 4;</code>
   * @return A list containing the methodKeepRadius.
   */
  @Override
  public List<Integer>
      getMethodKeepRadiusList() {
    return methodKeepRadius_;
  }
  /**
   * <code>repeated int32 method_keep_radius = 4;</code>
   * @return The count of methodKeepRadius.
   */
  public int getMethodKeepRadiusCount() {
    return methodKeepRadius_.size();
  }
  /**
   * <code>repeated int32 method_keep_radius = 4;</code>
   * @param index The index of the element to return.
   * @return The methodKeepRadius at the given index.
   */
  public int getMethodKeepRadius(int index) {
    return methodKeepRadius_.getInt(index);
  }
  private int methodKeepRadiusMemoizedSerializedSize = -1;

  /**
   * Three-state cache: -1 means not yet checked, 1 means initialized, 0 means not initialized.
   * This message has no required fields, so only -1 and 1 ever occur.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field can be missing, so the first call stores success and every later call returns on
    // the fast path.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Called only for its side effect, which fills the four per-list memo sizes that the length
    // prefixes below rely on. Without it a prefix could still hold -1.
    getSerializedSize();
    // An empty list is skipped entirely: no tag, no length, no entries. Example: subsumed_by = [1,
    // 300] writes tag 10, length 3, then one byte for 1 and two bytes for 300.
    if (getSubsumedByList().size() > 0) {
      output.writeUInt32NoTag(10);
      output.writeUInt32NoTag(subsumedByMemoizedSerializedSize);
    }
    // Entries follow the prefix with no per-entry tags. A negative value takes ten bytes as an
    // int32 varint.
    for (int i = 0; i < subsumedBy_.size(); i++) {
      output.writeInt32NoTag(subsumedBy_.getInt(i));
    }
    if (getClassKeepRadiusList().size() > 0) {
      output.writeUInt32NoTag(18);
      output.writeUInt32NoTag(classKeepRadiusMemoizedSerializedSize);
    }
    for (int i = 0; i < classKeepRadius_.size(); i++) {
      output.writeInt32NoTag(classKeepRadius_.getInt(i));
    }
    if (getFieldKeepRadiusList().size() > 0) {
      output.writeUInt32NoTag(26);
      output.writeUInt32NoTag(fieldKeepRadiusMemoizedSerializedSize);
    }
    for (int i = 0; i < fieldKeepRadius_.size(); i++) {
      output.writeInt32NoTag(fieldKeepRadius_.getInt(i));
    }
    if (getMethodKeepRadiusList().size() > 0) {
      output.writeUInt32NoTag(34);
      output.writeUInt32NoTag(methodKeepRadiusMemoizedSerializedSize);
    }
    for (int i = 0; i < methodKeepRadius_.size(); i++) {
      output.writeInt32NoTag(methodKeepRadius_.getInt(i));
    }
    // Unknown fields kept from parsing are written last, after all known fields.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize caches the total, with -1 meaning not computed. The message is immutable, so a
    // cached value stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < subsumedBy_.size(); i++) {
        dataSize += CodedOutputStream.computeInt32SizeNoTag(subsumedBy_.getInt(i));
      }
      size += dataSize;
      // The tag and length are counted only for a non-empty list, matching writeTo. Example: [1,
      // 300] gives dataSize 3, plus 1 tag byte and 1 length byte, for 5 in total.
      if (!getSubsumedByList().isEmpty()) {
        // Tags 10, 18, 26 and 34 each fit in a single varint byte, hence the constant 1.
        size += 1;
        size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
      }
      // Stored even for an empty list, as 0; writeTo reads it only when the list is non-empty.
      subsumedByMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < classKeepRadius_.size(); i++) {
        dataSize += CodedOutputStream.computeInt32SizeNoTag(classKeepRadius_.getInt(i));
      }
      size += dataSize;
      if (!getClassKeepRadiusList().isEmpty()) {
        size += 1;
        size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
      }
      classKeepRadiusMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < fieldKeepRadius_.size(); i++) {
        dataSize += CodedOutputStream.computeInt32SizeNoTag(fieldKeepRadius_.getInt(i));
      }
      size += dataSize;
      if (!getFieldKeepRadiusList().isEmpty()) {
        size += 1;
        size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
      }
      fieldKeepRadiusMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < methodKeepRadius_.size(); i++) {
        dataSize += CodedOutputStream.computeInt32SizeNoTag(methodKeepRadius_.getInt(i));
      }
      size += dataSize;
      if (!getMethodKeepRadiusList().isEmpty()) {
        size += 1;
        size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
      }
      methodKeepRadiusMemoizedSerializedSize = dataSize;
    }
    // Unknown fields count toward the total because writeTo emits them.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // An object of another class falls back to the superclass comparison rather than returning
    // false here.
    if (!(obj instanceof KeepRadius)) {
      return super.equals(obj);
    }
    KeepRadius other = (KeepRadius) obj;

    // Lists compare element by element in order, so [1, 2] and [2, 1] are unequal.
    if (!getSubsumedByList()
        .equals(other.getSubsumedByList())) return false;
    if (!getClassKeepRadiusList()
        .equals(other.getClassKeepRadiusList())) return false;
    if (!getFieldKeepRadiusList()
        .equals(other.getFieldKeepRadiusList())) return false;
    if (!getMethodKeepRadiusList()
        .equals(other.getMethodKeepRadiusList())) return false;
    // Unknown fields take part too, so two messages with equal lists but different retained
    // unknown data are unequal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 doubles as the not-yet-computed marker. A hash that truly comes out as 0 is recomputed on
    // every call, but the result stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Only non-empty lists feed the hash, each first combined with its field number through
    // HashMixer.mix. All empty lists therefore contribute nothing, consistent with equals treating
    // them as equal.
    if (getSubsumedByCount() > 0) {
      hash = HashMixer.mix(hash, 37, SUBSUMED_BY_FIELD_NUMBER, 53) + getSubsumedByList().hashCode();
    }
    if (getClassKeepRadiusCount() > 0) {
      hash = HashMixer.mix(hash, 37, CLASS_KEEP_RADIUS_FIELD_NUMBER, 53) + getClassKeepRadiusList().hashCode();
    }
    if (getFieldKeepRadiusCount() > 0) {
      hash = HashMixer.mix(hash, 37, FIELD_KEEP_RADIUS_FIELD_NUMBER, 53) + getFieldKeepRadiusList().hashCode();
    }
    if (getMethodKeepRadiusCount() > 0) {
      hash = HashMixer.mix(hash, 37, METHOD_KEEP_RADIUS_FIELD_NUMBER, 53) + getMethodKeepRadiusList().hashCode();
    }
    // Unknown fields are folded in last, matching their part in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-based overload delegates to PARSER, which decodes through a fresh Builder and
   * returns buildPartial. Malformed input surfaces as InvalidProtocolBufferException.
   */
  public static KeepRadius parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static KeepRadius parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static KeepRadius parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static KeepRadius parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static KeepRadius parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static KeepRadius parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException, so read failures reach the caller as
   * IOException.
   */
  public static KeepRadius parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseWithIOException(PARSER, input);
  }
  public static KeepRadius parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and parses only that many bytes, so several messages can
   * sit back to back on one stream.
   */
  public static KeepRadius parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedWithIOException(PARSER, input);
  }

  public static KeepRadius parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static KeepRadius parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return parseWithIOException(PARSER, input);
  }
  public static KeepRadius parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * toBuilder on DEFAULT_INSTANCE yields a fresh empty Builder with no merge step.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Starts empty and merges prototype, so the new builder may share prototype's frozen lists until
   * its first edit.
   */
  public static Builder newBuilder(KeepRadius prototype) {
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
      BuilderParent parent) {
    // The parent is passed to the superclass, which the protobuf runtime uses to link this builder
    // to an enclosing one.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.KeepRadius}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.android.tools.r8.keepradius.proto.KeepRadius)
      KeepRadiusOrBuilder {

    public static final Descriptors.Descriptor
        getDescriptor() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              KeepRadius.class,
              KeepRadius.Builder.class);
    }

    // Construct using com.android.tools.r8.keepradius.proto.KeepRadius.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    /**
     * Returns to the empty state by clearing every bit and swapping each list for the shared empty
     * list. It does not clear in place, because a list may still be shared with a built message.
     */
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      subsumedBy_ = emptyIntList();
      classKeepRadius_ = emptyIntList();
      fieldKeepRadius_ = emptyIntList();
      methodKeepRadius_ = emptyIntList();
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_descriptor;
    }

    @Override
    public KeepRadius getDefaultInstanceForType() {
      return KeepRadius.getDefaultInstance();
    }

    @Override
    public KeepRadius build() {
      KeepRadius result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Each call makes a new message from the builder's current lists. When bitField0_ is 0, no
     * list was touched and the result keeps its own empty lists.
     */
    @Override
    public KeepRadius buildPartial() {
      KeepRadius result = new KeepRadius(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Each set bit means the builder's list for that field may hold data. The list is frozen and
     * handed over without copying, and the builder keeps the same reference. Its next edit goes
     * through the matching ensure method, which sees isModifiable false and copies before writing.
     */
    private void buildPartial0(KeepRadius result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // Freezing before sharing is what keeps the built message unchanged when the builder is
        // reused afterward.
        subsumedBy_.makeImmutable();
        result.subsumedBy_ = subsumedBy_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        classKeepRadius_.makeImmutable();
        result.classKeepRadius_ = classKeepRadius_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        fieldKeepRadius_.makeImmutable();
        result.fieldKeepRadius_ = fieldKeepRadius_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        methodKeepRadius_.makeImmutable();
        result.methodKeepRadius_ = methodKeepRadius_;
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Messages of other types go to the generic field-by-field merge in the superclass.
      if (other instanceof KeepRadius) {
        return mergeFrom((KeepRadius)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(KeepRadius other) {
      // Identity check against the default instance; it holds only empty lists, so merging it is
      // skipped.
      if (other == KeepRadius.getDefaultInstance()) return this;
      if (!other.subsumedBy_.isEmpty()) {
        // If this list is empty, it adopts other's list by reference and freezes it instead of
        // copying, and sets the bit so buildPartial0 passes it on. A later edit copies it first,
        // so other is never altered.
        if (subsumedBy_.isEmpty()) {
          subsumedBy_ = other.subsumedBy_;
          subsumedBy_.makeImmutable();
          bitField0_ |= 0x00000001;
        } else {
          // Otherwise other's entries are appended after the existing ones: [1] merged with [2, 3]
          // gives [1, 2, 3]. The other three lists follow the same adopt-or-append rule.
          ensureSubsumedByIsMutable();
          subsumedBy_.addAll(other.subsumedBy_);
        }
        onChanged();
      }
      if (!other.classKeepRadius_.isEmpty()) {
        if (classKeepRadius_.isEmpty()) {
          classKeepRadius_ = other.classKeepRadius_;
          classKeepRadius_.makeImmutable();
          bitField0_ |= 0x00000002;
        } else {
          ensureClassKeepRadiusIsMutable();
          classKeepRadius_.addAll(other.classKeepRadius_);
        }
        onChanged();
      }
      if (!other.fieldKeepRadius_.isEmpty()) {
        if (fieldKeepRadius_.isEmpty()) {
          fieldKeepRadius_ = other.fieldKeepRadius_;
          fieldKeepRadius_.makeImmutable();
          bitField0_ |= 0x00000004;
        } else {
          ensureFieldKeepRadiusIsMutable();
          fieldKeepRadius_.addAll(other.fieldKeepRadius_);
        }
        onChanged();
      }
      if (!other.methodKeepRadius_.isEmpty()) {
        if (methodKeepRadius_.isEmpty()) {
          methodKeepRadius_ = other.methodKeepRadius_;
          methodKeepRadius_.makeImmutable();
          bitField0_ |= 0x00000008;
        } else {
          ensureMethodKeepRadiusIsMutable();
          methodKeepRadius_.addAll(other.methodKeepRadius_);
        }
        onChanged();
      }
      // Unknown fields from other are merged as well, so they survive into the built message and
      // its serialized form.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * There are no required fields, so a builder is always initialized.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected with NullPointerException before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 as a single unpacked varint. Both this form and the packed tag 10
            // append to the same list, so input mixing the two still collects every entry in
            // order.
            case 8: {
              int v = input.readInt32();
              ensureSubsumedByIsMutable();
              subsumedBy_.addInt(v);
              break;
            } // case 8
            case 10: {
              // Packed form: the length varint bounds a sub-range through pushLimit, so the inner
              // loop reads only this field's entries, and popLimit restores the outer bound.
              // Example: bytes 0A 03 01 AC 02 read length 3, then append 1 and then 300.
              int limit = input.pushLimit(input.readRawVarint32());
              ensureSubsumedByIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                subsumedBy_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 10
            // Field 2 follows the same pair of forms, unpacked tag 16 and packed tag 18.
            case 16: {
              int v = input.readInt32();
              ensureClassKeepRadiusIsMutable();
              classKeepRadius_.addInt(v);
              break;
            } // case 16
            case 18: {
              int limit = input.pushLimit(input.readRawVarint32());
              ensureClassKeepRadiusIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                classKeepRadius_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 18
            // Field 3 uses unpacked tag 24 and packed tag 26.
            case 24: {
              int v = input.readInt32();
              ensureFieldKeepRadiusIsMutable();
              fieldKeepRadius_.addInt(v);
              break;
            } // case 24
            case 26: {
              int limit = input.pushLimit(input.readRawVarint32());
              ensureFieldKeepRadiusIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                fieldKeepRadius_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 26
            // Field 4 uses unpacked tag 32 and packed tag 34.
            case 32: {
              int v = input.readInt32();
              ensureMethodKeepRadiusIsMutable();
              methodKeepRadius_.addInt(v);
              break;
            } // case 32
            case 34: {
              int limit = input.pushLimit(input.readRawVarint32());
              ensureMethodKeepRadiusIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                methodKeepRadius_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 34
            default: {
              // Unrecognized tags are kept by parseUnknownField and written back out by writeTo. A
              // false return signals an end-group tag, which stops parsing.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the underlying I/O failure when one caused the parse error.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, since the lists may already hold entries read before the error.
        onChanged();
      } // finally
      return this;
    }

    /**
     * One bit per list: 0x1 for subsumed_by, 0x2 for class_keep_radius, 0x4 for field_keep_radius
     * and 0x8 for method_keep_radius. A set bit tells buildPartial0 to hand that list to the
     * message, and each clear method drops its bit.
     */
    private int bitField0_;

    /**
     * Starts as the shared empty list, which is not modifiable, so the first add triggers a
     * private copy.
     */
    private Internal.IntList subsumedBy_ = emptyIntList();
    /**
     * Copy-on-write guard. A list that was shared with a built message, adopted from a merge, or
     * returned by getSubsumedByList is frozen, and it is replaced with a mutable copy before any
     * write. It also sets bit 0x1 so the list is included in the next build.
     */
    private void ensureSubsumedByIsMutable() {
      if (!subsumedBy_.isModifiable()) {
        subsumedBy_ = makeMutableCopy(subsumedBy_);
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>repeated int32 subsumed_by = 1;</code>
     * @return A list containing the subsumedBy.
     */
    public List<Integer>
        getSubsumedByList() {
      // Freezes the builder's own list before returning it, so callers cannot change builder state
      // through the returned view; the builder's next write then copies.
      subsumedBy_.makeImmutable();
      return subsumedBy_;
    }
    /**
     * <code>repeated int32 subsumed_by = 1;</code>
     * @return The count of subsumedBy.
     */
    public int getSubsumedByCount() {
      return subsumedBy_.size();
    }
    /**
     * <code>repeated int32 subsumed_by = 1;</code>
     * @param index The index of the element to return.
     * @return The subsumedBy at the given index.
     */
    public int getSubsumedBy(int index) {
      return subsumedBy_.getInt(index);
    }
    /**
     * <code>repeated int32 subsumed_by = 1;</code>
     * @param index The index to set the value at.
     * @param value The subsumedBy to set.
     * @return This builder for chaining.
     */
    public Builder setSubsumedBy(
        int index, int value) {

      ensureSubsumedByIsMutable();
      // Replaces the entry at index in place. The index must already exist, because setInt does
      // not grow the list.
      subsumedBy_.setInt(index, value);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 subsumed_by = 1;</code>
     * @param value The subsumedBy to add.
     * @return This builder for chaining.
     */
    public Builder addSubsumedBy(int value) {

      ensureSubsumedByIsMutable();
      // Appends at the end; the guard above has already made the list private to this builder.
      subsumedBy_.addInt(value);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 subsumed_by = 1;</code>
     * @param values The subsumedBy to add.
     * @return This builder for chaining.
     */
    public Builder addAllSubsumedBy(
        Iterable<? extends Integer> values) {
      ensureSubsumedByIsMutable();
      // Appends each value from values in iteration order after the existing entries.
      com.android.tools.r8.com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, subsumedBy_);
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 subsumed_by = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearSubsumedBy() {
      // Swaps in the shared empty list rather than clearing in place, since the current list may
      // also belong to a built message.
      subsumedBy_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    private Internal.IntList classKeepRadius_ = emptyIntList();
    /**
     * Same copy-on-write guard for class_keep_radius, setting bit 0x2.
     */
    private void ensureClassKeepRadiusIsMutable() {
      if (!classKeepRadius_.isModifiable()) {
        classKeepRadius_ = makeMutableCopy(classKeepRadius_);
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>repeated int32 class_keep_radius = 2;</code>
     * @return A list containing the classKeepRadius.
     */
    public List<Integer>
        getClassKeepRadiusList() {
      // Freezes before returning, as in getSubsumedByList, so the next write copies first.
      classKeepRadius_.makeImmutable();
      return classKeepRadius_;
    }
    /**
     * <code>repeated int32 class_keep_radius = 2;</code>
     * @return The count of classKeepRadius.
     */
    public int getClassKeepRadiusCount() {
      return classKeepRadius_.size();
    }
    /**
     * <code>repeated int32 class_keep_radius = 2;</code>
     * @param index The index of the element to return.
     * @return The classKeepRadius at the given index.
     */
    public int getClassKeepRadius(int index) {
      return classKeepRadius_.getInt(index);
    }
    /**
     * <code>repeated int32 class_keep_radius = 2;</code>
     * @param index The index to set the value at.
     * @param value The classKeepRadius to set.
     * @return This builder for chaining.
     */
    public Builder setClassKeepRadius(
        int index, int value) {

      ensureClassKeepRadiusIsMutable();
      classKeepRadius_.setInt(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 class_keep_radius = 2;</code>
     * @param value The classKeepRadius to add.
     * @return This builder for chaining.
     */
    public Builder addClassKeepRadius(int value) {

      ensureClassKeepRadiusIsMutable();
      classKeepRadius_.addInt(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 class_keep_radius = 2;</code>
     * @param values The classKeepRadius to add.
     * @return This builder for chaining.
     */
    public Builder addAllClassKeepRadius(
        Iterable<? extends Integer> values) {
      ensureClassKeepRadiusIsMutable();
      com.android.tools.r8.com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, classKeepRadius_);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 class_keep_radius = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearClassKeepRadius() {
      // Swaps rather than clears, for the same sharing reason as clearSubsumedBy.
      classKeepRadius_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    private Internal.IntList fieldKeepRadius_ = emptyIntList();
    /**
     * Same copy-on-write guard for field_keep_radius, setting bit 0x4.
     */
    private void ensureFieldKeepRadiusIsMutable() {
      if (!fieldKeepRadius_.isModifiable()) {
        fieldKeepRadius_ = makeMutableCopy(fieldKeepRadius_);
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>repeated int32 field_keep_radius = 3;</code>
     * @return A list containing the fieldKeepRadius.
     */
    public List<Integer>
        getFieldKeepRadiusList() {
      fieldKeepRadius_.makeImmutable();
      return fieldKeepRadius_;
    }
    /**
     * <code>repeated int32 field_keep_radius = 3;</code>
     * @return The count of fieldKeepRadius.
     */
    public int getFieldKeepRadiusCount() {
      return fieldKeepRadius_.size();
    }
    /**
     * <code>repeated int32 field_keep_radius = 3;</code>
     * @param index The index of the element to return.
     * @return The fieldKeepRadius at the given index.
     */
    public int getFieldKeepRadius(int index) {
      return fieldKeepRadius_.getInt(index);
    }
    /**
     * <code>repeated int32 field_keep_radius = 3;</code>
     * @param index The index to set the value at.
     * @param value The fieldKeepRadius to set.
     * @return This builder for chaining.
     */
    public Builder setFieldKeepRadius(
        int index, int value) {

      ensureFieldKeepRadiusIsMutable();
      fieldKeepRadius_.setInt(index, value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 field_keep_radius = 3;</code>
     * @param value The fieldKeepRadius to add.
     * @return This builder for chaining.
     */
    public Builder addFieldKeepRadius(int value) {

      ensureFieldKeepRadiusIsMutable();
      fieldKeepRadius_.addInt(value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 field_keep_radius = 3;</code>
     * @param values The fieldKeepRadius to add.
     * @return This builder for chaining.
     */
    public Builder addAllFieldKeepRadius(
        Iterable<? extends Integer> values) {
      ensureFieldKeepRadiusIsMutable();
      com.android.tools.r8.com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, fieldKeepRadius_);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 field_keep_radius = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearFieldKeepRadius() {
      // Swaps in the shared empty list and drops bit 0x4, so a later build leaves this field
      // empty.
      fieldKeepRadius_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }

    private Internal.IntList methodKeepRadius_ = emptyIntList();
    /**
     * Same copy-on-write guard for method_keep_radius, setting bit 0x8.
     */
    private void ensureMethodKeepRadiusIsMutable() {
      if (!methodKeepRadius_.isModifiable()) {
        methodKeepRadius_ = makeMutableCopy(methodKeepRadius_);
      }
      bitField0_ |= 0x00000008;
    }
    /**
     * <code>repeated int32 method_keep_radius = 4;</code>
     * @return A list containing the methodKeepRadius.
     */
    public List<Integer>
        getMethodKeepRadiusList() {
      methodKeepRadius_.makeImmutable();
      return methodKeepRadius_;
    }
    /**
     * <code>repeated int32 method_keep_radius = 4;</code>
     * @return The count of methodKeepRadius.
     */
    public int getMethodKeepRadiusCount() {
      return methodKeepRadius_.size();
    }
    /**
     * <code>repeated int32 method_keep_radius = 4;</code>
     * @param index The index of the element to return.
     * @return The methodKeepRadius at the given index.
     */
    public int getMethodKeepRadius(int index) {
      return methodKeepRadius_.getInt(index);
    }
    /**
     * <code>repeated int32 method_keep_radius = 4;</code>
     * @param index The index to set the value at.
     * @param value The methodKeepRadius to set.
     * @return This builder for chaining.
     */
    public Builder setMethodKeepRadius(
        int index, int value) {

      ensureMethodKeepRadiusIsMutable();
      methodKeepRadius_.setInt(index, value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 method_keep_radius = 4;</code>
     * @param value The methodKeepRadius to add.
     * @return This builder for chaining.
     */
    public Builder addMethodKeepRadius(int value) {

      ensureMethodKeepRadiusIsMutable();
      methodKeepRadius_.addInt(value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 method_keep_radius = 4;</code>
     * @param values The methodKeepRadius to add.
     * @return This builder for chaining.
     */
    public Builder addAllMethodKeepRadius(
        Iterable<? extends Integer> values) {
      ensureMethodKeepRadiusIsMutable();
      com.android.tools.r8.com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, methodKeepRadius_);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 method_keep_radius = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearMethodKeepRadius() {
      // Swaps in the shared empty list and drops bit 0x8, so a later build leaves this field
      // empty.
      methodKeepRadius_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.android.tools.r8.keepradius.proto.KeepRadius)
  }
  // @@protoc_insertion_point(class_scope:com.android.tools.r8.keepradius.proto.KeepRadius)
  private static final KeepRadius DEFAULT_INSTANCE;
  static {
    // Created once at class load through the private constructor. newBuilder, getDefaultInstance
    // and the identity check in mergeFrom all rely on this single object.
    DEFAULT_INSTANCE = new KeepRadius();
  }

  public static KeepRadius getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Holds no state of its own and is shared; every parseFrom and parseDelimitedFrom overload ends
   * here.
   */
  private static final Parser<KeepRadius>
      PARSER = new AbstractParser<KeepRadius>() {
    @Override
    public KeepRadius parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // A fresh Builder per parse, so concurrent parses share no list state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a decoding failure the exception carries what was decoded so far as an unfinished
        // message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted to InvalidProtocolBufferException with the partial result attached, so callers
        // deal with one exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Plain I/O errors are wrapped the same way, also carrying the partial message.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; with no required fields, the result matches
      // what build would return.
      return builder.buildPartial();
    }
  };

  /**
   * The same PARSER as getParserForType, for callers that need a parser without holding an
   * instance.
   */
  public static Parser<KeepRadius> parser() {
    return PARSER;
  }

  @Override
  public Parser<KeepRadius> getParserForType() {
    return PARSER;
  }

  @Override
  public KeepRadius getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

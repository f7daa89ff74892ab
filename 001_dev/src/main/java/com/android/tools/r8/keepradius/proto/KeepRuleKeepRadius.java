/*
 * Holds one keep rule's record as an immutable protocol buffer message: an int id, a source
 * string, a constraints id, optional nested TextFileOrigin and KeepRadius messages, and a repeated
 * list of KeepRuleTag enum values. Values are assembled in the nested Builder, whose buildPartial
 * copies only the fields flagged in its bit mask into a fresh message. They are read back from
 * bytes by the static PARSER, which drives Builder.mergeFrom over a CodedInputStream.
 * Serialization needs getSerializedSize to run before writing, because writeTo reuses the packed
 * tag length cached there. Presence of the two nested messages is tracked in bitField0_, while the
 * scalar fields count as absent when they hold zero or the empty string.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.AbstractMessage;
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
import com.android.tools.r8.com.google.protobuf.SingleFieldBuilder;
import com.android.tools.r8.com.google.protobuf.UninitializedMessageException;
import com.android.tools.r8.internal.HashMixer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Instances are not changed after construction except for lazily cached values: the converted
 * source form, the memoized size, the memoized hash code and the initialization flag.
 */
public final class KeepRuleKeepRadius extends GeneratedMessage implements KeepRuleKeepRadiusOrBuilder {
  private static final long serialVersionUID = 0L;

  static {
    // Runs once when the class loads and checks that the protobuf runtime in use accepts generated
    // code of the version given by the named arguments; if it does not, class loading fails before
    // any instance exists.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 5,
        /* suffix= */ "",
        "KeepRuleKeepRadius");
  }

  // Use KeepRuleKeepRadius.newBuilder() to construct.
  private KeepRuleKeepRadius(GeneratedMessage.Builder<?> builder) {
    // Field values are not copied here; Builder.buildPartial assigns them directly afterwards
    // through buildPartial0.
    super(builder);
  }

  /**
   * Used only to create DEFAULT_INSTANCE; the other fields keep their zero defaults and bitField0_
   * stays 0, so neither nested message reports presence.
   */
  private KeepRuleKeepRadius() {
    source_ = "";
    tags_ = emptyIntList();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return KeepRadiusProtos
        .internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_descriptor;
  }

  /**
   * The shared default instance has every field at its default; toBuilder and Builder.mergeFrom
   * recognise it by identity and skip copying.
   */
  public static KeepRuleKeepRadius getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors for this class and its
    // Builder the first time they are needed; reflection-based operations in GeneratedMessage go
    // through this table.
    return KeepRadiusProtos
        .internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_fieldAccessorTable
        .ensureFieldAccessorsInitialized(KeepRuleKeepRadius.class, Builder.class);
  }

  /**
   * Presence bits for the message form: 0x1 means origin was set and 0x2 means keep_radius was
   * set. The Builder uses a different bit layout, and buildPartial0 translates between the two.
   */
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * Plain proto3 scalar: zero counts as unset, so writeTo skips it and Builder.mergeFrom never
   * copies a zero over a value already set.
   */
  private int id_ = 0;

  /**
   * <code>int32 id = 1;</code>
   *
   * @return The id.
   */
  @Override
  public int getId() {
    return id_;
  }

  public static final int SOURCE_FIELD_NUMBER = 2;

  @SuppressWarnings("serial")
  private volatile Object source_ = "";

  /**
   * <code>string source = 2;</code>
   *
   * @return The source.
   */
  @Override
  public String getSource() {
    // Returns a cached String directly; a ByteString left from parsing is decoded once and the
    // result replaces it, so later calls skip the decode.
    Object ref = source_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      source_ = s;
      return s;
    }
  }

  /**
   * <code>string source = 2;</code>
   *
   * @return The bytes for source.
   */
  @Override
  public ByteString getSourceBytes() {
    // Mirror of getSource: a String is encoded to UTF-8 once and the resulting ByteString is
    // cached in its place.
    Object ref = source_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      source_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CONSTRAINTS_ID_FIELD_NUMBER = 3;
  private int constraintsId_ = 0;

  /**
   * <code>int32 constraints_id = 3;</code>
   *
   * @return The constraintsId.
   */
  @Override
  public int getConstraintsId() {
    return constraintsId_;
  }

  public static final int ORIGIN_FIELD_NUMBER = 4;
  /**
   * Null until set; getOrigin and getOriginOrBuilder substitute the TextFileOrigin default
   * instance so callers never receive null, and hasOrigin reads bitField0_ rather than testing
   * this reference.
   */
  private TextFileOrigin origin_;

  /**
   * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
   *
   * @return Whether the origin field is set.
   */
  @Override
  public boolean hasOrigin() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
   *
   * @return The origin.
   */
  @Override
  public TextFileOrigin getOrigin() {
    return origin_ == null ? TextFileOrigin.getDefaultInstance() : origin_;
  }

  /**
   * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
   */
  @Override
  public TextFileOriginOrBuilder getOriginOrBuilder() {
    return origin_ == null ? TextFileOrigin.getDefaultInstance() : origin_;
  }

  public static final int KEEP_RADIUS_FIELD_NUMBER = 5;
  /**
   * Same pattern as origin_: null means unset, and presence lives in bit 0x2 of bitField0_.
   */
  private KeepRadius keepRadius_;

  /**
   * <code>
   * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
   * </code>
   *
   * @return Whether the keepRadius field is set.
   */
  @Override
  public boolean hasKeepRadius() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  /**
   * <code>
   * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
   * </code>
   *
   * @return The keepRadius.
   */
  @Override
  public KeepRadius getKeepRadius() {
    return keepRadius_ == null ? KeepRadius.getDefaultInstance() : keepRadius_;
  }

  /**
   * <code>
   * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
   * </code>
   */
  @Override
  public KeepRadiusOrBuilder getKeepRadiusOrBuilder() {
    return keepRadius_ == null ? KeepRadius.getDefaultInstance() : keepRadius_;
  }

  public static final int TAGS_FIELD_NUMBER = 6;

  /**
   * Maps the raw wire number of each tag to its enum constant; numbers that KeepRuleTag.forNumber
   * does not know become UNRECOGNIZED, while the raw number stays in tags_ and is written back out
   * unchanged.
   */
  private static final Internal.IntListAdapter.IntConverter<KeepRuleTag>
      tags_converter_ =
          new Internal.IntListAdapter.IntConverter<KeepRuleTag>() {
            @Override
            public KeepRuleTag convert(int from) {
              KeepRuleTag result = KeepRuleTag.forNumber(from);
              return result == null ? KeepRuleTag.UNRECOGNIZED : result;
            }
          };

  @SuppressWarnings("serial")
  private Internal.IntList tags_ = emptyIntList();

  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
   *
   * @return A list containing the tags.
   */
  @Override
  public List<KeepRuleTag> getTagsList() {
    // Returns a fresh read-only adapter on each call; it wraps tags_ rather than copying it and
    // converts each element through tags_converter_ when accessed.
    return new Internal.IntListAdapter<KeepRuleTag>(tags_, tags_converter_);
  }

  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
   *
   * @return The count of tags.
   */
  @Override
  public int getTagsCount() {
    return tags_.size();
  }

  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
   *
   * @param index The index of the element to return.
   * @return The tags at the given index.
   */
  @Override
  public KeepRuleTag getTags(int index) {
    return tags_converter_.convert(tags_.getInt(index));
  }

  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
   *
   * @return A list containing the enum numeric values on the wire for tags.
   */
  @Override
  public List<Integer> getTagsValueList() {
    // Unlike getTagsList this keeps unrecognized numbers as they are, which matters when copying
    // tags to another message without losing values.
    return tags_;
  }

  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
   *
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of tags at the given index.
   */
  @Override
  public int getTagsValue(int index) {
    return tags_.getInt(index);
  }

  /**
   * Byte length of the packed tag payload, written by getSerializedSize and read by writeTo as the
   * length prefix; it is not meaningful until getSerializedSize has run.
   */
  private int tagsMemoizedSerializedSize;

  /**
   * -1 means not yet checked, 1 means initialized and 0 means not; with no required fields the
   * check always ends at 1.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There is nothing to validate, so the first call only records the positive answer.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Called first for its side effect of filling tagsMemoizedSerializedSize, which the packed
    // tags length prefix below depends on; without it the prefix would be written as 0 and the
    // payload after it would be misread.
    getSerializedSize();
    // Fields are written in field-number order, and zero or empty scalars are omitted, matching
    // exactly what getSerializedSize counted.
    if (id_ != 0) {
      output.writeInt32(1, id_);
    }
    if (!isStringEmpty(source_)) {
      GeneratedMessage.writeString(output, 2, source_);
    }
    if (constraintsId_ != 0) {
      output.writeInt32(3, constraintsId_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(4, getOrigin());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(5, getKeepRadius());
    }
    // Tags go out packed: one key 50, which is field 6 with wire type 2 (length-delimited), then
    // the byte length, then each raw enum number as a varint with no per-element key. An empty
    // list writes nothing, since the loop below then does not run either.
    if (this.getTagsList().size() > 0) {
      output.writeUInt32NoTag(50);
      output.writeUInt32NoTag(tagsMemoizedSerializedSize);
    }
    for (int i = 0; i < tags_.size(); i++) {
      output.writeEnumNoTag(tags_.getInt(i));
    }
    // Fields read earlier but not known to this schema are written last, so a parse and write
    // round trip keeps them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1; once computed the size is reused, which holds because the message
    // does not change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (id_ != 0) {
      // Example: id 5 costs computeInt32Size(1, 5) = 2 bytes, one for key 8 and one for the value;
      // a negative id takes 10 value bytes because int32 varints sign-extend.
      size += CodedOutputStream.computeInt32Size(1, id_);
    }
    if (!isStringEmpty(source_)) {
      size += GeneratedMessage.computeStringSize(2, source_);
    }
    if (constraintsId_ != 0) {
      size += CodedOutputStream.computeInt32Size(3, constraintsId_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(4, getOrigin());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(5, getKeepRadius());
    }
    {
      // Example: tags holding numbers 1 and 2 give dataSize 2, one byte per small varint; the
      // non-empty list then adds 1 byte for key 50 and 1 byte for the length 2, so the field costs
      // 4 bytes.
      int dataSize = 0;
      for (int i = 0; i < tags_.size(); i++) {
        dataSize += CodedOutputStream.computeEnumSizeNoTag(tags_.getInt(i));
      }
      size += dataSize;
      if (!getTagsList().isEmpty()) {
        size += 1;
        size += CodedOutputStream.computeUInt32SizeNoTag(dataSize);
      }
      tagsMemoizedSerializedSize = dataSize;
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity is the fast path.
    if (obj == this) {
      return true;
    }
    // Objects of other types fall back to GeneratedMessage.equals rather than returning false
    // here.
    if (!(obj instanceof KeepRuleKeepRadius)) {
      return super.equals(obj);
    }
    KeepRuleKeepRadius other = (KeepRuleKeepRadius) obj;

    if (getId() != other.getId()) return false;
    // Compares decoded text, so a String held by one message and a ByteString held by the other
    // still match when their UTF-8 content is equal.
    if (!getSource().equals(other.getSource())) return false;
    if (getConstraintsId() != other.getConstraintsId()) return false;
    // Presence is compared before content, so a message with origin explicitly set to the default
    // differs from one with origin unset.
    if (hasOrigin() != other.hasOrigin()) return false;
    if (hasOrigin()) {
      if (!getOrigin().equals(other.getOrigin())) return false;
    }
    if (hasKeepRadius() != other.hasKeepRadius()) return false;
    if (hasKeepRadius()) {
      if (!getKeepRadius().equals(other.getKeepRadius())) return false;
    }
    // Tags compare by raw number, so two different unrecognized numbers are unequal even though
    // both read back as UNRECOGNIZED.
    if (!tags_.equals(other.tags_)) return false;
    // Unknown fields take part, so messages carrying different unrecognized fields compare unequal
    // even when every known field agrees.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks a hash not yet computed, so a hash that happens to equal 0 is recomputed on each
    // call; the result is the same every time.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each field contributes its field number and then its value. The three scalars always
    // contribute, including zero, while origin, keep_radius and tags contribute only when present
    // or non-empty, which agrees with what equals compares.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId();
    hash = (37 * hash) + SOURCE_FIELD_NUMBER;
    hash = (53 * hash) + getSource().hashCode();
    hash = (37 * hash) + CONSTRAINTS_ID_FIELD_NUMBER;
    hash = (53 * hash) + getConstraintsId();
    if (hasOrigin()) {
      hash = HashMixer.mix(hash, 37, ORIGIN_FIELD_NUMBER, 53) + getOrigin().hashCode();
    }
    if (hasKeepRadius()) {
      hash = HashMixer.mix(hash, 37, KEEP_RADIUS_FIELD_NUMBER, 53) + getKeepRadius().hashCode();
    }
    if (getTagsCount() > 0) {
      hash = HashMixer.mix(hash, 37, TAGS_FIELD_NUMBER, 53) + tags_.hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * All parseFrom overloads delegate to PARSER; the byte and buffer forms throw
   * InvalidProtocolBufferException on malformed data, while the stream forms go through
   * parseWithIOException so that plain I/O failures surface as IOException.
   */
  public static KeepRuleKeepRadius parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static KeepRuleKeepRadius parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static KeepRuleKeepRadius parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static KeepRuleKeepRadius parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static KeepRuleKeepRadius parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static KeepRuleKeepRadius parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static KeepRuleKeepRadius parseFrom(InputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static KeepRuleKeepRadius parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and parses only that many bytes, so several messages can be
   * read back to back from one stream.
   */
  public static KeepRuleKeepRadius parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static KeepRuleKeepRadius parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static KeepRuleKeepRadius parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static KeepRuleKeepRadius parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE lets toBuilder take its shortcut, giving an empty builder
    // without a merge.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(KeepRuleKeepRadius prototype) {
    // Copies prototype into a new builder by merging; fields at their default in prototype stay at
    // their default here too.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a bare Builder is returned; any other message
    // is merged field by field into a new one.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
    // The parent is passed to the builder so that edits to this nested builder can be reported to
    // the enclosing builder through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.KeepRuleKeepRadius}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.android.tools.r8.keepradius.proto.KeepRuleKeepRadius)
      KeepRuleKeepRadiusOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return KeepRadiusProtos
          .internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return KeepRadiusProtos
          .internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              KeepRuleKeepRadius.class, Builder.class);
    }

    // Construct using com.android.tools.r8.keepradius.proto.KeepRuleKeepRadius.newBuilder()
    private Builder() {
      // maybeForceBuilderInitialization creates the nested field builders eagerly only when
      // alwaysUseFieldBuilders is set; otherwise they are created on first request.
      maybeForceBuilderInitialization();
    }

    private Builder(AbstractMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      if (alwaysUseFieldBuilders) {
        internalGetOriginFieldBuilder();
        internalGetKeepRadiusFieldBuilder();
      }
    }

    @Override
    public Builder clear() {
      // Resets every field to its default and clears the bit mask, so a following buildPartial
      // copies no field values.
      super.clear();
      bitField0_ = 0;
      id_ = 0;
      source_ = "";
      constraintsId_ = 0;
      origin_ = null;
      // Nested builders are disposed so they stop reporting changes to this builder, then dropped
      // so the next access starts again from the plain field.
      if (originBuilder_ != null) {
        originBuilder_.dispose();
        originBuilder_ = null;
      }
      keepRadius_ = null;
      if (keepRadiusBuilder_ != null) {
        keepRadiusBuilder_.dispose();
        keepRadiusBuilder_ = null;
      }
      // Replaced rather than cleared in place, because the current list may be frozen and shared
      // with a message built earlier.
      tags_ = emptyIntList();
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return KeepRadiusProtos
          .internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_descriptor;
    }

    @Override
    public KeepRuleKeepRadius getDefaultInstanceForType() {
      return KeepRuleKeepRadius.getDefaultInstance();
    }

    @Override
    public KeepRuleKeepRadius build() {
      // isInitialized always returns true for this type, so build never throws here and returns
      // the same result buildPartial would.
      KeepRuleKeepRadius result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public KeepRuleKeepRadius buildPartial() {
      KeepRuleKeepRadius result = new KeepRuleKeepRadius(this);
      // When no bit is set every field would keep its default anyway, so buildPartial0 is skipped.
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    private void buildPartial0(KeepRuleKeepRadius result) {
      // Builder bits: 0x1 id, 0x2 source, 0x4 constraints_id, 0x8 origin, 0x10 keep_radius, 0x20
      // tags. Only flagged fields are copied; the rest keep the defaults from the message
      // constructor.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.id_ = id_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.source_ = source_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.constraintsId_ = constraintsId_;
      }
      // Nested message bits are renumbered for the message: builder 0x8 becomes message 0x1 and
      // builder 0x10 becomes message 0x2. Example: builder mask 0x19 (id, origin, keep_radius)
      // copies id and both messages, giving a message mask of 0x3.
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000008) != 0)) {
        // When a field builder exists it holds the current value, so its build result is used;
        // otherwise origin_ is the value.
        result.origin_ = originBuilder_ == null
            ? origin_
            : originBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.keepRadius_ = keepRadiusBuilder_ == null
            ? keepRadius_
            : keepRadiusBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        // The list is frozen and shared with the result instead of copied; the builder keeps the
        // same reference, and ensureTagsIsMutable copies it before any later edit so the built
        // message stays unchanged.
        tags_.makeImmutable();
        result.tags_ = tags_;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Another KeepRuleKeepRadius takes the typed merge below; any other message goes through the
      // reflective merge in the superclass.
      if (other instanceof KeepRuleKeepRadius) {
        return mergeFrom((KeepRuleKeepRadius)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(KeepRuleKeepRadius other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == KeepRuleKeepRadius.getDefaultInstance()) return this;
      // Scalars merge only when non-default in other, so a zero id or an empty source there never
      // overwrites a value already set here.
      if (other.getId() != 0) {
        setId(other.getId());
      }
      if (!other.getSource().isEmpty()) {
        // Copies the raw String or ByteString reference; both types are immutable, so sharing the
        // reference needs no copy.
        source_ = other.source_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (other.getConstraintsId() != 0) {
        setConstraintsId(other.getConstraintsId());
      }
      // Nested messages merge recursively, field by field, instead of being replaced.
      if (other.hasOrigin()) {
        mergeOrigin(other.getOrigin());
      }
      if (other.hasKeepRadius()) {
        mergeKeepRadius(other.getKeepRadius());
      }
      // Tags are appended, not replaced. Example: this builder holding [1] merged with other
      // holding [2, 3] ends with [1, 2, 3]. When this list is empty, other's list is adopted by
      // reference and frozen, which postpones any copy until an edit.
      if (!other.tags_.isEmpty()) {
        if (tags_.isEmpty()) {
          tags_ = other.tags_;
          tags_.makeImmutable();
          bitField0_ |= 0x00000020;
        } else {
          ensureTagsIsMutable();
          tags_.addAll(other.tags_);
        }
        onChanged();
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a builder can always be built.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front, before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each key packs field number and wire type as (number << 3) | type; readTag returns 0
          // at the end of input, which stops the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Key 8 is field 1 (id) as a varint; a later occurrence overwrites an earlier one.
            case 8: {
              id_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            // Key 18 is field 2 (source), length-delimited; bytes that are not valid UTF-8 make
            // readStringRequireUtf8 throw.
            case 18: {
              source_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            // Key 24 is field 3 (constraints_id) as a varint.
            case 24: {
              constraintsId_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            // Key 34 is field 4 (origin). Parsing into the field builder merges with any origin
            // already present, so a repeated occurrence combines fields instead of replacing the
            // earlier one.
            case 34: {
              input.readMessage(
                  internalGetOriginFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            // Key 42 is field 5 (keep_radius), merged in the same way.
            case 42: {
              input.readMessage(
                  internalGetKeepRadiusFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            // Key 48 is field 6 in unpacked form: one enum number per key, appended as read
            // without checking it against KeepRuleTag.
            case 48: {
              int tmpRaw = input.readEnum();
              ensureTagsIsMutable();
              tags_.addInt(tmpRaw);
              break;
            } // case 48
            // Key 50 is field 6 in packed form: a byte length, then enum varints until that many
            // bytes are consumed. pushLimit confines reading to the payload and popLimit restores
            // the outer limit; both encodings may appear in one input and accumulate into the same
            // list.
            case 50: {
              int length = input.readRawVarint32();
              int oldLimit = input.pushLimit(length);
              ensureTagsIsMutable();
              while(input.getBytesUntilLimit() > 0) {
                int tmpRaw = input.readEnum();
                tags_.addInt(tmpRaw);
              }
              input.popLimit(oldLimit);
              break;
            } // case 50
            default: {
              // Unrecognized keys are kept as unknown fields; parseUnknownField returns false on
              // an end-group key, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the underlying IOException when the failure came from the
        // stream itself; otherwise the protocol exception propagates.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so a parent builder learns about fields already merged before the
        // error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit layout is listed in buildPartial0; a set bit means the builder's value is copied into
     * the next built message.
     */
    private int bitField0_;

    private int id_ ;
    /**
     * <code>int32 id = 1;</code>
     *
     * @return The id.
     */
    @Override
    public int getId() {
      return id_;
    }
    /**
     * <code>int32 id = 1;</code>
     *
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(int value) {

      id_ = value;
      // The bit is set even for 0, which still copies correctly since 0 is also the message
      // default.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 id = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearId() {
      // With the bit cleared, buildPartial leaves the message id at its default of 0 without
      // copying.
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
      onChanged();
      return this;
    }

    /**
     * Holds a String or a ByteString, like the message field, and converts lazily in getSource and
     * getSourceBytes.
     */
    private Object source_ = "";
    /**
     * <code>string source = 2;</code>
     *
     * @return The source.
     */
    public String getSource() {
      Object ref = source_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        source_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string source = 2;</code>
     *
     * @return The bytes for source.
     */
    public ByteString
        getSourceBytes() {
      Object ref = source_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        source_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string source = 2;</code>
     *
     * @param value The source to set.
     * @return This builder for chaining.
     */
    public Builder setSource(
        String value) {
      // Null is rejected; the empty string is accepted and is then treated as unset when
      // serialized.
      if (value == null) { throw new NullPointerException(); }
      source_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string source = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearSource() {
      // Resets to the default instance's source, the same default the constructor uses.
      source_ = getDefaultInstance().getSource();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>string source = 2;</code>
     *
     * @param value The bytes for source to set.
     * @return This builder for chaining.
     */
    public Builder setSourceBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8, so only valid UTF-8 is stored through this path.
      checkByteStringIsUtf8(value);
      source_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    private int constraintsId_ ;
    /**
     * <code>int32 constraints_id = 3;</code>
     *
     * @return The constraintsId.
     */
    @Override
    public int getConstraintsId() {
      return constraintsId_;
    }
    /**
     * <code>int32 constraints_id = 3;</code>
     *
     * @param value The constraintsId to set.
     * @return This builder for chaining.
     */
    public Builder setConstraintsId(int value) {

      constraintsId_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int32 constraints_id = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearConstraintsId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      constraintsId_ = 0;
      onChanged();
      return this;
    }

    /**
     * At most one of origin_ and originBuilder_ holds the value: once the field builder is created
     * origin_ is nulled, and every read and write goes through originBuilder_.
     */
    private TextFileOrigin origin_;
    private SingleFieldBuilder<
        TextFileOrigin, TextFileOrigin.Builder, TextFileOriginOrBuilder> originBuilder_;
    /**
     * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
     *
     * @return Whether the origin field is set.
     */
    public boolean hasOrigin() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
     *
     * @return The origin.
     */
    public TextFileOrigin getOrigin() {
      // Reads through the field builder when one exists, since origin_ is then null.
      if (originBuilder_ == null) {
        return origin_ == null ? TextFileOrigin.getDefaultInstance() : origin_;
      } else {
        return originBuilder_.getMessage();
      }
    }
    /**
     * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
     */
    public Builder setOrigin(TextFileOrigin value) {
      // Null is rejected on the plain-field path; with a field builder, the value replaces that
      // builder's message instead.
      if (originBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        origin_ = value;
      } else {
        originBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
     */
    public Builder setOrigin(
        TextFileOrigin.Builder builderForValue) {
      if (originBuilder_ == null) {
        // The given builder is built immediately, so later edits to builderForValue do not reach
        // this field.
        origin_ = builderForValue.build();
      } else {
        originBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
     */
    public Builder mergeOrigin(TextFileOrigin value) {
      if (originBuilder_ == null) {
        // A set, non-default origin is merged field by field through its builder; otherwise value
        // simply replaces the field, which gives the same result because merging into an empty
        // message copies everything.
        if (((bitField0_ & 0x00000008) != 0) &&
            origin_ != null &&
            origin_ != TextFileOrigin.getDefaultInstance()) {
          getOriginBuilder().mergeFrom(value);
        } else {
          origin_ = value;
        }
      } else {
        originBuilder_.mergeFrom(value);
      }
      if (origin_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }
    /**
     * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
     */
    public Builder clearOrigin() {
      // Disposing detaches the field builder from this builder; the next getOriginBuilder creates
      // a new one starting from the default.
      bitField0_ = (bitField0_ & ~0x00000008);
      origin_ = null;
      if (originBuilder_ != null) {
        originBuilder_.dispose();
        originBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
     */
    public TextFileOrigin.Builder getOriginBuilder() {
      // Requesting the builder marks origin present even if nothing is then changed, so an empty
      // origin will be serialized.
      bitField0_ |= 0x00000008;
      onChanged();
      return internalGetOriginFieldBuilder().getBuilder();
    }
    /**
     * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
     */
    public TextFileOriginOrBuilder getOriginOrBuilder() {
      if (originBuilder_ != null) {
        return originBuilder_.getMessageOrBuilder();
      } else {
        return origin_ == null ?
            TextFileOrigin.getDefaultInstance() : origin_;
      }
    }
    /**
     * <code>optional .com.android.tools.r8.keepradius.proto.TextFileOrigin origin = 4;</code>
     */
    private SingleFieldBuilder<
        TextFileOrigin, TextFileOrigin.Builder, TextFileOriginOrBuilder>
        internalGetOriginFieldBuilder() {
      // Created lazily from the current value, registered with this builder as parent so edits
      // inside it are reported back, and started clean according to isClean. origin_ is nulled so
      // the two slots never disagree.
      if (originBuilder_ == null) {
        originBuilder_ = new SingleFieldBuilder<>(
                getOrigin(),
                getParentForChildren(),
                isClean());
        origin_ = null;
      }
      return originBuilder_;
    }

    /**
     * Same two-slot scheme as origin_ and originBuilder_.
     */
    private KeepRadius keepRadius_;
    private SingleFieldBuilder<
        KeepRadius, KeepRadius.Builder, KeepRadiusOrBuilder> keepRadiusBuilder_;
    /**
     * <code>
     * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
     * </code>
     *
     * @return Whether the keepRadius field is set.
     */
    public boolean hasKeepRadius() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>
     * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
     * </code>
     *
     * @return The keepRadius.
     */
    public KeepRadius getKeepRadius() {
      if (keepRadiusBuilder_ == null) {
        return keepRadius_ == null ? KeepRadius.getDefaultInstance() : keepRadius_;
      } else {
        return keepRadiusBuilder_.getMessage();
      }
    }
    /**
     * <code>
     * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
     * </code>
     */
    public Builder setKeepRadius(KeepRadius value) {
      if (keepRadiusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        keepRadius_ = value;
      } else {
        keepRadiusBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>
     * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
     * </code>
     */
    public Builder setKeepRadius(
        KeepRadius.Builder builderForValue) {
      if (keepRadiusBuilder_ == null) {
        // Built immediately, so later edits to builderForValue are not seen here.
        keepRadius_ = builderForValue.build();
      } else {
        keepRadiusBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>
     * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
     * </code>
     */
    public Builder mergeKeepRadius(KeepRadius value) {
      if (keepRadiusBuilder_ == null) {
        // Merges into an existing non-default keep_radius through its builder; otherwise the
        // incoming value replaces the field.
        if (((bitField0_ & 0x00000010) != 0) &&
            keepRadius_ != null &&
            keepRadius_ != KeepRadius.getDefaultInstance()) {
          getKeepRadiusBuilder().mergeFrom(value);
        } else {
          keepRadius_ = value;
        }
      } else {
        keepRadiusBuilder_.mergeFrom(value);
      }
      if (keepRadius_ != null) {
        bitField0_ |= 0x00000010;
        onChanged();
      }
      return this;
    }
    /**
     * <code>
     * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
     * </code>
     */
    public Builder clearKeepRadius() {
      bitField0_ = (bitField0_ & ~0x00000010);
      keepRadius_ = null;
      if (keepRadiusBuilder_ != null) {
        keepRadiusBuilder_.dispose();
        keepRadiusBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>
     * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
     * </code>
     */
    public KeepRadius.Builder getKeepRadiusBuilder() {
      // Marks keep_radius present even if the returned builder is never edited.
      bitField0_ |= 0x00000010;
      onChanged();
      return internalGetKeepRadiusFieldBuilder().getBuilder();
    }
    /**
     * <code>
     * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
     * </code>
     */
    public KeepRadiusOrBuilder getKeepRadiusOrBuilder() {
      if (keepRadiusBuilder_ != null) {
        return keepRadiusBuilder_.getMessageOrBuilder();
      } else {
        return keepRadius_ == null ?
            KeepRadius.getDefaultInstance() : keepRadius_;
      }
    }
    /**
     * <code>
     * optional .com.android.tools.r8.keepradius.proto.KeepRadius keep_radius = 5;
     * </code>
     */
    private SingleFieldBuilder<
        KeepRadius, KeepRadius.Builder, KeepRadiusOrBuilder>
        internalGetKeepRadiusFieldBuilder() {
      // Moves the current value into a new field builder and nulls keepRadius_, after which reads
      // go through keepRadiusBuilder_.
      if (keepRadiusBuilder_ == null) {
        keepRadiusBuilder_ = new SingleFieldBuilder<>(
                getKeepRadius(),
                getParentForChildren(),
                isClean());
        keepRadius_ = null;
      }
      return keepRadiusBuilder_;
    }

    private Internal.IntList tags_ = emptyIntList();
    /**
     * Copy-on-write guard used by every mutating tags method: a frozen list, whether it came from
     * a built message, a merged message or getTagsValueList, is copied first so the shared list is
     * never changed. It also sets bit 0x20 so buildPartial0 hands the list over.
     */
    private void ensureTagsIsMutable() {
      if (!tags_.isModifiable()) {
        tags_ = makeMutableCopy(tags_);
      }
      bitField0_ |= 0x00000020;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @return A list containing the tags.
     */
    public List<KeepRuleTag> getTagsList() {
      // Converted view over the current tags_ object, with numbers unknown to KeepRuleTag shown as
      // UNRECOGNIZED.
      return new Internal.IntListAdapter<KeepRuleTag>(tags_, tags_converter_);
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @return The count of tags.
     */
    public int getTagsCount() {
      return tags_.size();
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @param index The index of the element to return.
     * @return The tags at the given index.
     */
    public KeepRuleTag getTags(int index) {
      return tags_converter_.convert(tags_.getInt(index));
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @param index The index to set the value at.
     * @param value The tags to set.
     * @return This builder for chaining.
     */
    public Builder setTags(
        int index, KeepRuleTag value) {
      // Null is rejected before anything changes; the stored value is the enum's wire number from
      // getNumber.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagsIsMutable();
      tags_.setInt(index, value.getNumber());
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @param value The tags to add.
     * @return This builder for chaining.
     */
    public Builder addTags(KeepRuleTag value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagsIsMutable();
      tags_.addInt(value.getNumber());
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @param values The tags to add.
     * @return This builder for chaining.
     */
    public Builder addAllTags(
        Iterable<? extends KeepRuleTag> values) {
      ensureTagsIsMutable();
      // The list is made mutable once, then values are appended in iteration order; a null element
      // throws after the earlier elements have already been appended.
      for (KeepRuleTag value : values) {
        tags_.addInt(value.getNumber());
      }
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearTags() {
      // Replaced with the shared empty list rather than cleared, since the old list may be frozen
      // and shared with a built message; clearing the bit makes buildPartial0 skip tags.
      tags_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @return A list containing the enum numeric values on the wire for tags.
     */
    public List<Integer>
    getTagsValueList() {
      // Freezes the list before returning it so the caller cannot change builder state through it;
      // the next edit on this builder copies the list first.
      tags_.makeImmutable();
      return tags_;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of tags at the given index.
     */
    public int getTagsValue(int index) {
      return tags_.getInt(index);
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @param index The index to set the value at.
     * @param value The enum numeric value on the wire for tags to set.
     * @return This builder for chaining.
     */
    public Builder setTagsValue(
        int index, int value) {
      ensureTagsIsMutable();
      // Raw numbers are stored unchecked, so values unknown to KeepRuleTag can be set here and are
      // later read back as UNRECOGNIZED by getTags.
      tags_.setInt(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @param value The enum numeric value on the wire for tags to add.
     * @return This builder for chaining.
     */
    public Builder addTagsValue(int value) {
      ensureTagsIsMutable();
      tags_.addInt(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleTag tags = 6;</code>
     *
     * @param values The enum numeric values on the wire for tags to add.
     * @return This builder for chaining.
     */
    public Builder addAllTagsValue(
        Iterable<Integer> values) {
      ensureTagsIsMutable();
      for (Integer value : values) {
        // Unboxing a null element throws NullPointerException after the earlier elements have been
        // added.
        int intValue = value;
        tags_.addInt(intValue);
      }
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.android.tools.r8.keepradius.proto.KeepRuleKeepRadius)
  }

  // @@protoc_insertion_point(class_scope:com.android.tools.r8.keepradius.proto.KeepRuleKeepRadius)
  private static final KeepRuleKeepRadius DEFAULT_INSTANCE;
  static {
    // Static initializers run in textual order, so this runs after the version check and after
    // tags_converter_ exists; it is the instance behind getDefaultInstance and newBuilder.
    DEFAULT_INSTANCE = new KeepRuleKeepRadius();
  }

  private static final Parser<KeepRuleKeepRadius>
      PARSER = new AbstractParser<KeepRuleKeepRadius>() {
    @Override
    public KeepRuleKeepRadius parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh builder; on any failure the fields read so far are attached to the
      // exception as an unfinished message.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An UninitializedMessageException is converted to the protocol exception type, so callers
        // see a single failure type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Other I/O failures are wrapped as InvalidProtocolBufferException, as the Parser contract
        // requires.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is enough because no field is required.
      return builder.buildPartial();
    }
  };

  public static Parser<KeepRuleKeepRadius> parser() {
    // Each parse creates its own builder, so this single shared parser holds no per-call state.
    return PARSER;
  }

  @Override
  public Parser<KeepRuleKeepRadius> getParserForType() {
    return PARSER;
  }

  @Override
  public KeepRuleKeepRadius getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

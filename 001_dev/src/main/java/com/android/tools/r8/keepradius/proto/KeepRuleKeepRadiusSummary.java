/*
 * Holds a message with a UTF-8 text field source (number 1) and an int32 item_count (number 2),
 * plus any unknown fields, and converts it to and from the protobuf wire format. Instances come
 * either from the nested Builder, whose bits in bitField0_ decide which fields buildPartial
 * copies, or from PARSER, which feeds a CodedInputStream through Builder.mergeFrom and then
 * builds. The source text is stored as a String or a ByteString and converted lazily in whichever
 * direction a getter needs, with the result cached. Fields at their default are left out of
 * writeTo and getSerializedSize, and the size and hash are memoized after the first call.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import com.android.tools.r8.com.google.protobuf.Parser;
import com.android.tools.r8.com.google.protobuf.RuntimeVersion;

import java.io.IOException;

/**
 * Protobuf type {@code com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary}
 */
public final class KeepRuleKeepRadiusSummary extends
    GeneratedMessage implements
    KeepRuleKeepRadiusSummaryOrBuilder {
  private static final long serialVersionUID = 0L;

  static {
    // Checks at class load that the protobuf runtime accepts the code version given here; on an
    // incompatible runtime the check throws and the class cannot be initialized.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      4, 33, 5,
      /* suffix= */ "",
      "KeepRuleKeepRadiusSummary");
  }

  // Use KeepRuleKeepRadiusSummary.newBuilder() to construct.
  private KeepRuleKeepRadiusSummary(GeneratedMessage.Builder<?> builder) {
    // Called only from Builder.buildPartial; the fields keep their initializer defaults until
    // buildPartial0 copies over the ones the builder marked as set.
    super(builder);
  }

  private KeepRuleKeepRadiusSummary() {
    // This constructor only makes DEFAULT_INSTANCE, so the empty source here is what
    // getDefaultInstance reports.
    source_ = "";
  }

  public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.android.tools.r8.keepradius.proto.KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds reflective field access to this class and its Builder; ensureFieldAccessorsInitialized
    // fills the table on first use and later calls reuse it.
    return com.android.tools.r8.keepradius.proto.KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary.class, com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary.Builder.class);
  }

  public static final int SOURCE_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString, and the getters below swap in whichever form was
   * last asked for; volatile makes the swapped reference visible across threads. Both forms carry
   * the same text, so a swap changes neither equality nor the bytes written.
   */
  @SuppressWarnings("serial")
  private volatile Object source_ = "";
  /**
   * <code>string source = 1;</code>
   * @return The source.
   */
  @Override
  public String getSource() {
    // Decodes a ByteString once and caches the String in source_, so later calls skip the
    // decoding. Example: a message built after setSourceBytes holds bytes until the first
    // getSource call replaces them with the String.
    Object ref = source_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.android.tools.r8.com.google.protobuf.ByteString bs =
          (com.android.tools.r8.com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      source_ = s;
      return s;
    }
  }
  /**
   * <code>string source = 1;</code>
   * @return The bytes for source.
   */
  @Override
  public com.android.tools.r8.com.google.protobuf.ByteString
      getSourceBytes() {
    // Mirror of getSource: encodes the String to UTF-8 once and caches the ByteString so repeated
    // calls do not encode again.
    Object ref = source_;
    if (ref instanceof String) {
      com.android.tools.r8.com.google.protobuf.ByteString b =
          com.android.tools.r8.com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      source_ = b;
      return b;
    } else {
      return (com.android.tools.r8.com.google.protobuf.ByteString) ref;
    }
  }

  public static final int ITEM_COUNT_FIELD_NUMBER = 2;
  /**
   * Zero is both the default and the value treated as absent: writeTo and getSerializedSize skip
   * it, and Builder.mergeFrom does not copy it.
   */
  private int itemCount_ = 0;
  /**
   * <code>int32 item_count = 2;</code>
   * @return The itemCount.
   */
  @Override
  public int getItemCount() {
    return itemCount_;
  }

  /**
   * -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // With no required fields nothing can fail the check, so the first call stores 1 and every
    // later call returns true from the memo.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.android.tools.r8.com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Each field is written only when it differs from its default, so a message with an empty
    // source and zero item_count writes only its unknown fields.
    if (!GeneratedMessage.isStringEmpty(source_)) {
      GeneratedMessage.writeString(output, 1, source_);
    }
    if (itemCount_ != 0) {
      output.writeInt32(2, itemCount_);
    }
    // Unknown fields kept from parsing are written after the known ones, so data under other field
    // numbers survives a parse and re-write.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks an uncomputed size; the message does not change, so the first result is cached. The
    // sum must skip exactly the default fields writeTo skips, or the reported size would not match
    // the bytes written.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessage.isStringEmpty(source_)) {
      // Tag byte plus length prefix plus UTF-8 bytes; example: source "abc" costs 1 + 1 + 3 = 5
      // bytes.
      size += GeneratedMessage.computeStringSize(1, source_);
    }
    if (itemCount_ != 0) {
      // Tag byte plus varint; example: item_count 5 costs 1 + 1 = 2 bytes, while any negative
      // value is sign-extended and costs 1 + 10 = 11.
      size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, itemCount_);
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
    if (!(obj instanceof com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary)) {
      // A message of another type is handed to the superclass comparison instead of returning
      // false outright.
      return super.equals(obj);
    }
    com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary other = (com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary) obj;

    // Compares through getSource, so a String in one message and the same text as UTF-8 bytes in
    // the other still count as equal.
    if (!getSource()
        .equals(other.getSource())) return false;
    if (getItemCount()
        != other.getItemCount()) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks an uncached hash; the message does not change, so the first computed value is
    // stored and reused.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor, each field number with its value, and the unknown fields, the same
    // inputs equals compares, so equal messages hash equally.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + SOURCE_FIELD_NUMBER;
    hash = (53 * hash) + getSource().hashCode();
    hash = (37 * hash) + ITEM_COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getItemCount();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(
      java.nio.ByteBuffer data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom and parseDelimitedFrom overload hands off to PARSER; the byte-based ones
    // throw InvalidProtocolBufferException on malformed input, the stream-based ones go through
    // GeneratedMessage helpers that surface stream failures as IOException.
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(
      java.nio.ByteBuffer data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(
      com.android.tools.r8.com.google.protobuf.ByteString data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(byte[] data)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(
      byte[] data,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix and then only that many bytes, so several messages can be read
    // one after another from the same stream.
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseDelimitedFrom(
      java.io.InputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary parseFrom(
      com.android.tools.r8.com.google.protobuf.CodedInputStream input,
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Going through toBuilder makes every new builder start from the default values.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary prototype) {
    // Copies only the non-default fields of prototype, following the rules of Builder.mergeFrom.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a plain new Builder stands in for the merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder tied to a parent, so its edits can be reported upward through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummaryOrBuilder {
    public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary.class, com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary.Builder.class);
    }

    // Construct using com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Clearing the bits as well as the values makes buildPartial copy nothing, so the next
      // result keeps every default.
      bitField0_ = 0;
      source_ = "";
      itemCount_ = 0;
      return this;
    }

    @Override
    public com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.android.tools.r8.keepradius.proto.KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_descriptor;
    }

    @Override
    public com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary getDefaultInstanceForType() {
      return com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary.getDefaultInstance();
    }

    @Override
    public com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary build() {
      com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary result = buildPartial();
      // isInitialized is always true for this type, so build gives the same result as
      // buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary buildPartial() {
      // The new message starts with default fields; only fields whose bit is set are copied, and
      // with no bits set the copy step is skipped.
      com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary result = new com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary result) {
      int from_bitField0_ = bitField0_;
      // Bit 0x1 marks source and 0x2 marks item_count; example: after setItemCount(3) alone
      // bitField0_ is 2, so the result keeps an empty source and gets item count 3.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.source_ = source_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.itemCount_ = itemCount_;
      }
    }

    @Override
    public Builder mergeFrom(com.android.tools.r8.com.google.protobuf.Message other) {
      // A message of another type is merged through the superclass, field by field through its
      // descriptor.
      if (other instanceof com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary) {
        return mergeFrom((com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary other) {
      // Merging the shared default instance cannot change anything, so it returns at once.
      if (other == com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary.getDefaultInstance()) return this;
      // Only non-default values overwrite this builder: an empty source or a zero count in other
      // leaves the current value. source_ is copied in whichever form other holds, so no String
      // conversion happens here.
      if (!other.getSource().isEmpty()) {
        source_ = other.source_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.getItemCount() != 0) {
        setItemCount(other.getItemCount());
      }
      // Unknown fields of other are added to this builder's unknown fields rather than replacing
      // them.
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
        throws IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); reading throws
            // if the bytes are not valid UTF-8. When a field repeats, the last value read wins.
            case 10: {
              source_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            // Tag 16 is field 2 with the varint wire type (2 << 3 | 0).
            case 16: {
              itemCount_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            default: {
              // Any other tag is kept as an unknown field; parseUnknownField returns false on an
              // end-group tag, which stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        // A stream IOException that was wrapped during parsing is rethrown as itself, so callers
        // see the original failure.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields read before the failure are still reported as
        // changed.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Records which fields were set on this builder, bit 0x1 for source and 0x2 for item_count;
     * buildPartial0 copies only those.
     */
    private int bitField0_;

    /**
     * Holds a String or a ByteString like the message's field, and the getters below cache
     * conversions the same way.
     */
    private Object source_ = "";
    /**
     * <code>string source = 1;</code>
     * @return The source.
     */
    @Override
    public String getSource() {
      Object ref = source_;
      if (!(ref instanceof String)) {
        com.android.tools.r8.com.google.protobuf.ByteString bs =
            (com.android.tools.r8.com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        source_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string source = 1;</code>
     * @return The bytes for source.
     */
    @Override
    public com.android.tools.r8.com.google.protobuf.ByteString
        getSourceBytes() {
      Object ref = source_;
      if (ref instanceof String) {
        com.android.tools.r8.com.google.protobuf.ByteString b = 
            com.android.tools.r8.com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        source_ = b;
        return b;
      } else {
        return (com.android.tools.r8.com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string source = 1;</code>
     * @param value The source to set.
     * @return This builder for chaining.
     */
    public Builder setSource(
        String value) {
      // Null is refused because an absent source is represented by the empty default, never by
      // null.
      if (value == null) { throw new NullPointerException(); }
      source_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string source = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearSource() {
      // Takes the value back from the default instance and clears bit 0x1, so buildPartial leaves
      // the result's own default in place.
      source_ = getDefaultInstance().getSource();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string source = 1;</code>
     * @param value The bytes for source to set.
     * @return This builder for chaining.
     */
    public Builder setSourceBytes(
        com.android.tools.r8.com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Throws if the bytes are not valid UTF-8, so bad text is refused when set rather than when
      // getSource decodes it.
      checkByteStringIsUtf8(value);
      source_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private int itemCount_ ;
    /**
     * <code>int32 item_count = 2;</code>
     * @return The itemCount.
     */
    @Override
    public int getItemCount() {
      return itemCount_;
    }
    /**
     * <code>int32 item_count = 2;</code>
     * @param value The itemCount to set.
     * @return This builder for chaining.
     */
    public Builder setItemCount(int value) {

      // Any int is accepted, negatives included; setting zero still sets the bit, though writeTo
      // leaves a zero out.
      itemCount_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 item_count = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearItemCount() {
      bitField0_ = (bitField0_ & ~0x00000002);
      itemCount_ = 0;
      onChanged();
      return this;
    }

  }

  /**
   * Shared empty message returned by getDefaultInstance; newBuilder, toBuilder and
   * Builder.mergeFrom compare against it by identity.
   */
  private static final com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary();
  }

  public static com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<KeepRuleKeepRadiusSummary>
      PARSER = new com.android.tools.r8.com.google.protobuf.AbstractParser<KeepRuleKeepRadiusSummary>() {
    @Override
    public KeepRuleKeepRadiusSummary parsePartialFrom(
        com.android.tools.r8.com.google.protobuf.CodedInputStream input,
        com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
      // Parses into a fresh builder; on any failure the thrown exception carries a message built
      // from the fields read before it.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.android.tools.r8.com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O failure is wrapped, so this method throws only
        // InvalidProtocolBufferException.
        throw new com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // No initialization check here; the AbstractParser parseFrom methods run that check after
      // this returns.
      return builder.buildPartial();
    }
  };

  public static Parser<KeepRuleKeepRadiusSummary> parser() {
    return PARSER;
  }

  @Override
  public Parser<KeepRuleKeepRadiusSummary> getParserForType() {
    return PARSER;
  }

  @Override
  public com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

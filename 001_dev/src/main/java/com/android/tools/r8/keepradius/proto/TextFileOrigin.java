/*
 * Immutable protobuf message holding three int32 values (a file origin id, a line number and a
 * column number), with a mutable Builder that assembles it and a shared PARSER that decodes it
 * from bytes, buffers or streams. Every parseFrom overload goes through PARSER, which fills a
 * fresh Builder through its tag-reading mergeFrom and then calls buildPartial. buildPartial copies
 * only the fields that the builder's bit mask marks as set. Built messages cache their serialized
 * size and hash code after first use, which is sound because their fields are never reassigned
 * after construction.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.AbstractParser;
import com.android.tools.r8.com.google.protobuf.ByteString;
import com.android.tools.r8.com.google.protobuf.CodedInputStream;
import com.android.tools.r8.com.google.protobuf.CodedOutputStream;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.Message;
import com.android.tools.r8.com.google.protobuf.Parser;
import com.android.tools.r8.com.google.protobuf.RuntimeVersion;
import com.android.tools.r8.com.google.protobuf.UninitializedMessageException;

/**
 * Protobuf type {@code com.android.tools.r8.keepradius.proto.TextFileOrigin}
 */
public final class TextFileOrigin extends
    GeneratedMessage implements TextFileOriginOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs when the class is first loaded and checks that the protobuf runtime in use is
    // compatible with the version numbers given here; if it is not, class initialization fails
    // before any message can be made.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 5,
      /* suffix= */ "",
      "TextFileOrigin");
  }
  // Use TextFileOrigin.newBuilder() to construct.
  private TextFileOrigin(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  private TextFileOrigin() {
  }

  public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is bound to this class and its Builder on first reflective access, not
    // when the class loads.
    return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
        TextFileOrigin.class, Builder.class);
  }

  /**
   * Field numbers are the identifiers used on the wire, so changing one makes previously
   * serialized data decode into the wrong field or into unknown fields.
   */
  public static final int FILE_ORIGIN_ID_FIELD_NUMBER = 1;
  /**
   * Stays 0 unless buildPartial0 copies a value that was set on the builder.
   */
  private int fileOriginId_ = 0;
  /**
   * <code>int32 file_origin_id = 1;</code>
   * @return The fileOriginId.
   */
  @Override
  public int getFileOriginId() {
    return fileOriginId_;
  }

  public static final int LINE_NUMBER_FIELD_NUMBER = 2;
  private int lineNumber_ = 0;
  /**
   * <code>int32 line_number = 2;</code>
   * @return The lineNumber.
   */
  @Override
  public int getLineNumber() {
    return lineNumber_;
  }

  public static final int COLUMN_NUMBER_FIELD_NUMBER = 3;
  private int columnNumber_ = 0;
  /**
   * <code>int32 column_number = 3;</code>
   * @return The columnNumber.
   */
  @Override
  public int getColumnNumber() {
    return columnNumber_;
  }

  /**
   * Tri-state cache: -1 means not yet checked, 0 means known uninitialized and 1 means known
   * initialized. With no required fields, the check always settles on 1.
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
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Zero is the default and is left out, so an explicitly set 0 and an unset field produce
    // identical bytes and read back the same.
    if (fileOriginId_ != 0) {
      output.writeInt32(1, fileOriginId_);
    }
    if (lineNumber_ != 0) {
      output.writeInt32(2, lineNumber_);
    }
    if (columnNumber_ != 0) {
      output.writeInt32(3, columnNumber_);
    }
    // Unknown fields kept from parsing are written last, so a parse-then-write round trip keeps
    // fields this schema does not declare.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (fileOriginId_ != 0) {
      // Each non-zero field costs one tag byte plus its varint. For example, fileOriginId 5 adds 2
      // bytes, while a negative int32 is sign-extended to a 10-byte varint, so it adds 11.
      size += CodedOutputStream
        .computeInt32Size(1, fileOriginId_);
    }
    if (lineNumber_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, lineNumber_);
    }
    if (columnNumber_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, columnNumber_);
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
    if (!(obj instanceof TextFileOrigin)) {
      // Objects that are not a TextFileOrigin are passed to the base class comparison instead of
      // being rejected here.
      return super.equals(obj);
    }
    TextFileOrigin other = (TextFileOrigin) obj;

    if (getFileOriginId()
        != other.getFileOriginId()) return false;
    if (getLineNumber()
        != other.getLineNumber()) return false;
    if (getColumnNumber()
        != other.getColumnNumber()) return false;
    // Retained unknown fields count too, so two messages with the same three values but different
    // unknown data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not yet computed, so a hash that happens to come out as 0 is recomputed
    // on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // The descriptor and each field number are mixed in with different multipliers, so the same
    // value in a different field gives a different hash.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + FILE_ORIGIN_ID_FIELD_NUMBER;
    hash = (53 * hash) + getFileOriginId();
    hash = (37 * hash) + LINE_NUMBER_FIELD_NUMBER;
    hash = (53 * hash) + getLineNumber();
    hash = (37 * hash) + COLUMN_NUMBER_FIELD_NUMBER;
    hash = (53 * hash) + getColumnNumber();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static TextFileOrigin parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Byte and buffer overloads throw InvalidProtocolBufferException directly, while stream
    // overloads go through parseWithIOException and can also throw plain IOException.
    return PARSER.parseFrom(data);
  }
  public static TextFileOrigin parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TextFileOrigin parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TextFileOrigin parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TextFileOrigin parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TextFileOrigin parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TextFileOrigin parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseWithIOException(PARSER, input);
  }
  public static TextFileOrigin parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Expects a varint length prefix before the message bytes, so several messages can be read one
   * after another from the same stream.
   */
  public static TextFileOrigin parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedWithIOException(PARSER, input);
  }

  public static TextFileOrigin parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static TextFileOrigin parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return parseWithIOException(PARSER, input);
  }
  public static TextFileOrigin parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance has nothing set, so this gives an empty builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TextFileOrigin prototype) {
    // Only the prototype's non-zero fields and its unknown fields are carried over.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // A builder made from the default instance skips the merge because there is nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent is used when this message is nested inside another builder, so its
    // changes can reach the parent through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.android.tools.r8.keepradius.proto.TextFileOrigin}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.android.tools.r8.keepradius.proto.TextFileOrigin)
      TextFileOriginOrBuilder {
    public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
          TextFileOrigin.class, Builder.class);
    }

    // Construct using TextFileOrigin.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Clearing the mask along with the values means a later buildPartial copies nothing and
      // yields all zeros.
      bitField0_ = 0;
      fileOriginId_ = 0;
      lineNumber_ = 0;
      columnNumber_ = 0;
      return this;
    }

    @Override
    public com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_descriptor;
    }

    @Override
    public TextFileOrigin getDefaultInstanceForType() {
      return TextFileOrigin.getDefaultInstance();
    }

    @Override
    public TextFileOrigin build() {
      TextFileOrigin result = buildPartial();
      if (!result.isInitialized()) {
        // Cannot be reached with the current schema, because isInitialized always returns true.
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public TextFileOrigin buildPartial() {
      TextFileOrigin result = new TextFileOrigin(this);
      // When no bit is set the copy step is skipped and the result keeps its default zeros.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Copies a field only if its bit is set. For example, a mask of 0x6 copies lineNumber and
     * columnNumber and leaves fileOriginId at 0.
     */
    private void buildPartial0(TextFileOrigin result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.fileOriginId_ = fileOriginId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.lineNumber_ = lineNumber_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.columnNumber_ = columnNumber_;
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Other Message types are merged reflectively by the base class, field by field through the
      // descriptor.
      if (other instanceof TextFileOrigin) {
        return mergeFrom((TextFileOrigin) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(TextFileOrigin other) {
      // Identity check only: an equal but distinct all-zero message still goes through the steps
      // below, with the same effect.
      if (other == TextFileOrigin.getDefaultInstance()) return this;
      // Zero is treated as absent, so merging can never reset a field to 0; use the clear methods
      // for that.
      if (other.getFileOriginId() != 0) {
        setFileOriginId(other.getFileOriginId());
      }
      if (other.getLineNumber() != 0) {
        setLineNumber(other.getLineNumber());
      }
      if (other.getColumnNumber() != 0) {
        setColumnNumber(other.getColumnNumber());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * Bit 0x1 marks fileOriginId, 0x2 lineNumber and 0x4 columnNumber as set, even when the value
     * set is 0. For example, setLineNumber(0) followed by setColumnNumber(7) leaves the mask at
     * 0x6.
     */
    private int bitField0_;

    private int fileOriginId_ ;
    /**
     * <code>int32 file_origin_id = 1;</code>
     * @return The fileOriginId.
     */
    @Override
    public int getFileOriginId() {
      return fileOriginId_;
    }
    /**
     * <code>int32 file_origin_id = 1;</code>
     * @param value The fileOriginId to set.
     * @return This builder for chaining.
     */
    public Builder setFileOriginId(int value) {

      fileOriginId_ = value;
      // Without this bit, buildPartial0 would not copy the value into the built message.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 file_origin_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearFileOriginId() {
      // Dropping the bit means buildPartial0 no longer copies this field, and the message keeps
      // its default 0.
      bitField0_ = (bitField0_ & ~0x00000001);
      fileOriginId_ = 0;
      onChanged();
      return this;
    }

    private int lineNumber_ ;
    /**
     * <code>int32 line_number = 2;</code>
     * @return The lineNumber.
     */
    @Override
    public int getLineNumber() {
      return lineNumber_;
    }
    /**
     * <code>int32 line_number = 2;</code>
     * @param value The lineNumber to set.
     * @return This builder for chaining.
     */
    public Builder setLineNumber(int value) {

      lineNumber_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 line_number = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearLineNumber() {
      bitField0_ = (bitField0_ & ~0x00000002);
      lineNumber_ = 0;
      onChanged();
      return this;
    }

    private int columnNumber_ ;
    /**
     * <code>int32 column_number = 3;</code>
     * @return The columnNumber.
     */
    @Override
    public int getColumnNumber() {
      return columnNumber_;
    }
    /**
     * <code>int32 column_number = 3;</code>
     * @param value The columnNumber to set.
     * @return This builder for chaining.
     */
    public Builder setColumnNumber(int value) {

      columnNumber_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int32 column_number = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearColumnNumber() {
      bitField0_ = (bitField0_ & ~0x00000004);
      columnNumber_ = 0;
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
        throws java.io.IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input or at the current length limit, which ends
          // the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // A tag is the field number shifted left by 3, ORed with the wire type. Varint is wire
            // type 0, so fields 1, 2 and 3 give 8, 16 and 24. A field that arrives with another
            // wire type falls to default and is kept as unknown. Repeated occurrences overwrite
            // each other, so the last value wins.
            case 8: {
              fileOriginId_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              lineNumber_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              columnNumber_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            default: {
              // parseUnknownField stores the field among the unknown fields and returns false only
              // for an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the exception wraps an underlying IOException, that original exception is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields read before the error stay in the builder and
        // any parent is still notified.
        onChanged();
      } // finally
      return this;
    }

  }

  // @@protoc_insertion_point(class_scope:com.android.tools.r8.keepradius.proto.TextFileOrigin)
  private static final TextFileOrigin DEFAULT_INSTANCE;
  static {
    // Every field is zero and there are no unknown fields; newBuilder and the default-instance
    // checks depend on this single shared object.
    DEFAULT_INSTANCE = new TextFileOrigin();
  }

  public static TextFileOrigin getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<TextFileOrigin>
      PARSER = new AbstractParser<TextFileOrigin>() {
    @Override
    public TextFileOrigin parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse uses a fresh builder, so concurrent parses share no mutable state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure, whatever was parsed so far is attached to the exception as the unfinished
        // message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is enough here because there are no required fields to verify.
      return builder.buildPartial();
    }
  };

  public static Parser<TextFileOrigin> parser() {
    return PARSER;
  }

  @Override
  public Parser<TextFileOrigin> getParserForType() {
    return PARSER;
  }

  @Override
  public TextFileOrigin getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

/*
 * A protobuf builder for a message with a string name and an enum kind. bitField0_ records which
 * fields were set, and buildPartial copies only those into the new ValueMessage. Fields come in by
 * merging another message, where only non-default values count, or by parsing the wire format tag
 * by tag. Each change calls onChanged to notify any parent builder.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.AbstractMessage;
import com.android.tools.r8.com.google.protobuf.CodedInputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.GeneratedMessageV3;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.Message;
import com.android.tools.r8.com.google.protobuf.MessageOrBuilder;
import com.android.tools.r8.com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ValueMessageBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
  /**
   * Bit 0x1 marks name_ as set and bit 0x2 marks kind_; buildPartial copies only the fields whose
   * bit is set.
   */
  public int bitField0_;
  public String name_ = "";
  public int kind_ = 0;

  public ValueMessageBuilder() {
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return ValueMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return ProtoDescriptors.valueMessageDescriptor;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return ProtoDescriptors.valueMessageFieldAccessorTable.ensureFieldAccessorsInitialized(ValueMessage.class, (Class) ValueMessageBuilder.class);
  }

  @Override
  public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
    return (ValueMessageBuilder) super.setUnknownFields(unknownFieldSet);
  }

  @Override
  public final GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
    return (ValueMessageBuilder) super.mergeUnknownFields(unknownFieldSet);
  }

  public ValueMessageBuilder(ValueMessage.Parent builderParent) {
    super(builderParent);
  }

  @Override
  public final ValueMessage buildPartial() {
    ValueMessage result = new ValueMessage(this);
    int _bitField0_ = this.bitField0_;
    // With no bits set, the result keeps the defaults given by the ValueMessage constructor.
    if (_bitField0_ != 0) {
      if ((_bitField0_ & 0x1) != 0) {
        result.name_ = this.name_;
      }
      if ((_bitField0_ & 0x2) != 0) {
        result.kind_ = this.kind_;
      }
    }
    this.onBuilt();
    return result;
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  @Override
  public final GeneratedMessageV3.Builder clear() {
    super.clear();
    // Resetting the bit mask as well as the values keeps a later buildPartial from copying stale
    // fields.
    this.bitField0_ = 0;
    this.name_ = "";
    this.kind_ = 0;
    return this;
  }

  @Override
  public final Message build() {
    ValueMessage result = this.buildPartial();
    if (!result.isInitialized()) {
      throw AbstractMessage.Builder.newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final AbstractMessage.Builder mergeFrom(Message message) {
    if (message instanceof ValueMessage) {
      return this.mergeValues((ValueMessage) message);
    }
    super.mergeFrom(message);
    return this;
  }

  public final ValueMessageBuilder mergeValues(ValueMessage other) {
    // Merging the default instance changes nothing, so it returns before any onChanged call.
    if (other == ValueMessage.DEFAULT_INSTANCE) {
      return this;
    }
    // Merging follows proto3 rules: an empty name or a zero kind is treated as unset and does not
    // overwrite this builder's value.
    if (!other.getName().isEmpty()) {
      this.name_ = other.name_;
      this.bitField0_ |= 0x1;
      this.onChanged();
    }
    int kind = other.kind_;
    if (kind != 0) {
      this.kind_ = kind;
      this.bitField0_ |= 0x2;
      this.onChanged();
    }
    super.mergeUnknownFields(other.getUnknownFields());
    this.onChanged();
    return this;
  }

  @Override
  public final ValueMessageBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    // Calling getClass on the registry throws a NullPointerException early when it is null.
    extensionRegistryLite.getClass();
    boolean done = false;
    try {
      while (!done) {
        // A tag packs the field number and wire type as field << 3 | type: 10 is field 1,
        // length-delimited, and 16 is field 2, varint. A tag of 0 means the input has ended.
        final int tag = codedInputStream.readTag();
        switch (tag) {
          case 0: {
            done = true;
            break;
          }
          case 10: {
            this.name_ = codedInputStream.readStringRequireUtf8();
            this.bitField0_ |= 0x1;
            break;
          }
          case 16: {
            this.kind_ = codedInputStream.readEnum();
            this.bitField0_ |= 0x2;
            break;
          }
          default: {
            // parseUnknownField keeps unknown fields; when it returns false, parsing stops.
            if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
              done = true;
              break;
            }
            break;
          }
        }
      }
    }
    catch (InvalidProtocolBufferException ex) {
      throw ex.unwrapIOException();
    }
    finally {
      // Runs even when parsing fails, so fields set before the error still notify the parent.
      this.onChanged();
    }
    return this;
  }
}

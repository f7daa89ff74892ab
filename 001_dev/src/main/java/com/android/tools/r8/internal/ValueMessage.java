/*
 * The message ValueMessageBuilder builds: field 1 name (string) and field 2 kind (an enum value).
 * ValueMessageBuilder fills name_ and kind_; this class writes the non-default ones back and
 * parses through ProtoParser. The builder has no per-field setters, so protobuf's per-field
 * reflection (getField, setField) is not available for this type; getAllFields, which equals,
 * hashCode and TextFormat read, takes the fields directly.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.CodedOutputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.GeneratedMessageV3;
import com.android.tools.r8.com.google.protobuf.Parser;
import java.io.IOException;
import java.util.Map;

public final class ValueMessage extends GeneratedMessageV3 {
  /** The parent a nested ValueMessageBuilder reports its changes to. */
  public interface Parent extends BuilderParent {}

  public static final ValueMessage DEFAULT_INSTANCE = new ValueMessage(new ValueMessageBuilder());
  @SuppressWarnings("unchecked")
  public static final Parser<ValueMessage> PARSER = new ProtoParser();

  String name_ = "";
  int kind_;

  ValueMessage(ValueMessageBuilder builder) {
    super(builder);
  }

  public String getName() {
    return name_;
  }

  @Override
  public boolean isInitialized() {
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!name_.isEmpty()) {
      output.writeString(1, name_);
    }
    if (kind_ != 0) {
      output.writeEnum(2, kind_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }
    size = getUnknownFields().getSerializedSize();
    if (!name_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, name_);
    }
    if (kind_ != 0) {
      size += CodedOutputStream.computeEnumSize(2, kind_);
    }
    memoizedSize = size;
    return size;
  }

  @Override
  public Parser<ValueMessage> getParserForType() {
    return PARSER;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return ProtoDescriptors.valueMessageDescriptor;
  }

  @Override
  public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
    return MessageDescriptors.setFields(ProtoDescriptors.valueMessageDescriptor, name_, kind_);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return ProtoDescriptors.valueMessageFieldAccessorTable.ensureFieldAccessorsInitialized(ValueMessage.class, (Class) ValueMessageBuilder.class);
  }

  @Override
  protected ValueMessageBuilder newBuilderForType(BuilderParent parent) {
    return new ValueMessageBuilder(parent::markDirty);
  }

  @Override
  public ValueMessageBuilder newBuilderForType() {
    return new ValueMessageBuilder();
  }

  @Override
  public ValueMessageBuilder toBuilder() {
    return new ValueMessageBuilder().mergeValues(this);
  }

  @Override
  public ValueMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}

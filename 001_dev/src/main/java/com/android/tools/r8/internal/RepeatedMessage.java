/*
 * The message RepeatedMessageBuilder builds: three repeated EntryMessage fields, 1 items, 2 groups
 * and 3 tags. RepeatedMessageBuilder fills the lists; this class writes them back in field order.
 * The builder has no per-field accessors, so protobuf's per-field reflection (getField, setField)
 * is not available for this type; getAllFields, which equals, hashCode and TextFormat read, takes
 * the lists directly.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.CodedOutputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RepeatedMessage extends GeneratedMessage {
  /** The parent a nested RepeatedMessageBuilder reports its changes to. */
  public interface Parent extends BuilderParent {}

  public static final RepeatedMessage DEFAULT_INSTANCE = new RepeatedMessage(new RepeatedMessageBuilder());

  List<EntryMessage> items = Collections.emptyList();
  List<EntryMessage> groups = Collections.emptyList();
  List<EntryMessage> tags = Collections.emptyList();

  RepeatedMessage(RepeatedMessageBuilder builder) {
    super(builder);
  }

  /** Whether the items field always goes through a field builder; access$100 and access$200 for groups and tags. */
  static boolean access$000() {
    return alwaysUseFieldBuilders;
  }

  static boolean access$100() {
    return alwaysUseFieldBuilders;
  }

  static boolean access$200() {
    return alwaysUseFieldBuilders;
  }

  @Override
  public boolean isInitialized() {
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    for (EntryMessage item : items) {
      output.writeMessage(1, item);
    }
    for (EntryMessage group : groups) {
      output.writeMessage(2, group);
    }
    for (EntryMessage tag : tags) {
      output.writeMessage(3, tag);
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
    for (EntryMessage item : items) {
      size += CodedOutputStream.computeMessageSize(1, item);
    }
    for (EntryMessage group : groups) {
      size += CodedOutputStream.computeMessageSize(2, group);
    }
    for (EntryMessage tag : tags) {
      size += CodedOutputStream.computeMessageSize(3, tag);
    }
    memoizedSize = size;
    return size;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return MessageDescriptors.repeatedMessageDescriptor;
  }

  @Override
  public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
    return MessageDescriptors.setFields(MessageDescriptors.repeatedMessageDescriptor, items, groups, tags);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return MessageDescriptors.repeatedMessageAccessorTable.ensureFieldAccessorsInitialized(RepeatedMessage.class, (Class) RepeatedMessageBuilder.class);
  }

  @Override
  protected RepeatedMessageBuilder newBuilderForType(BuilderParent parent) {
    return new RepeatedMessageBuilder(parent::markDirty);
  }

  @Override
  public RepeatedMessageBuilder newBuilderForType() {
    return new RepeatedMessageBuilder();
  }

  @Override
  public RepeatedMessageBuilder toBuilder() {
    return new RepeatedMessageBuilder().mergeRecord(this);
  }

  @Override
  public RepeatedMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}

/*
 * The message ConfigBuilder builds: fields 1 options, 2 name, 3 limits, 4 filter, 5 details,
 * 6 items, 7 extra, 8 rules and 9 tags (ConfigProtos). ConfigBuilder fills the package fields and
 * this class writes them back in field order. The builder has no per-field setters, so protobuf's
 * per-field reflection (getField, setField) is not available for this type; getAllFields, which
 * equals, hashCode and TextFormat read, takes the fields directly.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.CodedOutputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.GeneratedMessageV3;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fields are package-private and ConfigBuilder writes them; a null part, an empty name or an empty
 * list counts as unset, and writeTo, getSerializedSize and getAllFields each skip it.
 */
public final class Config extends GeneratedMessageV3 {
  /** The parent a nested ConfigBuilder reports its changes to (a builder may not name BuilderParent). */
  public interface Parent extends BuilderParent {}

  /**
   * Made from an untouched builder, so every part is null, the name is empty and the lists are
   * empty; getDefaultInstanceForType returns this one shared object.
   */
  public static final Config DEFAULT_INSTANCE = new Config(new ConfigBuilder());

  ConfigOptions options;
  String name = "";
  ConfigLimits limits;
  ConfigFilter filter;
  ConfigDetails details;
  /**
   * Starts as the immutable empty list, so a builder must assign a list of its own rather than add
   * to this one.
   */
  List<ConfigItem> items = Collections.emptyList();
  ConfigExtra extra;
  List<ConfigItem> rules = Collections.emptyList();
  List<ConfigItem> tags = Collections.emptyList();

  Config(ConfigBuilder builder) {
    super(builder);
  }

  public String getName() {
    return name;
  }

  public boolean hasDetails() {
    return details != null;
  }

  static boolean useItemsFieldBuilder() {
    return alwaysUseFieldBuilders;
  }

  static boolean useRulesFieldBuilder() {
    return alwaysUseFieldBuilders;
  }

  static boolean useTagsFieldBuilder() {
    return alwaysUseFieldBuilders;
  }

  @Override
  public boolean isInitialized() {
    // Proto3 has no required fields, so nothing can be missing and this check never fails.
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields go out in ascending number; getSerializedSize tests the same conditions, so the size
    // it reports matches the bytes written here.
    if (options != null) {
      output.writeMessage(1, options);
    }
    if (!name.isEmpty()) {
      output.writeString(2, name);
    }
    if (limits != null) {
      output.writeMessage(3, limits);
    }
    if (filter != null) {
      output.writeMessage(4, filter);
    }
    if (details != null) {
      output.writeMessage(5, details);
    }
    // Each element becomes its own length-delimited record under the same tag; an empty list
    // writes nothing.
    for (ConfigItem item : items) {
      output.writeMessage(6, item);
    }
    if (extra != null) {
      output.writeMessage(7, extra);
    }
    for (ConfigItem rule : rules) {
      output.writeMessage(8, rule);
    }
    for (ConfigItem tag : tags) {
      output.writeMessage(9, tag);
    }
    // Unknown fields go last, so tags a parse did not recognise are written back rather than
    // dropped.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // -1 means not yet computed; after the first call the sum sits in memoizedSize and is returned
    // at once.
    if (size != -1) {
      return size;
    }
    size = getUnknownFields().getSerializedSize();
    if (options != null) {
      size += CodedOutputStream.computeMessageSize(1, options);
    }
    if (!name.isEmpty()) {
      // For example a name of "ab" adds one tag byte, one length byte and two data bytes: 4.
      size += CodedOutputStream.computeStringSize(2, name);
    }
    if (limits != null) {
      size += CodedOutputStream.computeMessageSize(3, limits);
    }
    if (filter != null) {
      size += CodedOutputStream.computeMessageSize(4, filter);
    }
    if (details != null) {
      size += CodedOutputStream.computeMessageSize(5, details);
    }
    for (ConfigItem item : items) {
      size += CodedOutputStream.computeMessageSize(6, item);
    }
    if (extra != null) {
      size += CodedOutputStream.computeMessageSize(7, extra);
    }
    for (ConfigItem rule : rules) {
      size += CodedOutputStream.computeMessageSize(8, rule);
    }
    for (ConfigItem tag : tags) {
      size += CodedOutputStream.computeMessageSize(9, tag);
    }
    memoizedSize = size;
    return size;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return ConfigProtos.CONFIG_DESCRIPTOR;
  }

  @Override
  public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
    // Values must follow the descriptor's field order, options at index 0 through tags at index 8,
    // since setFields pairs them by field index.
    return MessageDescriptors.setFields(ConfigProtos.CONFIG_DESCRIPTOR, options, name, limits, filter, details, items, extra, rules, tags);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return ConfigProtos.CONFIG_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Config.class, ConfigBuilder.class);
  }

  @Override
  protected ConfigBuilder newBuilderForType(BuilderParent parent) {
    // The method reference lets the nested builder tell its parent builder that it changed.
    return new ConfigBuilder(parent::markDirty);
  }

  @Override
  public ConfigBuilder newBuilderForType() {
    return new ConfigBuilder();
  }

  @Override
  public ConfigBuilder toBuilder() {
    // Copies this message's fields into a fresh builder through ConfigBuilder.mergeMessage.
    return new ConfigBuilder().mergeMessage(this);
  }

  @Override
  public Config getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}

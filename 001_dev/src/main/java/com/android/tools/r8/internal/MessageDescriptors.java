/*
 * Descriptor of RepeatedMessage (three repeated EntryMessage fields, numbers 1-3, as
 * RepeatedMessageBuilder reads them), and the helper that builds this package's descriptor files
 * from their text form.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.Descriptors.FieldDescriptor;
import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import com.android.tools.r8.com.google.protobuf.TextFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MessageDescriptors {
  public static final Descriptors.FileDescriptor FILE = buildFile("""
      name: "r8/internal/repeated_message.proto" package: "r8.internal" syntax: "proto3"
      message_type { name: "RepeatedMessage"
        field { name: "items" number: 1 label: LABEL_REPEATED type_name: ".r8.internal.EntryMessage" }
        field { name: "groups" number: 2 label: LABEL_REPEATED type_name: ".r8.internal.EntryMessage" }
        field { name: "tags" number: 3 label: LABEL_REPEATED type_name: ".r8.internal.EntryMessage" } }
      message_type { name: "EntryMessage" }
      """);
  public static final Descriptors.Descriptor repeatedMessageDescriptor = FILE.findMessageTypeByName("RepeatedMessage");
  public static final GeneratedMessage.FieldAccessorTable repeatedMessageAccessorTable =
      new GeneratedMessage.FieldAccessorTable(repeatedMessageDescriptor, new String[] {"Items", "Groups", "Tags"});

  private MessageDescriptors() {}

  /**
   * A message's fields that hold other than their default, by descriptor, given its values in
   * field order: what getAllFields returns, read directly, as these builders have no per-field
   * accessors for protobuf's reflection.
   */
  static Map<FieldDescriptor, Object> setFields(Descriptors.Descriptor descriptor, Object... values) {
    Map<FieldDescriptor, Object> fields = new TreeMap<>();
    for (FieldDescriptor field : descriptor.getFields()) {
      Object value = values[field.getIndex()];
      boolean isDefault = value == null || (field.isRepeated() ? ((List<?>) value).isEmpty()
          : field.getJavaType() != FieldDescriptor.JavaType.MESSAGE && value.equals(field.getDefaultValue()));
      if (!isDefault) {
        fields.put(field, value);
      }
    }
    return Collections.unmodifiableMap(fields);
  }

  /** Builds a descriptor file, with no dependencies, from a FileDescriptorProto in text format. */
  static Descriptors.FileDescriptor buildFile(String textProto) {
    try {
      return Descriptors.FileDescriptor.buildFrom(
          TextFormat.parse(textProto, FileDescriptorProto.class), new Descriptors.FileDescriptor[0]);
    } catch (TextFormat.ParseException | Descriptors.DescriptorValidationException e) {
      throw new IllegalStateException(e);
    }
  }
}

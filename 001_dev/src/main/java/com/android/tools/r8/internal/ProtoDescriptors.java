/*
 * Descriptor of ValueMessage: field 1 name (string) and field 2 kind, which ValueMessageBuilder
 * reads as an enum value; the enum's constants are not in the fragment, so kind is declared by its
 * int32 wire form.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.GeneratedMessageV3;

public final class ProtoDescriptors {
  public static final Descriptors.FileDescriptor FILE = MessageDescriptors.buildFile("""
      name: "r8/internal/value_message.proto" package: "r8.internal" syntax: "proto3"
      message_type { name: "ValueMessage"
        field { name: "name" number: 1 label: LABEL_OPTIONAL type: TYPE_STRING }
        field { name: "kind" number: 2 label: LABEL_OPTIONAL type: TYPE_INT32 } }
      """);
  public static final Descriptors.Descriptor valueMessageDescriptor = FILE.findMessageTypeByName("ValueMessage");
  public static final GeneratedMessageV3.FieldAccessorTable valueMessageFieldAccessorTable =
      new GeneratedMessageV3.FieldAccessorTable(valueMessageDescriptor, new String[] {"Name", "Kind"});

  private ProtoDescriptors() {}
}

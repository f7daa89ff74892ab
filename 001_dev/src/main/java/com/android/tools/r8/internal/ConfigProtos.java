/*
 * Descriptors of the Config message family, rebuilt from the wire tags ConfigBuilder reads: fields
 * 1 options, 2 name, 3 limits, 4 filter, 5 details, 6 items, 7 extra, 8 rules, 9 tags. The parts'
 * own fields are not in the fragment, so their descriptors declare none.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.GeneratedMessageV3;

public final class ConfigProtos {
  /**
   * Parsed from text form when the class initializes; a parse or validation error becomes an
   * IllegalStateException in MessageDescriptors.buildFile and the class fails to load. The field
   * numbers must match the tags Config writes.
   */
  public static final Descriptors.FileDescriptor FILE = MessageDescriptors.buildFile("""
      name: "r8/internal/config.proto" package: "r8.internal" syntax: "proto3"
      message_type { name: "Config"
        field { name: "options" number: 1 label: LABEL_OPTIONAL type_name: ".r8.internal.ConfigOptions" }
        field { name: "name" number: 2 label: LABEL_OPTIONAL type: TYPE_STRING }
        field { name: "limits" number: 3 label: LABEL_OPTIONAL type_name: ".r8.internal.ConfigLimits" }
        field { name: "filter" number: 4 label: LABEL_OPTIONAL type_name: ".r8.internal.ConfigFilter" }
        field { name: "details" number: 5 label: LABEL_OPTIONAL type_name: ".r8.internal.ConfigDetails" }
        field { name: "items" number: 6 label: LABEL_REPEATED type_name: ".r8.internal.ConfigItem" }
        field { name: "extra" number: 7 label: LABEL_OPTIONAL type_name: ".r8.internal.ConfigExtra" }
        field { name: "rules" number: 8 label: LABEL_REPEATED type_name: ".r8.internal.ConfigItem" }
        field { name: "tags" number: 9 label: LABEL_REPEATED type_name: ".r8.internal.ConfigItem" } }
      message_type { name: "ConfigOptions" } message_type { name: "ConfigLimits" }
      message_type { name: "ConfigFilter" } message_type { name: "ConfigDetails" }
      message_type { name: "ConfigExtra" } message_type { name: "ConfigItem" }
      """);
  /**
   * Looked up by name, so the string has to match a message_type name in FILE; an unknown name
   * gives null.
   */
  public static final Descriptors.Descriptor CONFIG_DESCRIPTOR = FILE.findMessageTypeByName("Config");
  /**
   * One camel-case name per field of Config, in declaration order from options to tags; the table
   * pairs names with fields by that position.
   */
  public static final GeneratedMessageV3.FieldAccessorTable CONFIG_FIELD_ACCESSOR_TABLE =
      new GeneratedMessageV3.FieldAccessorTable(CONFIG_DESCRIPTOR, new String[] {
          "Options", "Name", "Limits", "Filter", "Details", "Items", "Extra", "Rules", "Tags"});

  /**
   * Only holds constants, so it is never instantiated.
   */
  private ConfigProtos() {}
}

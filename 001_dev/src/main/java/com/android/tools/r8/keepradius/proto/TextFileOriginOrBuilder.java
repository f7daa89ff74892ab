/*
 * Read-only view of the three int32 values, shared by the TextFileOrigin message and its Builder
 * so that callers can read either one the same way.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.MessageOrBuilder;

public interface TextFileOriginOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.android.tools.r8.keepradius.proto.TextFileOrigin)
    MessageOrBuilder {

  /**
   * <code>int32 file_origin_id = 1;</code>
   * @return The fileOriginId.
   */
  int getFileOriginId();

  /**
   * <code>int32 line_number = 2;</code>
   * @return The lineNumber.
   */
  int getLineNumber();

  /**
   * <code>int32 column_number = 3;</code>
   * @return The columnNumber.
   */
  int getColumnNumber();
}

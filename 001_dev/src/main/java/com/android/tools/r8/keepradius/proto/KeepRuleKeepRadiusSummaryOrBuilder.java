/*
 * Read-only view shared by the message and its Builder, so code can read source, as a String or
 * UTF-8 bytes, and item_count from either.
 */
package com.android.tools.r8.keepradius.proto;

public interface KeepRuleKeepRadiusSummaryOrBuilder extends
    com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string source = 1;</code>
   * @return The source.
   */
  String getSource();
  /**
   * <code>string source = 1;</code>
   * @return The bytes for source.
   */
  com.android.tools.r8.com.google.protobuf.ByteString
      getSourceBytes();

  /**
   * <code>int32 item_count = 2;</code>
   * @return The itemCount.
   */
  int getItemCount();
}

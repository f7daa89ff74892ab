/*
 * Declares the read-only accessors shared by FieldReference and its Builder, so callers can read
 * the three int32 ids and the name from either a finished message or a builder. The name comes as
 * decoded text or as UTF-8 bytes.
 */
package com.android.tools.r8.keepradius.proto;

public interface FieldReferenceOrBuilder extends
    com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  int getId();

  /**
   * <code>int32 class_reference_id = 2;</code>
   * @return The classReferenceId.
   */
  int getClassReferenceId();

  /**
   * <code>int32 type_reference_id = 3;</code>
   * @return The typeReferenceId.
   */
  int getTypeReferenceId();

  /**
   * <code>string name = 4;</code>
   * @return The name.
   */
  java.lang.String getName();
  /**
   * <code>string name = 4;</code>
   * @return The bytes for name.
   */
  com.android.tools.r8.com.google.protobuf.ByteString
      getNameBytes();
}

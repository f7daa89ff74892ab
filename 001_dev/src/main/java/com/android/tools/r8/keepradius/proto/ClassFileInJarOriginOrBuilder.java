/*
 * Declares the typed read accessors that both the immutable message and its builder implement, so
 * callers can read the origin id, the archive id and the entry path from either one.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * Extending MessageOrBuilder also gives both implementations descriptor-based field access
 * alongside these typed getters.
 */
public interface ClassFileInJarOriginOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.android.tools.r8.keepradius.proto.ClassFileInJarOrigin)
    com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * The id of this origin.
   * </pre>
   *
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  int getId();

  /**
   * <pre>
   * The id of the jar archive in which this class is contained.
   * </pre>
   *
   * <code>int32 file_origin_id = 2;</code>
   * @return The fileOriginId.
   */
  int getFileOriginId();

  /**
   * <pre>
   * The entry (relative path) in the jar archive in which the class is contained.
   * </pre>
   *
   * <code>string entry = 3;</code>
   * @return The entry.
   */
  java.lang.String getEntry();
  /**
   * <pre>
   * The entry (relative path) in the jar archive in which the class is contained.
   * </pre>
   *
   * <code>string entry = 3;</code>
   * @return The bytes for entry.
   */
  com.android.tools.r8.com.google.protobuf.ByteString
      getEntryBytes();
}

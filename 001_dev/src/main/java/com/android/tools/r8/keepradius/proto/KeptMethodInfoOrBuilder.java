/*
 * Declares the read accessors that both KeptMethodInfo and its Builder implement, so callers can
 * read id, method reference id, file origin id and the kept_by list from either one without
 * building a message first.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * Builder reads reflect its current unbuilt state, including fields not yet copied into any
 * message.
 */
public interface KeptMethodInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.android.tools.r8.keepradius.proto.KeptMethodInfo)
    com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  int getId();

  /**
   * <code>int32 method_reference_id = 2;</code>
   * @return The methodReferenceId.
   */
  int getMethodReferenceId();

  /**
   * <code>int32 file_origin_id = 3;</code>
   * @return The fileOriginId.
   */
  int getFileOriginId();

  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @return A list containing the keptBy.
   */
  java.util.List<java.lang.Integer> getKeptByList();
  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @return The count of keptBy.
   */
  int getKeptByCount();
  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @param index The index of the element to return.
   * @return The keptBy at the given index.
   */
  int getKeptBy(int index);
}

/*
 * Declares the read-only view that both KeptClassInfo and its Builder implement, so code can read
 * id, class_reference_id, file_origin_id and kept_by from either without building first; kept_by
 * is exposed as a whole list, a count and an indexed element.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface KeptClassInfoOrBuilder extends
    MessageOrBuilder {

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
   * <code>int32 file_origin_id = 3;</code>
   * @return The fileOriginId.
   */
  int getFileOriginId();

  /**
   * <code>repeated int32 kept_by = 4;</code>
   * @return A list containing the keptBy.
   */
  List<Integer> getKeptByList();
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

/*
 * Declares the read accessors shared by TypeReferenceList and its Builder, so code can read the id
 * and the type reference id list from either a built message or one still being assembled. The
 * list getter returns boxed Integers, while getTypeReferenceIds(int) reads one element unboxed.
 */
package com.android.tools.r8.keepradius.proto;

public interface TypeReferenceListOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.android.tools.r8.keepradius.proto.TypeReferenceList)
    com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  int getId();

  /**
   * <code>repeated int32 type_reference_ids = 2;</code>
   * @return A list containing the typeReferenceIds.
   */
  java.util.List<Integer> getTypeReferenceIdsList();
  /**
   * <code>repeated int32 type_reference_ids = 2;</code>
   * @return The count of typeReferenceIds.
   */
  int getTypeReferenceIdsCount();
  /**
   * <code>repeated int32 type_reference_ids = 2;</code>
   * @param index The index of the element to return.
   * @return The typeReferenceIds at the given index.
   */
  int getTypeReferenceIds(int index);
}

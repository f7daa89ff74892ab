/*
 * Read-only view of a KeepRuleKeepRadius message or its builder. It holds an int id, a source
 * string also readable as bytes, and an int constraintsId. It also holds optional origin and keep
 * radius parts, each with a has-method, and a repeated list of KeepRuleTag tags.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * Tags are available both as KeepRuleTag constants and as raw wire numbers. The numeric forms keep
 * values that the enum does not name, and both forms share the same count and index range.
 */
public interface KeepRuleKeepRadiusOrBuilder extends
    com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

  /**
   * @return Whether the origin field is set.
   */
  boolean hasOrigin();
  /**
   * @return The origin.
   */
  com.android.tools.r8.keepradius.proto.TextFileOrigin getOrigin();
  /**
   * Reads the origin without building it when this view is a builder. Use hasOrigin to tell an
   * absent origin from an empty one.
   */
  com.android.tools.r8.keepradius.proto.TextFileOriginOrBuilder getOriginOrBuilder();

  /**
   * @return The id.
   */
  int getId();

  /**
   * @return The source.
   */
  java.lang.String getSource();
  /**
   * @return The bytes for source.
   */
  com.android.tools.r8.com.google.protobuf.ByteString
      getSourceBytes();

  /**
   * @return The constraintsId.
   */
  int getConstraintsId();

  /**
   * @return Whether the keepRadius field is set.
   */
  boolean hasKeepRadius();
  /**
   * @return The keepRadius.
   */
  com.android.tools.r8.keepradius.proto.KeepRadius getKeepRadius();
  /**
   * The keep radius read here exposes the four int lists declared by KeepRadiusOrBuilder. Use
   * hasKeepRadius to check that it is present.
   */
  com.android.tools.r8.keepradius.proto.KeepRadiusOrBuilder getKeepRadiusOrBuilder();

  /**
   * @return A list containing the tags.
   */
  java.util.List<com.android.tools.r8.keepradius.proto.KeepRuleTag> getTagsList();
  /**
   * @return The count of tags.
   */
  int getTagsCount();
  /**
   * @param index The index of the element to return.
   * @return The tags at the given index.
   */
  com.android.tools.r8.keepradius.proto.KeepRuleTag getTags(int index);
  /**
   * @return A list containing the enum numeric values on the wire for tags.
   */
  java.util.List<java.lang.Integer>
  getTagsValueList();
  /**
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of tags at the given index.
   */
  int getTagsValue(int index);
}

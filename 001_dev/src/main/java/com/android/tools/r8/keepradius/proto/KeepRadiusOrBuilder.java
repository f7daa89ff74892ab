/*
 * Read-only accessors shared by the KeepRadius message and its builder, so code can inspect either
 * one without building it. It exposes four repeated int32 lists: class keep radius, subsumed-by,
 * method keep radius and field keep radius. Each list can be read three ways: as a whole list, as
 * a count, or one element at a time.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * For every list, valid indexes run from 0 to the matching count minus 1, and an empty list
 * reports a count of 0.
 */
public interface KeepRadiusOrBuilder extends
    com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

  /**
   * @return A list containing the classKeepRadius.
   */
  java.util.List<java.lang.Integer> getClassKeepRadiusList();
  /**
   * @return The count of classKeepRadius.
   */
  int getClassKeepRadiusCount();
  /**
   * @param index The index of the element to return.
   * @return The classKeepRadius at the given index.
   */
  int getClassKeepRadius(int index);

  /**
   * @return A list containing the subsumedBy.
   */
  java.util.List<java.lang.Integer> getSubsumedByList();
  /**
   * @return The count of subsumedBy.
   */
  int getSubsumedByCount();
  /**
   * @param index The index of the element to return.
   * @return The subsumedBy at the given index.
   */
  int getSubsumedBy(int index);

  /**
   * @return A list containing the methodKeepRadius.
   */
  java.util.List<java.lang.Integer> getMethodKeepRadiusList();
  /**
   * @return The count of methodKeepRadius.
   */
  int getMethodKeepRadiusCount();
  /**
   * @param index The index of the element to return.
   * @return The methodKeepRadius at the given index.
   */
  int getMethodKeepRadius(int index);

  /**
   * @return A list containing the fieldKeepRadius.
   */
  java.util.List<java.lang.Integer> getFieldKeepRadiusList();
  /**
   * @return The count of fieldKeepRadius.
   */
  int getFieldKeepRadiusCount();
  /**
   * @param index The index of the element to return.
   * @return The fieldKeepRadius at the given index.
   */
  int getFieldKeepRadius(int index);
}

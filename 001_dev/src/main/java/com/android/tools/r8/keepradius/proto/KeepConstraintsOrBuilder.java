/*
 * Declares the read-only accessors that both KeepConstraints and its Builder provide, so callers
 * can read the id and constraints from either one. Constraints can be read as KeepConstraint
 * values, where unknown numbers appear as UNRECOGNIZED, or as the raw numeric values on the wire.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * In both implementations these accessors read the same stored int list, so getConstraints(i) and
 * getConstraintsValue(i) refer to the same element.
 */
public interface KeepConstraintsOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>int32 id = 1;</code>
   */
  int getId();

  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepConstraint constraints = 2;</code>
   * @return A list containing the constraints.
   */
  List<KeepConstraint> getConstraintsList();
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepConstraint constraints = 2;</code>
   * @return The count of constraints.
   */
  int getConstraintsCount();
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepConstraint constraints = 2;</code>
   * @param index The index of the element to return.
   * @return The constraints at the given index.
   */
  KeepConstraint getConstraints(int index);
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepConstraint constraints = 2;</code>
   * @return A list containing the enum numeric values on the wire for constraints.
   */
  List<Integer>
  getConstraintsValueList();
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepConstraint constraints = 2;</code>
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of constraints at the given index.
   */
  int getConstraintsValue(int index);
}

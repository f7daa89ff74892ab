/*
 * An attribute whose value is always AttributeValue.DEFAULT. Its type is built once from the class
 * reference in the static initializer and shared by every instance, and equality and hashing use
 * only the value.
 */
package com.android.tools.r8.internal;

import java.util.ArrayList;

public final class MutableAttribute extends AttributeBase {

  public static final AttributeType MUTABLE_ATTRIBUTE_TYPE;
  public final AttributeValue value;

  public MutableAttribute() {
    super(MUTABLE_ATTRIBUTE_TYPE, AttributeValue.DEFAULT);
    this.value = AttributeValue.DEFAULT;
  }

  @Override
  public final boolean equals(Object o) {
    // Equal when both are MutableAttribute instances whose values match under
    // EqualityHelper.areEqual.
    return o == this || (o instanceof MutableAttribute && EqualityHelper.areEqual(value, ((MutableAttribute) o).value));
  }

  @Override
  public final int hashCode() {
    return value.hashCode() * 50653;
  }

  @Override
  public final String toString() {
    // Passes an empty list with the MutableAttribute{ prefix and } suffix, so no field values are
    // listed.
    return CollectionFormatting.joinToString(new ArrayList(), ", ", "MutableAttribute{", "}", null, 56);
  }

  static {
    ClassReference type = SharedHelpers.classReference(ReflectionSupport.FACTORY, MutableAttribute.class);
    MUTABLE_ATTRIBUTE_TYPE = new AttributeType(type);
  }
}

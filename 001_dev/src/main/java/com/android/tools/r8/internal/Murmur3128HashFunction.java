/*
 * A hash-function value object for 128-bit Murmur3 with seed zero. All instances are equal and
 * share one class-based hash code, and toString gives a fixed label.
 */
package com.android.tools.r8.internal;

import java.io.Serializable;

public final class Murmur3128HashFunction extends BaseHashFunction implements Serializable {

  public static final int seed;

  static {
    seed = 0;
    // Reading the field makes sure HashingSupport is initialized first.
    int ignored = HashingSupport.baseValue;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof Murmur3128HashFunction) {
      // Any two instances count as the same function because they carry no state.
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Murmur3128HashFunction.class.hashCode();
  }

  @Override
  public final String toString() {
    return "Hashing.murmur3_128(0)";
  }
}

/*
 * Base of an immutable set family with static factories. The factories pick a shared empty
 * instance for zero elements, an fn3 for one, an h31 for enum contents, and otherwise a builder
 * sized by an expected count. g(int) computes a power-of-two table size kept under a 0.7 load.
 * a(Collection) avoids copying when the source is already a suitable ImmutableSet. Equality
 * follows the Set contract, comparing size and containment.
 */
package com.android.tools.r8.internal;

import java.math.RoundingMode;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends a31 implements Set {

  public static final int e = 0;

  public static ImmutableSet a(
      final Object e1, final Object e2, final Object e3, final Object e4, final Object e5,
          final Object e6, final Object... others) {
    xr3.a("the total number of elements must fit in an int",
        others.length <= 2147483641);
    // The six fixed arguments fill slots 0 to 5, and the varargs follow from slot 6.
    final Object[] array = new Object[others.length + 6];
    array[0] = e1;
    array[1] = e2;
    array[2] = e3;
    array[3] = e4;
    array[4] = e5;
    array[5] = e6;
    System.arraycopy(others, 0, array, 6, others.length);
    return b(array.length, array.length, array);
  }

  public static ImmutableSet b(int n, final int expectedSize, final Object... contents) {
    switch (n) {
      case 0:
        // With no elements the shared aa3.l instance is returned, and with one element an fn3 is
        // returned, so the builder runs only for two or more.
        return aa3.l;
      case 1:
        final Object onlyElement = contents[0];
        return new fn3(onlyElement);
      default:
        o41 ourBuilder = new n41(expectedSize);
        for (int i = 0; i < n; i++) {
          Object element = contents[i];
          // Calling getClass on a null element throws NullPointerException, which rejects null
          // contents before they reach the builder.
          element.getClass();
          ourBuilder = ourBuilder.a(element);
        }
        return ourBuilder.c().a();
    }
  }

  public static h41 g() {
    return new h41(0);
  }

  @Override public boolean equals(final Object object) {
    if (object == this) return true;
    // The hash code mismatch shortcut applies only when both sides are h31 instances, where h()
    // returns true.
    if (object instanceof ImmutableSet
        && h()
        && ((ImmutableSet) object).h()
        && hashCode() != object.hashCode()) return false;
    if (this == object) return true;
    if (!(object instanceof Set)) return false;
    Set o = (Set) object;
    // A set that cannot hold or compare these elements makes containsAll throw, and both such
    // exceptions mean not equal.
    try {
      return size() == o.size() && containsAll(o);
    }
    catch (NullPointerException ignored) {
      return false;
    }
    catch (ClassCastException ignored) {
      return false;
    }
  }

  public boolean h() {
    return this instanceof h31;
  }

  @Override public int hashCode() {
    return vk3.a(this);
  }

  /**
   * Returns the smallest power of two at least twice the highest one bit of size-1 whose 70% still
   * covers the size. Size 10 gives 16, since 16*0.7=11.2 ≥ 10, and size 12 doubles to 32. Very
   * large sizes are capped at 2^30.
   */
  public static int g(final int size) {
    int capacity = Math.max(size, 2);
    if (capacity < 751619276) {
      int result = Integer.highestOneBit(capacity - 1) << 1;
      while (result * 0.7 < capacity) {
        result <<= 1;
      }
      return result;
    }
    else {
      xr3.a("collection too large", capacity < 1073741824);
      return 1073741824;
    }
  }

  public static ImmutableSet a(final Collection source) {
    if (source instanceof ImmutableSet && !(source instanceof SortedSet)) {
      ImmutableSet existing = (ImmutableSet) source;
      // An existing instance is reused only when it is not a SortedSet and f() is false, and in
      // every other case the contents are copied.
      if (!existing.f()) return existing;
    }
    else if (source instanceof EnumSet) {
      // Copying first means later changes to the source cannot affect the result.
      EnumSet set = EnumSet.copyOf((EnumSet) source);
      switch (set.size()) {
        case 0:
          return aa3.l;
        case 1:
          Enum singleton = (Enum) jw1.a(set);
          return new fn3(singleton);
        default:
          return new h31(set);
      }
    }
    final Object[] array = source.toArray();
    // A Set source has no duplicates, so its length doubles as the expected size.
    if (source instanceof Set)
      return b(array.length, array.length, array);
    else {
      // Expected size is the square root of the element count, rounded up, but at least 4.
      final int length = array.length;
      RoundingMode mode = RoundingMode.CEILING;
      ez.a(length, "x");
      int root = (int) Math.sqrt(length);
      switch (mode) {
        case UNNECESSARY:
          if (root * root != length) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
          }
          break;
        case DOWN:
        case FLOOR:
          break;
        case UP:
        case CEILING:
          // Shifting right by 31 yields 1 only when root*root - length is negative, which rounds
          // the floor square root up. Length 10 gives root 3, 9-10 < 0, so root becomes 4. Length
          // 50 gives 7, which becomes 8.
          root += (root * root - length) >>> 31;
          break;
        case HALF_DOWN:
        case HALF_UP:
        case HALF_EVEN:
          root += (root * root + root - length) >>> 31;
          break;
        default:
          throw new AssertionError();
      }
      return b(length, Math.max(4, root), array);
    }
  }
}

/*
 * Growable list of primitive longs. Element i sits in d[i], and only the first e slots are
 * meaningful, so e is the size and d.length the capacity. Insertions call l to grow d before
 * shifting with System.arraycopy. Removals shift left and decrement e without clearing the freed
 * slots. Index-checked getters throw IndexOutOfBoundsException only for an index at or past the
 * size; a negative index fails on the array access instead.
 */
package com.android.tools.r8.internal;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.PrimitiveIterator;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.function.LongConsumer;

public final class LongArrayList extends f1
  implements RandomAccess, Cloneable, Serializable {

  private static final boolean assertionsDisabled = true;
  /**
   * The backing array may be larger than the size, and slots from e onward hold leftover values.
   */
  public transient long[] d;
  public int e;

  public LongArrayList(final long[] d) {
    this.d = d;
  }

  /**
   * Copies second elements, starting at index in this list, into value starting at first.
   */
  @Override public void a(final int index, final int first, final int second, final long[] value) {
    m9.b(value.length, first, second);
    System.arraycopy(d, index, value, first, second);
  }

  /**
   * Inserts at index. For example, with e=3 and index=1 the copy moves slots 1..2 to 2..3, and
   * then slot 1 takes the value.
   */
  @Override public void a(final int index, final long value) {
    g(index);
    // Capacity is ensured before the shift, because the arraycopy writes one slot past the current
    // size.
    l(this.e + 1);
    if (index != e) {
      long[] d = this.d;
      System.arraycopy(d, index, d, index + 1, e - index);
    }
    d[index] = value;
    e++;
    if (!assertionsDisabled) {
      if (e <= d.length) {
        // pass
      } else {
        throw new AssertionError();
      }
    }
  }

  @Override public boolean add(final long value) {
    l(this.e + 1);
    d[e++] = value;
    if (!assertionsDisabled) {
      if (e <= d.length) {
        // pass
      } else {
        throw new AssertionError();
      }
    }
    return true;
  }

  /**
   * Removes only the first occurrence, found by c, and returns false when the value is absent.
   */
  @Override public boolean a(final long v) {
    final int index = c(v);
    if (index == -1) return false;
    k(index);
    if (!assertionsDisabled) {
      if (e <= d.length) {
        // pass
      } else {
        throw new AssertionError();
      }
    }
    return true;
  }

  /**
   * Removes the half-open range [from, to). For example, with e=5, from=1 and to=3, slots 3..4
   * move down to 1..2 and e becomes 3.
   */
  @Override public void a(final int from, final int to) {
    m9.a(e, from, to);
    long[] d = this.d;
    System.arraycopy(d, to, d, from, e - to);
    e -= to - from;
  }

  /**
   * Overwrites numRemoved existing elements starting at index with values[0..numRemoved) and
   * leaves the size unchanged. With e=4, index=2 and numRemoved=3 this throws, because 5 > 4.
   */
  @Override public void a(final int index, final int numRemoved, final long[] values) {
    g(index);
    m9.b(values.length, 0, numRemoved);
    if (index + numRemoved > e) {
      throw new IndexOutOfBoundsException(
          new StringBuilder().append("End index (").append(index + numRemoved)
              .append(") is greater than list size (").append(e).append(")").toString());
    }
    System.arraycopy(values, 0, d, index, numRemoved);
  }

  /**
   * Inserts every element of the collection at index, shifting the tail right by its size. An
   * empty collection returns false and changes nothing.
   */
  @Override public boolean a(int index, final s32 collection) {
    if (collection instanceof f1) {
      f1 list = (f1) collection;
      g(index);
      int size = list.size();
      if (size == 0) {
        return false;
      }
      l(this.e + size);
      long[] d = this.d;
      System.arraycopy(d, index, d, index + size, this.e - index);
      // For f1 sources, this bulk copy writes the source's elements straight into the gap opened
      // above.
      list.a(0, index, size, this.d);
      this.e += size;
      if (!assertionsDisabled) {
        if (this.e <= this.d.length) {
          // pass
        } else {
          throw new AssertionError();
        }
      }
      return true;
    }
    g(index);
    int size = collection.size();
    if (size == 0) {
      return false;
    }
    l(e + size);
    long[] d = this.d;
    System.arraycopy(d, index, d, index + size, this.e - index);
    PrimitiveIterator.OfLong iterator = collection.iterator_2();
    // The size grows before the gap is filled. The loop counts down the collection's reported
    // size, so the collection must yield at least that many longs.
    e += size;
    while (size-- != 0) {
      this.d[index++] = iterator.nextLong();
    }
    if (!assertionsDisabled) {
      if (this.e <= this.d.length) {
        // pass
      } else {
        throw new AssertionError();
      }
    }
    return true;
  }

  /**
   * Only the first e slots are passed to bz0. A null comparator selects a different bz0 overload
   * than a non-null one.
   */
  @Override public void a(u32 comparator) {
    long[] d = this.d;
    int size = e;
    if (comparator == null) {
      bz0.a(d, size);
    } else {
      bz0.a(d, 0, size, comparator, null);
    }
  }

  public LongArrayList() {
    this.d = new long[2];
  }

  @Override public void b(u32 comparator) {
    long[] d = this.d;
    int size = e;
    if (comparator == null) {
      bz0.a(d, size);
    } else {
      bz0.a(d, 0, size, comparator);
    }
  }

  /**
   * Replaces the element and returns the value it held before.
   */
  @Override public long b(final int index, final long value) {
    if (index >= e) {
      throw new IndexOutOfBoundsException(
          new StringBuilder().append("Index (").append(index)
              .append(") is greater than or equal to list size (").append(e).append(")")
              .toString());
    }
    final long[] a = this.d;
    final long old = a[index];
    a[index] = value;
    return old;
  }

  /**
   * Linear search that returns the first matching index, or -1. d below scans from the end and
   * returns the last match.
   */
  @Override public int c(final long value) {
    for (int i = 0; i < this.e; i++) {
      if (value == this.d[i]) return i;
    }
    return -1;
  }

  /**
   * Only the size is reset. The array keeps its capacity and its old values.
   */
  @Override public void clear() {
    e = 0;
    if (!assertionsDisabled) {
      if (d.length >= 0) {
        // pass
      } else {
        throw new AssertionError();
      }
    }
  }

  @Override public Object clone() {
    long[] d = this.d;
    int size = e;
    // Only the live prefix is copied, so the clone's capacity equals its size. An empty list gets
    // the shared bz0.e array instead.
    LongArrayList p = new LongArrayList(size == 0 ? bz0.e : Arrays.copyOf(d, size));
    p.e = this.e;
    return p;
  }

  /**
   * Removes every element the filter matches by compacting survivors in place and keeping their
   * order. For example, [1,2,3,4] with a filter matching evens ends with j=2, leaving [1,3].
   */
  @Override public boolean c(final s32 filter) {
    final long[] elements = this.d;
    int j = 0;
    for (int i = 0; i < e; i++) {
      if (!filter.b(elements[i])) {
        elements[j++] = elements[i];
      }
    }
    final boolean modified = e != j;
    this.e = j;
    return modified;
  }

  /**
   * Lexicographic order by Long.compare, where a proper prefix sorts first. [1,2] against [1,2,3]
   * runs out of shared slots with i=2 < 3 and returns -1.
   */
  @Override public int compareTo(Object o) {
    List list = (List) o;
    if (list instanceof LongArrayList) {
      LongArrayList other = (LongArrayList) list;
      int size = e;
      int otherSize = other.e;
      long[] elements = d;
      long[] otherElements = other.d;
      // Lists that share the same array and size are equal without scanning.
      if (elements != otherElements || size != otherSize) {
        int i;
        for (i = 0; i < size && i < otherSize; i++) {
          int cmp = Long.compare(elements[i], otherElements[i]);
          if (cmp != 0) {
            return cmp;
          }
        }
        if (i < otherSize) {
          return -1;
        }
        if (i < size) {
          return 1;
        }
      }
      return 0;
    }
    else if (list instanceof o32) {
      o32 subList = (o32) list;
      // The sublist does the comparison against this list, so its result is negated to keep this
      // list's perspective.
      return -subList.a((List) this);
    }
    else {
      return super.a(list);
    }
  }

  @Override public int d(final long value) {
    for (int i = e; i-- != 0; ) {
      if (value == this.d[i]) return i;
    }
    return -1;
  }

  @Override public boolean equals(final Object o) {
    if (o == this) return true;
    if (o == null || !(o instanceof List)) return false;
    if (o instanceof LongArrayList) {
      LongArrayList other = (LongArrayList) o;
      if (other == this) return true;
      final int size = this.e;
      if (size != other.e) return false;
      final long[] i = this.d, okey = other.d;
      if (i == okey) return size == e;
      for (int a = size; a-- != 0; ) if (i[a] != okey[a]) return false;
      return true;
    }
    if (o instanceof o32) {
      o32 other = (o32) o;
      // Equality against an o32 is decided by that object's equals.
      return other.equals(this);
    }
    return super.equals(o);
  }

  @Override public void forEach(final LongConsumer action) {
    for (int i = 0; i < e; i++) {
      action.accept(d[i]);
    }
  }

  @Override public long getLong(final int index) {
    if (index >= e) {
      throw new IndexOutOfBoundsException(
          new StringBuilder().append("Index (").append(index)
              .append(") is greater than or equal to list size (").append(e).append(")")
              .toString());
    }
    return this.d[index];
  }

  @Override public boolean isEmpty() {
    return e == 0;
  }

  @Override public g42 j_3(final int index) {
    g(index);
    return new k32(this, index);
  }

  @Override public long k(final int index) {
    if (index >= e) {
      throw new IndexOutOfBoundsException(
          new StringBuilder().append("Index (").append(index)
              .append(") is greater than or equal to list size (").append(this.e).append(")")
              .toString());
    }
    // The removed value is read before the tail shifts left over its slot.
    final long old = this.d[index];
    this.e--;
    if (index != this.e)
      System.arraycopy(this.d, index + 1, this.d, index, this.e - index);
    if (!assertionsDisabled) {
      if (e <= d.length) {
        // pass
      } else {
        throw new AssertionError();
      }
    }
    return old;
  }

  // Grows the backing array by half its length, or to at least 10 when it is the shared empty array.
  public void l(final int capacity) {
    // Growth happens only when capacity exceeds the current length. For example, length 4 and
    // capacity 5 gives max(min(4+2, 2147483639), 5) = 6.
    if (capacity > this.d.length) {
      final int newLength;
      if (this.d != bz0.f) {
        newLength = (int) Math.max(
            Math.min((long) this.d.length + (this.d.length >> 1), 2147483639L),
            capacity);
      }
      else if (capacity < 10) {
        newLength = 10;
      }
      else {
        newLength = capacity;
      }
      final long[] t = this.d;
      int n = e;
      long[] l = new long[newLength];
      System.arraycopy(t, 0, l, 0, n);
      this.d = l;
      if (!assertionsDisabled) {
        if (this.e <= newLength) {
          // pass
        } else {
          throw new AssertionError();
        }
      }
    }
  }

  @Override public ListIterator listIterator(final int index) {
    g(index);
    return new k32(this, index);
  }

  @Override public int size() {
    return e;
  }

  @Override public Spliterator spliterator() {
    return new l32(this, 0, e, false);
  }

  @Override public List subList(final int from, final int to) {
    // Requesting the full range returns this list itself, not a view.
    if (from == 0 && to == e) return this;
    g(from);
    g(to);
    if (from > to)
      throw new IndexOutOfBoundsException(
          new StringBuilder().append("Start index (").append(from)
              .append(") is greater than end index (").append(to).append(")")
              .toString());
    return new o32(this, from, to);
  }
}

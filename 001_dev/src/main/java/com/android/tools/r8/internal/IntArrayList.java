/*
 * A growable list of primitive ints backed by a public array, where only the first size slots hold
 * live values and the array length is the capacity. Every insertion goes through ensureCapacity
 * before writing, and removals shift the tail left without clearing the slots past size. Bulk
 * inserts make room by shifting the tail right and then fill the gap from the source. Comparison
 * and equality take a direct array path when the other side is also an IntArrayList, and defer to
 * IntArraySubList or the superclass otherwise.
 */
package com.android.tools.r8.internal;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.PrimitiveIterator;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.function.IntConsumer;

public final class IntArrayList extends com.android.tools.r8.it.unimi.dsi.fastutil.ints.a
    implements RandomAccess, Cloneable, Serializable {

  /**
   * Backing storage; entries at index size and above are stale leftovers and are never read as
   * list values.
   */
  public transient int[] elements;
  public int size;

  public IntArrayList() {
    // The default empty array is told apart from EMPTY_ARRAY by ensureCapacity, so the first
    // growth here reserves at least 10 slots.
    this.elements = IntArraySupport.DEFAULT_EMPTY_ARRAY;
  }

  // Wraps the given array without copying it; the size starts at zero.
  public IntArrayList(int[] array, int n) {
    this.elements = array;
  }

  public IntArrayList(int n) {
    initArray(n);
  }

  public IntArrayList(int[] array) {
    super();
    int n = array.length;
    initArray(n);
    System.arraycopy(array, 0, this.elements, 0, n);
    this.size = n;
  }

  public IntArrayList(IntValueSource source) {
    // An IntArrayList source is copied directly from its array, trimmed to its live size, so the
    // new capacity equals the element count.
    if ((Object) source instanceof IntArrayList) {
      IntArrayList other = (IntArrayList) (Object) source;
      int[] ints = other.elements;
      int n = other.size;
      if (n == 0) {
        this.elements = IntArraySupport.EMPTY_ARRAY;
      } else {
        this.elements = Arrays.copyOf(ints, n);
      }
      // Works for both branches: EMPTY_ARRAY gives 0, and the trimmed copy's length is exactly the
      // source size.
      this.size = this.elements.length;
    } else {
      initArray(source.size());
      // Lists copy their elements in one bulk call, and any other source is drained through its
      // iterator, which sets size to the number of values read.
      if (source instanceof IntValueList) {
        ((IntValueList) source).getElements(0, 0, this.size = source.size(), this.elements);
      } else {
        this.size = IntIteratorSupport.drainInto(source.intIterator(), this.elements);
      }
    }
  }

  public final void initArray(int capacity) {
    if (capacity < 0) {
      throw new IllegalArgumentException(SharedHelpers.message(capacity, "Initial capacity (", ") is negative"));
    }
    // A zero capacity shares EMPTY_ARRAY, which later grows to exactly the requested size, because
    // half of length 0 adds nothing.
    if (capacity == 0) {
      this.elements = IntArraySupport.EMPTY_ARRAY;
      return;
    }
    this.elements = new int[capacity];
  }

  @Override
  public final int[] toIntArray(int[] target) {
    // A target that is too short is replaced by a longer copy, so callers must use the returned
    // array; slots in a longer target past size are left untouched.
    if (target.length < this.size) target = Arrays.copyOf(target, this.size);
    System.arraycopy(this.elements, 0, target, 0, this.size);
    return target;
  }

  // Grows by half of the current length; the shared default empty array grows to at least 10.
  public final void ensureCapacity(int n) {
    int[] grown;
    if (n > this.elements.length) {
      // Example: length 10 and n 11 gives max(min(10 + 5, 2147483639), 11) = 15, and a request of
      // 40 from length 10 gives 40 because it beats the half-step growth.
      if (this.elements != IntArraySupport.DEFAULT_EMPTY_ARRAY) n = (int) Math.max(
              Math.min((long) this.elements.length + (this.elements.length >> 1), (long) 2147483639), (long) n);
      else if (n < 10) n = 10;
      grown = new int[n];
      // Only the live prefix is copied into the new array, so stale slots past size are dropped.
      System.arraycopy(this.elements, 0, grown, 0, size);
      this.elements = grown;
    }
  }

  @Override
  public final int lastIndexOf(int n) {
    int r = this.size;
    while (r-- != 0) if (n == this.elements[r]) return r;
    return -1;
  }

  @Override
  public final void clear() {
    // Only the size is reset; the array and its capacity are kept for reuse.
    this.size = 0;
  }

  @Override
  public final int compareTo(Object object) {
    List list = (List) object;
    if (list instanceof IntArrayList) {
      IntArrayList intArrayList = (IntArrayList) list;
      int thisSize = this.size;
      int otherSize = intArrayList.size;
      int[] ints = this.elements;
      int[] ints2 = intArrayList.elements;
      // Two lists sharing one array at the same size are equal without a scan.
      if (ints != ints2 || thisSize != otherSize) {
        int i;
        // Lexicographic order: [1, 2] against [1, 2, 3] matches on the shared prefix, so i ends at
        // 2, which is less than 3, and the result is -1.
        for (i = 0; i < thisSize && i < otherSize; i++) {
          int compare = Integer.compare(ints[i], ints2[i]);
          if (compare != 0) {
            return compare;
          }
        }
        if (i < otherSize) return -1;
        if (i < thisSize) return 1;
      }
      return 0;
    } else if (list instanceof IntArraySubList) {
      // The sub-list compares itself against this list, so its result is negated to keep the sign
      // from this list's point of view.
      return -((IntArraySubList) list).compareToList((List) this);
    } else {
      return super.a(list);
    }
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) return true;
    if (object == null || !(object instanceof List)) {
      return false;
    }
    if (!(object instanceof IntArrayList)) {
      return object instanceof IntArraySubList ? ((IntArraySubList) object).equals(this) : super.equals(object);
    }
    IntArrayList l = (IntArrayList) object;
    if (l != this) {
      int size = this.size;
      int otherSize = l.size;
      // Different sizes are never equal; with equal sizes the elements are compared from the last
      // index down.
      if (size == otherSize) {
        int[] ints = this.elements;
        int[] ints2 = l.elements;
        if (ints != ints2 || size != otherSize) {
          while (size-- != 0) if (ints[size] != ints2[size]) return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  public final int indexOf(int n) {
    for (int i = 0; i < this.size; i++) {
      if (n == this.elements[i]) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final int removeAt(int n) {
    if (n >= this.size) {
      throw new IndexOutOfBoundsException(
              SharedHelpers.startMessage(n, "Index (", ") is greater than or equal to list size (")
                      .append(this.size).append(")").toString());
    }
    int[] ints = this.elements;
    int n2 = ints[n];
    int newSize = this.size - 1;
    this.size = newSize;
    // Removing the last element needs no shift. Example: [5, 6, 7] with removeAt(0) copies two
    // values left, giving a live [6, 7] with size 2, and returns 5.
    if (n != newSize) {
      System.arraycopy(ints, n + 1, ints, n, newSize - n);
    }
    return n2;
  }

  @Override
  public final void forEach(IntConsumer intConsumer) {
    for (int i = 0; i < this.size; i++) intConsumer.accept(this.elements[i]);
  }

  @Override
  public final int getInt(int n) {
    if (n >= this.size) {
      throw new IndexOutOfBoundsException(
              SharedHelpers.startMessage(n, "Index (", ") is greater than or equal to list size (")
                      .append(this.size).append(")").toString());
    }
    return this.elements[n];
  }

  @Override
  public final boolean isEmpty() {
    return this.size == 0;
  }

  @Override
  public final IntValueListIterator intListIterator(int n) {
    g(n);
    return new IntArrayListIterator(this, n);
  }

  @Override
  public final ListIterator listIterator(int n) {
    g(n);
    return new IntArrayListIterator(this, n);
  }

  @Override
  public final Spliterator spliterator() {
    return new IntArrayListSpliterator(this, 0, this.size, false);
  }

  @Override
  public final int size() {
    return this.size;
  }

  @Override
  public final List subList(int from, int to) {
    // The full range returns this list itself, so changes through the result affect this list
    // directly.
    if (from == 0 && to == this.size) {
      return this;
    }
    g(from);
    g(to);
    if (from > to) {
      throw new IndexOutOfBoundsException("Start index (" + from + ") is greater than end index (" + to + ")");
    }
    return new IntArraySubList(this, from, to);
  }

  @Override
  public final boolean removeValue(int n) {
    // Only the first occurrence is removed.
    int h = indexOf(n);
    if (h == -1) return false;
    removeAt(h);
    return true;
  }

  public final boolean addAll(int n, IntValueList list) {
    g(n);
    int size = list.size();
    if (size == 0) {
      return false;
    }
    // Capacity is ensured before the tail shift, because the shift writes past the old size.
    ensureCapacity(this.size + size);
    int[] ints = this.elements;
    // Example: [1, 2, 3] with [9, 8] inserted at 1 shifts [2, 3] to indexes 3 and 4, and
    // getElements then fills indexes 1 and 2, giving [1, 9, 8, 2, 3].
    System.arraycopy(ints, n, ints, n + size, this.size - n);
    list.getElements(0, n, size, this.elements);
    this.size += size;
    return true;
  }

  @Override
  public final boolean addAll(int n, IntValueCollection collection) {
    if (collection instanceof IntValueList) {
      return addAll(n, (IntValueList) collection);
    }
    g(n);
    int size2 = collection.size();
    if (size2 != 0) {
      ensureCapacity(this.size + size2);
      int[] ints2 = this.elements;
      System.arraycopy(ints2, n, ints2, n + size2, this.size - n);
      PrimitiveIterator.OfInt iterator = collection.intIterator();
      // The size is raised before the fill, so the iterator must produce at least size2 values.
      this.size += size2;
      while (size2-- != 0) {
        this.elements[n] = iterator.nextInt();
        n++;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void clear(int n, int n2) {
    // Removes the range from n up to n2, not including n2. Example: size 5 with clear(1, 3) moves
    // the two values at 3 and 4 down to 1 and 2 and leaves size 3.
    RangeChecks.checkFromTo(this.size, n, n2);
    System.arraycopy(this.elements, n2, this.elements, n, this.size - n2);
    this.size -= n2 - n;
  }

  @Override
  public final int set(int i, int i2) {
    if (i >= this.size) {
      throw new IndexOutOfBoundsException(
              SharedHelpers.startMessage(i, "Index (", ") is greater than or equal to list size (")
                      .append(this.size).append(")").toString());
    }
    int[] ints = this.elements;
    int n = ints[i];
    ints[i] = i2;
    return n;
  }

  @Override
  public final boolean add(int n) {
    // The value goes into the slot at the old size, and then the size is raised.
    ensureCapacity(this.size + 1);
    int[] ints = this.elements;
    int i = this.size;
    this.size = i + 1;
    ints[i] = n;
    return true;
  }

  @Override
  public final boolean removeAll(IntValueCollection collection) {
    int n = 0;
    // Kept values are packed toward the front in their original order, with n as the write
    // position that never runs ahead of i.
    for (int i = 0; i < this.size; i++) {
      if (!collection.containsValue(this.elements[i])) {
        this.elements[n++] = this.elements[i];
      }
    }
    // Returns true only when at least one value was dropped.
    boolean changed = this.size != n;
    this.size = n;
    return changed;
  }

  @Override
  public final void sort(IntValueComparator comparator) {
    int[] ints = this.elements;
    int n = this.size;
    // A null comparator sorts in natural int order; a given comparator uses the stable sort in
    // sort and the plain sort in unstableSort.
    if (comparator == null) {
      IntArraySupport.sort(ints, n);
    } else {
      IntArraySupport.stableSort(ints, 0, n, comparator, null);
    }
  }

  @Override
  public final void setElements(int start, int length, int[] source) {
    g(start);
    RangeChecks.checkOffsetLength(source.length, 0, length);
    int end = start + length;
    // setElements only overwrites existing positions and never grows the list, so a range that
    // ends past size is rejected.
    if (end > this.size)
      throw new IndexOutOfBoundsException(
              SharedHelpers.startMessage(end, "End index (", ") is greater than list size (")
                      .append(this.size).append(")").toString());
    System.arraycopy(source, 0, this.elements, start, length);
  }

  @Override
  public final void getElements(int sourcePos, int destPos, int len, int[] dest) {
    // Only the destination range is checked here; the source range is bounded only by the backing
    // array.
    RangeChecks.checkOffsetLength(dest.length, destPos, len);
    System.arraycopy(this.elements, sourcePos, dest, destPos, len);
  }

  @Override
  public final void add(int n, int n2) {
    g(n);
    ensureCapacity(this.size + 1);
    // Inserting at the end needs no shift; otherwise the tail moves right by one to free slot n.
    if (n != this.size) System.arraycopy(this.elements, n, this.elements, n + 1, this.size - n);
    this.elements[n] = n2;
    this.size++;
  }

  @Override
  public final void unstableSort(IntValueComparator comparator) {
    int[] ints = this.elements;
    int n = this.size;
    if (comparator == null) {
      IntArraySupport.sort(ints, n);
    } else {
      IntArraySupport.sort(ints, 0, n, comparator);
    }
  }

  @Override
  public final Object clone() {
    int[] array = this.elements;
    int n = this.size;
    // Only the live prefix is copied, so the clone's capacity equals its size. The wrapping
    // constructor leaves the size at zero, so it is set on the next line.
    IntArrayList intArrayList = new IntArrayList(n == 0 ? IntArraySupport.EMPTY_ARRAY : Arrays.copyOf(array, n), 0);
    intArrayList.size = this.size;
    return intArrayList;
  }
}

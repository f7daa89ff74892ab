/*
 * Presents one of two list types as a splittable index range, forwarding size, element reads and
 * sub-ranges to the wrapped collection according to kind.
 */
package com.android.tools.r8.internal;

import java.util.AbstractCollection;

public final class ObjectListWrapper extends IndexBasedRange {
    public final AbstractCollection collection;
    // Selects which list implementation backs this range.
    public final byte kind;

    public ObjectListWrapper(AbstractCollection collection, byte kind) {
        super(0);
        this.kind = kind;
        this.collection = collection;
    }

    public ObjectListWrapper(AbstractCollection collection, int from, int to, byte kind) {
        super(from, to);
        this.kind = kind;
        this.collection = collection;
    }

    @Override
    public final int size2() {
        // Any non-zero kind selects the d cast and zero selects b; a collection of the other type
        // fails with ClassCastException.
        if(this.kind != 0) {
            return ((com.android.tools.r8.it.unimi.dsi.fastutil.objects.d) this.collection).size();
        } else {
            return ((com.android.tools.r8.it.unimi.dsi.fastutil.objects.b) this.collection).size();
        }
    }

    @Override
    public final Object get2(int index) {
        if(this.kind != 0) {
            return ((com.android.tools.r8.it.unimi.dsi.fastutil.objects.d) this.collection).get(index);
        } else {
            return ((com.android.tools.r8.it.unimi.dsi.fastutil.objects.b) this.collection).get(index);
        }
    }

    @Override
    public final SplittableRange subList(int from, int to) {
        // The new range keeps the same collection with its kind normalized to 1 or 0. For example,
        // a wrapper built with kind 7 yields sub-ranges of kind 1 that still read through d.
        if(this.kind != 0) {
            return new ObjectListWrapper((com.android.tools.r8.it.unimi.dsi.fastutil.objects.d) this.collection, from, to, (byte) 1);
        }
        return new ObjectListWrapper((com.android.tools.r8.it.unimi.dsi.fastutil.objects.b) this.collection, from, to, (byte) 0);
    }
}

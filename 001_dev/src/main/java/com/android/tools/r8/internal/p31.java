/*
 * A collection view whose behaviour is chosen by the kind byte given to the constructor. Every
 * overridden method switches on that kind. Kind 0 iterates the entry set of the map held by the
 * g31 behind i and otherwise falls back to the superclass. Kinds 1 and 2 route iteration and
 * forEach through b(). Kind 2 also takes its hash code from the t93 it wraps and reports true from
 * h(). k() casts the shared field i to the type that matches the kind, so a kind paired with the
 * wrong view throws ClassCastException.
 */
package com.android.tools.r8.internal;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;

public final class p31 extends w31 {

  // Selects which of the three view kinds (0, 1 or 2) this instance implements.
  public final byte h;
  public final r31 i;

  @Override
  public final void forEach(Consumer action) {
    switch (this.h) {
      case 1:
        // Kinds 1 and 2 take the same path here, and every other kind, including 0, uses the
        // superclass.
        this.b().forEach(action);
        break;
      case 2:
        this.b().forEach(action);
        break;
      default:
        super.forEach(action);
    }
  }

  @Override
  public final int hashCode() {
    switch (this.h) {
      case 2:
        t93 v = (t93) this.i;
        // The hash code comes from a field of the wrapped t93, not from the elements, so it holds
        // only for kind 2.
        return v.h.l;
      default:
        return super.hashCode();
    }
  }

  @Override
  public final m31 i() {
    switch (this.h) {
      case 1:
        return new r41(this);
      case 2:
        return new k41(this, (byte) 2);
      default:
        return super.i();
    }
  }

  @Override
  public final w24 iterator_2() {
    switch (this.h) {
      case 0: {
        // Only kind 0 builds its own iterator, from the backing map's entry set. The later cases
        // and iterator() reuse b().
        Iterator iterator = ((g31) (q31) this.i).i.entrySet().iterator();
        return new rj1(iterator, (byte) 1);
      }
      case 1:
        return this.b().iterator_2();
      default:
        return this.b().iterator_2();
    }
  }

  @Override
  public final r31 k() {
    switch (this.h) {
      case 0:
        return (q31) this.i;
      case 1:
        return (s41) this.i;
      default:
        return (t93) this.i;
    }
  }

  @Override
  public final Spliterator spliterator() {
    switch (this.h) {
      case 1:
        return this.b().spliterator();
      default:
        return super.spliterator();
    }
  }

  @Override
  public final Iterator iterator() {
    switch (this.h) {
      case 0:
        return this.iterator_2();
      case 1:
        return this.b().iterator_2();
      default:
        return this.b().iterator_2();
    }
  }

  public p31(r31 view, byte kind) {
    super((byte) 0);
    // The kind is fixed here, and every later call relies on it matching the type of view.
    this.h = kind;
    this.i = view;
  }

  @Override
  public final boolean h() {
    switch (this.h) {
      case 2:
        return true;
      default:
        return super.h();
    }
  }
}

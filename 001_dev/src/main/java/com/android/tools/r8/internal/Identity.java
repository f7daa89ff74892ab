/*
 * A no-op state transform. Every rewrite, normalization, widening, narrowing and simplification
 * returns this same object, so chaining any of them leaves it unchanged. isIdentity reports true,
 * which lets callers detect and skip it.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.graph.GraphDefinition;
import com.android.tools.r8.graph.GraphType;

public final class Identity extends StateTransform {
  /**
   * A single shared instance is enough because the object has no state.
   */
  public static final Identity INSTANCE = new Identity();

  @Override
  public final StateTransform rewrite(GraphType type) {
    return this;
  }

  @Override
  public final StateTransform normalize() {
    return this;
  }

  @Override
  public final boolean isIdentity() {
    return true;
  }

  @Override
  public final StateTransform simplify() {
    return this;
  }

  @Override
  public final StateTransform widen() {
    return this;
  }

  @Override
  public final StateTransform narrow() {
    return this;
  }

  @Override
  public final StateTransform rewrite(StatePredicate predicate) {
    return this;
  }

  @Override
  public final StateTransform rewrite(GraphDefinition predicate) {
    return this;
  }
}

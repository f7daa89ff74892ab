/*
 * A node that reports a summary, merges with another node's contents through a merge function,
 * and converts to an immutable form.
 */
package com.android.tools.r8.internal;

import java.util.function.BiFunction;

public abstract class AbstractNode {
  public abstract NodeSummary getEmpty();

  public abstract AbstractNode mergeWith(BiFunction other);

  public abstract AbstractNode toImmutable();
}

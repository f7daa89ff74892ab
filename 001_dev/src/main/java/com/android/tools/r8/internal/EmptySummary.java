/*
 * The summary of a node with no contents.
 */
package com.android.tools.r8.internal;

public final class EmptySummary implements NodeSummary {
  public static final EmptySummary INSTANCE = new EmptySummary();

  private EmptySummary() {}
}

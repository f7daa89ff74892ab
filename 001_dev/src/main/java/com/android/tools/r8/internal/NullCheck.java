/*
 * Null checks on values that callers produce themselves, such as the text a formatting call
 * returns.
 */
package com.android.tools.r8.internal;

public final class NullCheck {
  private NullCheck() {}

  /** Throws NullPointerException naming the expression when its value is null. */
  public static void checkNotNullValue(Object value, String expression) {
    if (value == null) {
      throw new NullPointerException(expression + " must not be null");
    }
  }
}

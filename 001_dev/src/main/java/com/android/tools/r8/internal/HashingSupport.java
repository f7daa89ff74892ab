/*
 * Shared state of the hash functions. Hash-function classes read baseValue in their static
 * initializers so that this class is initialized before them.
 */
package com.android.tools.r8.internal;

public final class HashingSupport {
  public static int baseValue;

  private HashingSupport() {}
}

/*
 * Exposes five indexed int values through separate accessor methods.
 */
package com.android.tools.r8.internal;

public interface IntAccessor {

  int first();

  int second();

  int third();

  int fourth();

  int fifth();
}

package com.android.tools.r8.internal;

/** The generated hashCode step for one field: {@code mulB * (mulA * hash + fieldNumber)}. */
public final class HashMixer {
  private HashMixer() {}

  public static int mix(int hash, int mulA, int fieldNumber, int mulB) {
    return mulB * (mulA * hash + fieldNumber);
  }
}

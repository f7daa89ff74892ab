/*
 * Checks that UnsignedLong orders and prints a long's 64 bits as an unsigned value, and that it
 * compares and hashes by those bits alone.
 */
package com.android.tools.r8.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnsignedLongTest {
  @Test
  public void ordersByUnsignedValue() {
    // -1 has all 64 bits set, which is 2^64 - 1 unsigned, so it ranks above 1.
    assertTrue(new UnsignedLong(-1L).compareTo(new UnsignedLong(1L)) > 0);
    // Long.MIN_VALUE is 2^63 unsigned, one more than Long.MAX_VALUE.
    assertTrue(new UnsignedLong(Long.MAX_VALUE).compareTo(new UnsignedLong(Long.MIN_VALUE)) < 0);
    assertEquals(0, new UnsignedLong(-7L).compareTo(new UnsignedLong(-7L)));
  }

  @Test
  public void printsValuesAboveLongMaxAsUnsignedDecimals() {
    assertEquals("18446744073709551615", new UnsignedLong(-1L).toString());
    assertEquals("9223372036854775808", new UnsignedLong(Long.MIN_VALUE).toString());
    // Quotient estimate one short, remainder corrected from 10 up: 2^64 - 6.
    assertEquals("18446744073709551610", new UnsignedLong(-6L).toString());
    assertEquals("42", new UnsignedLong(42L).toString());
  }

  @Test
  public void equalityAndHashFollowTheBits() {
    assertEquals(new UnsignedLong(-2L), new UnsignedLong(-2L));
    assertEquals(Long.hashCode(-2L), new UnsignedLong(-2L).hashCode());
    assertNotEquals(new UnsignedLong(2L), new UnsignedLong(-2L));
    // A Long holding the same value is not equal to it, because only another UnsignedLong can be.
    assertNotEquals(new UnsignedLong(2L), Long.valueOf(2L));
  }
}

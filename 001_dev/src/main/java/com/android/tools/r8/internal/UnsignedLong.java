/*
 * Wraps a long whose 64 bits are read as an unsigned number, giving unsigned ordering and decimal
 * text, while equality and hashing use the raw bits.
 */
package com.android.tools.r8.internal;

public final class UnsignedLong implements Comparable {
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    public static int hashOf(long value) {
        return Long.hashCode(value);
    }

    @Override
    public int compareTo(Object other) {
        long v = this.value;
        long otherValue = ((UnsignedLong) other).value;
        // Flipping the sign bit maps unsigned order onto signed order: -1 (the unsigned maximum)
        // becomes Long.MAX_VALUE and so compares above 1.
        v ^= Long.MIN_VALUE;
        otherValue = Long.MIN_VALUE ^ otherValue;

        return (v < otherValue ? -1 : (v == otherValue ? 0 : 1));
    }

    @Override
    public boolean equals(Object other) {
        long obj = this.value;
        return other instanceof UnsignedLong
                        && obj == ((UnsignedLong) other).value;
    }

    @Override
    public int hashCode() {
        return hashOf(this.value);
    }

    @Override
    public String toString() {
        long v = this.value;
        if (v >= 0L) {
            String result = Long.toString(v, 10);
            NullCheck.checkNotNullValue(result, "toString(...)");
            return result;
        } else {
            // Unsigned division by 10 for values above Long.MAX_VALUE.
            long quotient = (v >>> 1) / 10L << 1;
            long remainder = v - quotient * 10L;
            // The halved quotient can be one short, so the remainder can reach 10 to 19. Example
            // for -1, that is 2^64-1: the quotient comes out as 1844674407370955160 with remainder
            // 15, which is corrected to 1844674407370955161 and 5, printing 18446744073709551615.
            if (remainder >= 10) {
                remainder -= 10L;
                quotient++;
            }

            String quotientText = Long.toString(quotient, 10);
            NullCheck.checkNotNullValue(quotientText, "toString(...)");
            String remainderText = Long.toString(remainder, 10);
            NullCheck.checkNotNullValue(remainderText, "toString(...)");
            return quotientText.concat(remainderText);
        }
    }
}

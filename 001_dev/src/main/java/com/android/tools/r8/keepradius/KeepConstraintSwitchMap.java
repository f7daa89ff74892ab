/*
 * Maps each KeepConstraint ordinal to a small case number (1, 2 or 3), so a switch over the enum
 * can branch on constant ints. The array is filled once in the static initializer, and any slot
 * left unset stays 0.
 */
package com.android.tools.r8.keepradius;

import com.android.tools.r8.keepradius.proto.KeepConstraint;

// Ordinal lookup table used by switch statements over KeepConstraint.
public abstract class KeepConstraintSwitchMap {
   /**
    * Sized from values().length, so every ordinal of the running enum is a valid index.
    */
   public static final int[] $SwitchMap$com$android$tools$r8$keepradius$proto$KeepConstraint = new int[KeepConstraint.values().length];

   static {
      // Each store is guarded on its own: if a constant is missing at run time, the
      // NoSuchFieldError is swallowed, that slot stays 0 and the other slots are still filled.
      try {
         $SwitchMap$com$android$tools$r8$keepradius$proto$KeepConstraint[KeepConstraint.DONT_OBFUSCATE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$android$tools$r8$keepradius$proto$KeepConstraint[KeepConstraint.DONT_OPTIMIZE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$android$tools$r8$keepradius$proto$KeepConstraint[KeepConstraint.DONT_SHRINK.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}

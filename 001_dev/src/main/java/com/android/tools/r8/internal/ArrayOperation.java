/*
 * Holds three parallel lists of value references and integers, then turns them into a concrete
 * instruction through a factory. The constructor copies the arrays, and build resolves every
 * reference at the moment it is called before handing everything to the factory.
 */
package com.android.tools.r8.internal;

import java.util.ArrayList;

public final class ArrayOperation extends InstructionTemplate {

  public final ArrayList<ValueReference> firstList;
  public final ArrayList<ValueReference> secondList;
  public final ArrayList<Integer> indexList;

  public ArrayOperation(
      int opcode,
      SourcePosition dalvikNumber,
      final ValueReference[] first,
      final ValueReference[] second,
      final int[] third,
      String inst) {
    super(opcode, dalvikNumber, inst, 0);

    // These are copies taken at construction, so later changes to the caller's arrays do not reach
    // this object.
    this.firstList = ArrayListUtils.fromArray(first);
    this.secondList = ArrayListUtils.fromArray(second);
    this.indexList = ArrayListUtils.fromArray(third);
  }

  public final void build(InstructionFactory state, boolean isStore) {
    final ResolvedValue[] f = new ResolvedValue[this.firstList.size()];
    final ResolvedValue[] s = new ResolvedValue[this.secondList.size()];
    final int[] t = new int[this.indexList.size()];

    // The loop bound comes from the first list alone, so the second list and the index list must
    // hold at least as many entries, or get throws IndexOutOfBoundsException.
    for (int i = 0; i < f.length; i++) {
      f[i] = this.firstList.get(i).resolve();
      s[i] = this.secondList.get(i).resolve();
      t[i] = this.indexList.get(i);
    }

    // isStore is passed through untouched, and the factory's result becomes this template's
    // instruction.
    this.setInstruction(
        state.create(this.opcode, this.position, f, s, t, this.name, isStore));
  }
}

/*
 * Reads and rewrites the two operands of an invoke instruction whose shape is described by a
 * KnownMethods instance. Every method here handles three shapes the same way. A call matching
 * methodPattern carries the operands as arguments 1 and 2. A call to alternateMethod carries them
 * as arguments 2 and 3. Any other supported call stores them into its receiver object, where they
 * are found among the receiver's users as field puts to firstField and secondField. The getters
 * and the setter must agree on these positions, or a value written by one would not be the one
 * read by the other.
 */
package com.android.tools.r8.internal;

import java.util.function.Predicate;

public class OperandAccess {

    // Assertion checks are disabled in this build, so the guarded checks never run.
    private static final boolean assertionsOff = true;

    public static Value getFirstOperand(InvokeInstruction iteratorInstr, KnownMethods stringSwitchAtoms) {
        if (!assertionsOff && !stringSwitchAtoms.isSupported(iteratorInstr)) {
            throw new AssertionError();
        } else if (iteratorInstr.getInvokedMethod().matches(stringSwitchAtoms.methodPattern)) {
            return (Value) iteratorInstr.inValues.get(1);
        } else if (!assertionsOff && !iteratorInstr.hasExpectedForm()) {
            throw new AssertionError();
        } else {
            if (iteratorInstr.getInvokedMethod() == stringSwitchAtoms.alternateMethod) {
                return (Value) iteratorInstr.inValues.get(2);
            } else if (!assertionsOff && iteratorInstr.getInvokedMethod() != stringSwitchAtoms.itemFactory.methods.expectedMethod) {
                throw new AssertionError();
            } else {
                // The operands live in the receiver's fields, so each user of operand 0 that is a
                // field put is checked, and the first put to firstField supplies the value.
                Value receiver = iteratorInstr.getOperand(0);
                Predicate predicate = (Predicate<Instruction>) Instruction::isFieldPut;
                for (FieldPut v : (Iterable<FieldPut>) IterableUtils.filter(receiver.users(), predicate)) {
                    if (v.getField() == stringSwitchAtoms.firstField) {
                        return v.value();
                    }
                }

                // Thrown when no user of the receiver writes firstField.
                throw new UnreachableException();
            }
        }
    }

    public static Value getSecondOperand(InvokeInstruction iteratorInstr, KnownMethods stringSwitchAtoms) {
        if (!assertionsOff && !stringSwitchAtoms.isSupported(iteratorInstr)) {
            throw new AssertionError();
        } else if (iteratorInstr.getInvokedMethod().matches(stringSwitchAtoms.methodPattern)) {
            return (Value) iteratorInstr.inValues.get(2);
        } else if (!assertionsOff && !iteratorInstr.hasExpectedForm()) {
            throw new AssertionError();
        } else {
            if (iteratorInstr.getInvokedMethod() == stringSwitchAtoms.alternateMethod) {
                return (Value) iteratorInstr.inValues.get(3);
            } else if (!assertionsOff && iteratorInstr.getInvokedMethod() != stringSwitchAtoms.itemFactory.methods.expectedMethod) {
                throw new AssertionError();
            } else {
                Value receiver = iteratorInstr.getOperand(0);
                Predicate predicate = (Predicate<Instruction>) Instruction::isFieldPut;
                for (FieldPut v : (Iterable<FieldPut>) IterableUtils.filter(receiver.users(), predicate)) {
                    // The first put to secondField wins if the receiver has several.
                    if (v.getField() == stringSwitchAtoms.secondField) {
                        return v.value();
                    }
                }

                throw new UnreachableException();
            }
        }
    }

    public static void setSecondOperand(InvokeInstruction iteratorInstr, Value value, KnownMethods stringSwitchAtoms) {
        if (!assertionsOff && !stringSwitchAtoms.isSupported(iteratorInstr)) {
            throw new AssertionError();
        } else if (iteratorInstr.getInvokedMethod().matches(stringSwitchAtoms.methodPattern)) {
            // The operand is replaced in place on the invoke, so a later getSecondOperand returns
            // the new value from the same position.
            iteratorInstr.replaceOperand(2, value);
        } else if (!assertionsOff && !iteratorInstr.hasExpectedForm()) {
            throw new AssertionError();
        } else {
            if (iteratorInstr.getInvokedMethod() == stringSwitchAtoms.alternateMethod) {
                iteratorInstr.replaceOperand(3, value);
            } else if (!assertionsOff && iteratorInstr.getInvokedMethod() != stringSwitchAtoms.itemFactory.methods.expectedMethod) {
                throw new AssertionError();
            } else {
                Value receiver = iteratorInstr.getOperand(0);
                Predicate predicate = (Predicate<Instruction>) Instruction::isFieldPut;
                for (FieldPut field : (Iterable<FieldPut>) IterableUtils.filter(receiver.users(), predicate)) {
                    if (field.getField() == stringSwitchAtoms.secondField) {
                        // Only the first put to secondField is rewritten: operand 1 of that put is
                        // replaced and the method returns at once.
                        field.replaceOperand(1, value);
                        return;
                    }
                }

                throw new UnreachableException();
            }
        }
    }

    /**
     * Tests only the lowest bit: 5 gives true, 4 gives false and -1 gives true.
     */
    public static boolean isBitSet(int fromIndex) {
        return (fromIndex & 1) != 0;
    }
}

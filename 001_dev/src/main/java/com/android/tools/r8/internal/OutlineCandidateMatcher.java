/*
 * Recognizes a three-part instruction pattern and rewrites it in place. The pattern is a tq3 call
 * whose result has one use, then a run of instructions allowed by a running budget, then an h22 on
 * that call's result. When the run's last value is an array that is not of a z() type, the code
 * detaches the h22 from the call's result, allocates two new values in consecutive registers, and
 * inserts a vu3 built from them. The three predicates share candidate and budget, so they only
 * work in sequence order.
 */
package com.android.tools.r8.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class OutlineCandidateMatcher implements je {
    // Initial instruction
    public tq3 candidate;

    public int budget = 0;

    /**
     * The three matchers run in order inside sequenceMatcher; a() later reads each one's slice of
     * the match by its index b.
     */
    public final rt2 firstMatcher = new rt2((Predicate<o71>) this::isCandidateCall);
    public final r64 secondMatcher = new r64((Predicate<o71>) this::consumeBudget);
    public final rt2 thirdMatcher = new rt2((Predicate<o71>) this::matchesCandidateUse);
    public final vs2 sequenceMatcher;

    public OutlineCandidateMatcher() {
        ts2[] matchers = {firstMatcher, secondMatcher, thirdMatcher};
        sequenceMatcher = new vs2(false, matchers);
    }

    public final boolean isCandidateCall(o71 instruction) {
        if (instruction instanceof tq3) {
            tq3 invoke = (tq3) instruction;
            // The call qualifies only if its first argument's type is not z(), its result is not
            // H(), and that result has exactly one use; budget restarts at 0 for each new
            // candidate.
            if (!((d44) invoke.h.get(0)).D().z()
                    && !instruction.b().H()
                    && invoke.b().l0() == 1) {
                candidate = invoke;
                budget = 0;
                return true;
            }
        }
        return false;
    }

    public final boolean consumeBudget(o71 instruction) {
        // With the budget exactly 1, an h22 on the candidate's result ends the middle run, so the
        // third matcher can take it.
        if (budget == 1
                && instruction instanceof h22
                && (d44) ((h22) instruction).h.get(0) == candidate.b()) {
            return false;
        }
        // us2.a is subtracted and us2.b added. For example, at budget 0 an instruction with a=0
        // and b=1 leaves 1, while one with a=1 drops below zero, which clears candidate and ends
        // the match.
        budget -= us2.a(instruction);
        if (budget < 0) {
            candidate = null;
            return false;
        }
        budget += us2.b(instruction);
        return true;
    }

    public final boolean matchesCandidateUse(o71 instruction) {
        return candidate != null
                && instruction instanceof h22
                && !((d44) ((h22) instruction).h.get(0)).H()
                && (d44) ((h22) instruction).h.get(0) == candidate.b();
    }

    @Override
    public final boolean a(iz1 instructionIterator) {
        sc matchResult = sequenceMatcher.a(instructionIterator);
        if (matchResult != null && this.candidate != null) {
            o71 candidate = ((o71) ((List) ((ArrayList) matchResult.a).get(firstMatcher.b))
                    .get(0))
                    .G0();

            List arguments = (List) ((ArrayList) matchResult.a).get(secondMatcher.b);
            h22 ifInstruction = ((o71) ((List) ((ArrayList) matchResult.a).get(thirdMatcher.b))
                    .get(0)).o0();
            o71 lastArgumentAppender = (o71) arguments.get(arguments.size() - 1);
            // The array is taken from the last middle instruction's result: directly if it is a
            // gp3, or as the last element of r if it is an hp3.
            gp3 arrayValue = lastArgumentAppender.b() instanceof gp3
                    ? (gp3) lastArgumentAppender.b()
                    : (lastArgumentAppender.b() instanceof hp3
                    ? ((hp3) lastArgumentAppender.b()).r[((hp3) lastArgumentAppender.b()).r.length - 1]
                    : null);
            if (arrayValue != null) {
                if (!arrayValue.D().z()) {
                    gp3 typeArgument = (gp3) (d44) candidate.h.get(0);
                    d44 candidateResultValue = candidate.b();
                    // The h22 is removed from the call result's users and g is cleared before the
                    // h22's output takes typeArgument.
                    candidateResultValue.f.remove(ifInstruction);
                    candidateResultValue.g = null;
                    ifInstruction.b().g(typeArgument);
                    int allocatedRegisterIndex = instructionIterator.e.o();
                    instructionIterator.a(instruction ->
                            instruction == ifInstruction);
                    // The two new values use the freshly allocated register and the one after it, so
                    // they are consecutive.
                    int freeRegisterIndex =
                            allocatedRegisterIndex;
                    gp3 freeRegisterValue = new gp3(arrayValue.s,
                            arrayValue.D(),
                            freeRegisterIndex);
                    gp3 copiedTypeArgument = new gp3(typeArgument.s,
                            typeArgument.D(),
                            freeRegisterValue.r + 1);
                    typeArgument.g(copiedTypeArgument);
                    arrayValue.g(freeRegisterValue);

                    instructionIterator.a(new vu3(freeRegisterValue, copiedTypeArgument,
                                    typeArgument,
                                    arrayValue), null);
                    us2.a(instructionIterator, 2);
                    return true;
                }
            }
        }
        return false;
    }
}

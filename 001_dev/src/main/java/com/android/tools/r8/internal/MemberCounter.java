/*
 * Records, for one class, how many distinct member types pass each of two selection tests and how
 * many of the class's members lie outside the selection helper. It keeps these next to the sizes
 * of the two member groups it was built with.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.graph.ClassDefinition;
import com.android.tools.r8.graph.ClassInfo;
import com.android.tools.r8.graph.ClassMember;
import com.android.tools.r8.graph.MemberDefinition;
import com.android.tools.r8.graph.MemberEntry;

import java.util.Iterator;
import java.util.Objects;

public final class MemberCounter {
    public int firstCount;
    public int secondCount;
    public int extraCount;
    public final int firstSize;
    public final int secondSize;

    public MemberCounter(MemberGroups mapping) {
        // -1 marks counts that recordCounts has not yet filled in.
        this.firstCount = -1;
        this.secondCount = -1;
        this.extraCount = -1;
        this.firstSize = mapping.firstGroup.size();
        this.secondSize = mapping.secondGroup.size();
    }

    public final void recordCounts(ClassInfo clazz) {
        MemberSelection helper = clazz.context().memberSelections.get();
        // The class's context must already hold a member selection; without one this throws
        // NullPointerException.
        Objects.requireNonNull(helper);

        this.firstCount = countMatching(clazz, member -> helper.includesFirst((MemberDefinition) member));
        this.secondCount = countMatching(clazz, member -> helper.includesSecond((MemberDefinition) member));
        // Counts the class definition's members minus those the helper holds. Example: 10 members
        // with 7 in the helper gives 3.
        this.extraCount = ((ClassDefinition) clazz.definition()).members().size() - helper.members().size();
    }

    public static int countMatching(ClassInfo clazz, ElementPredicate predicate) {
        DistinctCounter distinctCount = new DistinctCounter();

        // Only members that pass the predicate and for which isSelected holds are counted. Members
        // sharing one type key count once, so two selected members of the same type add 1.
        for (Iterator it = CollectionFilters.filter(((ClassDefinition) clazz.definition()).members(), predicate).iterator(); it.hasNext();) {
            ((MemberEntry) it.next()).applyIf(ClassMember::isSelected, (item) -> distinctCount.add(item.definition().descriptor().type().key()));
        }

        return distinctCount.count();
    }
}

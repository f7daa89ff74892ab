/*
 * Supplies a single stateless empty node that stays itself under merging and conversion to an
 * immutable form, and reports the shared empty summary.
 */
package com.android.tools.r8.internal;

import java.util.function.BiFunction;

public final class EmptyNode extends AbstractNode {

    public static final EmptyNode INSTANCE = new EmptyNode();

    @Override
    public NodeSummary getEmpty() {
        return EmptySummary.INSTANCE;
    }

    @Override
    public AbstractNode mergeWith(BiFunction other) {
        return this;
    }

    @Override
    public AbstractNode toImmutable() {
        return this;
    }
}

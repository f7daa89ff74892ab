/*
 * Wraps a "constraints" property parser so that each parsed constraint reaches the caller's
 * sub-key handler. Depending on the property kind, constraints pass through unchanged or are
 * resolved first. The public parse entry point narrows the generic type argument and returns a
 * ConstraintsVisitor bound to a child value context. The static helper does the resolving and is
 * used by the visitor callback.
 */
package com.android.tools.r8.internal;

import java.util.function.Consumer;

public final class ConstraintsHandler extends PropertyParser {
  public ConstraintsHandler(ParsingContext frontValue) {
    super(new PropertyParsingContext(frontValue, "constraints"));
  }

  @Override
  public final PropertyVisitor parse(
      Object type, String value, Consumer subKeyHandler, PropertyVisitor level) {
    // The caller must pass a PropertyKind, or the cast throws ClassCastException.
    return parse((PropertyKind) type, value, subKeyHandler, level);
  }

  public final ConstraintsVisitor parse(
      PropertyKind type, String value, Consumer subKeyHandler, PropertyVisitor level) {
    ValueParsingContext valueContext = context.child(value);
    // Ordinal 0 forwards constraints as they are, ordinal 1 resolves them first, and every other
    // kind yields null rather than a visitor.
    switch (type.ordinal()) {
      case 0:
        return new ConstraintsVisitor(valueContext, subKeyHandler::accept, level);
      case 1:
        return new ConstraintsVisitor(
            valueContext,
            c -> ConstraintsHandler.acceptResolved(subKeyHandler, (Constraint) c),
            level);
      default:
        return null;
    }
  }

  // Pending constraints are resolved before being passed on.
  public static void acceptResolved(Consumer subKeyHandler, Constraint c) {
    if (c instanceof PendingConstraint) {
      c = new ResolvedConstraint((PendingConstraint) c);
    } else {
      // This check runs only with JVM assertions enabled; otherwise any other Constraint subtype
      // passes through unchanged.
      assert (c instanceof SimpleConstraint) || (c instanceof ResolvedConstraint);
    }
    subKeyHandler.accept(c);
  }
}

/*
 * Base of the builders of FieldlessMessage types: merging and building work on the unknown fields
 * alone.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.GeneratedMessage;

public abstract class FieldlessBuilder<M extends FieldlessMessage, B extends FieldlessBuilder<M, B>>
    extends GeneratedMessage.Builder<B> {
  protected FieldlessBuilder() {}

  protected FieldlessBuilder(FieldlessMessage.Parent parent) {
    super(parent);
  }

  @Override
  public abstract M getDefaultInstanceForType();

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // Borrowed from the default instance, so a subclass only has to provide
    // getDefaultInstanceForType.
    return getDefaultInstanceForType().internalGetFieldAccessorTable();
  }

  @Override
  public M build() {
    // Skips the isInitialized check of the usual build; these messages declare no fields, so none
    // can be required.
    return buildPartial();
  }

  @Override
  public abstract M buildPartial();

  public B mergeMessage(M other) {
    // Typed to M, then forwarded to protobuf's mergeFrom, which copies other's unknown fields.
    return mergeFrom(other);
  }
}

/*
 * An entry of the items, groups and tags lists of a RepeatedMessage (fields 1-3). Its own fields are not
 * known, so it carries them as unknown fields (see FieldlessMessage).
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.Parser;

public final class EntryMessage extends FieldlessMessage {
  /**
   * Must precede PARSER: statics run top to bottom, and parser keeps a reference to the instance
   * it is given, which would still be null otherwise.
   */
  public static final EntryMessage DEFAULT_INSTANCE = new EntryMessage(new Builder());
  public static final Parser<EntryMessage> PARSER = parser(DEFAULT_INSTANCE);
  /**
   * The descriptor comes from MessageDescriptors.FILE, found by the simple name EntryMessage;
   * renaming the class without the message_type breaks the lookup.
   */
  private static final FieldAccessorTable TABLE = table(MessageDescriptors.FILE, EntryMessage.class, Builder.class);

  EntryMessage(Builder builder) {
    super(builder);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TABLE;
  }

  @Override
  public Parser<EntryMessage> getParserForType() {
    // Parsing keeps every field as an unknown field, as this descriptor declares none.
    return PARSER;
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    return new Builder(parent::markDirty);
  }

  @Override
  public Builder newBuilderForType() {
    return new Builder();
  }

  @Override
  public EntryMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends FieldlessBuilder<EntryMessage, Builder> {
    public Builder() {}

    Builder(Parent parent) {
      super(parent);
    }

    @Override
    public EntryMessage getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public EntryMessage buildPartial() {
      EntryMessage result = new EntryMessage(this);
      // onBuilt marks this builder clean so its next change marks the parent dirty again.
      onBuilt();
      return result;
    }
  }
}

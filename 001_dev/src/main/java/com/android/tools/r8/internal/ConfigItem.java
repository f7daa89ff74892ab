/*
 * An entry of the items, rules and tags lists of a Config (fields 6, 8, 9). Its own fields are not
 * known, so it carries them as unknown fields (see FieldlessMessage).
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.Parser;

public final class ConfigItem extends FieldlessMessage {
  /**
   * Declared before PARSER because static fields initialize in textual order and parser captures
   * this instance; the other way round it would capture null.
   */
  public static final ConfigItem DEFAULT_INSTANCE = new ConfigItem(new Builder());
  public static final Parser<ConfigItem> PARSER = parser(DEFAULT_INSTANCE);
  /**
   * table finds the descriptor by the class's simple name, so the class must stay named like the
   * ConfigItem message_type in ConfigProtos.FILE.
   */
  private static final FieldAccessorTable TABLE = table(ConfigProtos.FILE, ConfigItem.class, Builder.class);

  ConfigItem(Builder builder) {
    super(builder);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TABLE;
  }

  @Override
  public Parser<ConfigItem> getParserForType() {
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
  public ConfigItem getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends FieldlessBuilder<ConfigItem, Builder> {
    public Builder() {}

    /**
     * Package-private; newBuilderForType(BuilderParent) reaches it with the parent's markDirty.
     */
    Builder(Parent parent) {
      super(parent);
    }

    @Override
    public ConfigItem getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public ConfigItem buildPartial() {
      ConfigItem result = new ConfigItem(this);
      // onBuilt marks the builder clean, so a later change notifies the parent again.
      onBuilt();
      return result;
    }
  }
}

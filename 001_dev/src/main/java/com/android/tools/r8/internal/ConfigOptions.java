/*
 * The options part of a Config (field 1). Its own fields are not known, so it carries them as unknown
 * fields (see FieldlessMessage).
 */
package com.android.tools.r8.internal;

public final class ConfigOptions extends FieldlessMessage {
  public static final ConfigOptions DEFAULT_INSTANCE = new ConfigOptions(new ConfigOptionsBuilder());
  private static final FieldAccessorTable TABLE = table(ConfigProtos.FILE, ConfigOptions.class, ConfigOptionsBuilder.class);

  ConfigOptions(ConfigOptionsBuilder builder) {
    super(builder);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TABLE;
  }

  @Override
  protected ConfigOptionsBuilder newBuilderForType(BuilderParent parent) {
    return new ConfigOptionsBuilder(parent::markDirty);
  }

  @Override
  public ConfigOptionsBuilder newBuilderForType() {
    return new ConfigOptionsBuilder();
  }

  @Override
  public ConfigOptions getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}

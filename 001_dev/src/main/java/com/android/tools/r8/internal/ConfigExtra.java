/*
 * The extra part of a Config (field 7). Its own fields are not known, so it carries them as unknown
 * fields (see FieldlessMessage).
 */
package com.android.tools.r8.internal;

public final class ConfigExtra extends FieldlessMessage {
  public static final ConfigExtra DEFAULT_INSTANCE = new ConfigExtra(new ConfigExtraBuilder());
  private static final FieldAccessorTable TABLE = table(ConfigProtos.FILE, ConfigExtra.class, ConfigExtraBuilder.class);

  ConfigExtra(ConfigExtraBuilder builder) {
    super(builder);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TABLE;
  }

  @Override
  protected ConfigExtraBuilder newBuilderForType(BuilderParent parent) {
    return new ConfigExtraBuilder(parent::markDirty);
  }

  @Override
  public ConfigExtraBuilder newBuilderForType() {
    return new ConfigExtraBuilder();
  }

  @Override
  public ConfigExtra getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}

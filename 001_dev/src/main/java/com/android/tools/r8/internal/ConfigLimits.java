/*
 * The limits part of a Config (field 3). Its own fields are not known, so it carries them as unknown
 * fields (see FieldlessMessage).
 */
package com.android.tools.r8.internal;

public final class ConfigLimits extends FieldlessMessage {
  public static final ConfigLimits DEFAULT_INSTANCE = new ConfigLimits(new ConfigLimitsBuilder());
  private static final FieldAccessorTable TABLE = table(ConfigProtos.FILE, ConfigLimits.class, ConfigLimitsBuilder.class);

  ConfigLimits(ConfigLimitsBuilder builder) {
    super(builder);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TABLE;
  }

  @Override
  protected ConfigLimitsBuilder newBuilderForType(BuilderParent parent) {
    return new ConfigLimitsBuilder(parent::markDirty);
  }

  @Override
  public ConfigLimitsBuilder newBuilderForType() {
    return new ConfigLimitsBuilder();
  }

  @Override
  public ConfigLimits getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}

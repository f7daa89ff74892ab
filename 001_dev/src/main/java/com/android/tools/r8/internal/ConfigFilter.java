/*
 * The filter part of a Config (field 4). Its own fields are not known, so it carries them as unknown
 * fields (see FieldlessMessage).
 */
package com.android.tools.r8.internal;

public final class ConfigFilter extends FieldlessMessage {
  public static final ConfigFilter DEFAULT_INSTANCE = new ConfigFilter(new ConfigFilterBuilder());
  private static final FieldAccessorTable TABLE = table(ConfigProtos.FILE, ConfigFilter.class, ConfigFilterBuilder.class);

  ConfigFilter(ConfigFilterBuilder builder) {
    super(builder);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TABLE;
  }

  @Override
  protected ConfigFilterBuilder newBuilderForType(BuilderParent parent) {
    return new ConfigFilterBuilder(parent::markDirty);
  }

  @Override
  public ConfigFilterBuilder newBuilderForType() {
    return new ConfigFilterBuilder();
  }

  @Override
  public ConfigFilter getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}

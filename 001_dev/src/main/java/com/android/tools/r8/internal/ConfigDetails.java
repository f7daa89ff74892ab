/*
 * The details part of a Config (field 5). Its own fields are not known, so it carries them as unknown
 * fields (see FieldlessMessage).
 */
package com.android.tools.r8.internal;

public final class ConfigDetails extends FieldlessMessage {
  public static final ConfigDetails DEFAULT_INSTANCE = new ConfigDetails(new ConfigDetailsBuilder());
  private static final FieldAccessorTable TABLE = table(ConfigProtos.FILE, ConfigDetails.class, ConfigDetailsBuilder.class);

  ConfigDetails(ConfigDetailsBuilder builder) {
    super(builder);
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TABLE;
  }

  @Override
  protected ConfigDetailsBuilder newBuilderForType(BuilderParent parent) {
    return new ConfigDetailsBuilder(parent::markDirty);
  }

  @Override
  public ConfigDetailsBuilder newBuilderForType() {
    return new ConfigDetailsBuilder();
  }

  @Override
  public ConfigDetails getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}

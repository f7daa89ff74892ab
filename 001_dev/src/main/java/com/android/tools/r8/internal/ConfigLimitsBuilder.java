/*
 * Builder of ConfigLimits.
 */
package com.android.tools.r8.internal;

public final class ConfigLimitsBuilder extends FieldlessBuilder<ConfigLimits, ConfigLimitsBuilder> {
  public ConfigLimitsBuilder() {}

  public ConfigLimitsBuilder(FieldlessMessage.Parent parent) {
    super(parent);
  }

  @Override
  public ConfigLimits getDefaultInstanceForType() {
    return ConfigLimits.DEFAULT_INSTANCE;
  }

  @Override
  public ConfigLimits buildPartial() {
    // Builds without any required-field check, as the message declares no fields.
    ConfigLimits result = new ConfigLimits(this);
    // onBuilt marks the builder clean so a following change notifies the parent.
    onBuilt();
    return result;
  }
}

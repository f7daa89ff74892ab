/*
 * Builder of ConfigFilter.
 */
package com.android.tools.r8.internal;

public final class ConfigFilterBuilder extends FieldlessBuilder<ConfigFilter, ConfigFilterBuilder> {
  public ConfigFilterBuilder() {}

  public ConfigFilterBuilder(FieldlessMessage.Parent parent) {
    super(parent);
  }

  @Override
  public ConfigFilter getDefaultInstanceForType() {
    // Shared default message, also the source of the accessor table FieldlessBuilder returns.
    return ConfigFilter.DEFAULT_INSTANCE;
  }

  @Override
  public ConfigFilter buildPartial() {
    ConfigFilter result = new ConfigFilter(this);
    // Called after construction so the builder counts as clean and a later change marks the parent
    // dirty.
    onBuilt();
    return result;
  }
}

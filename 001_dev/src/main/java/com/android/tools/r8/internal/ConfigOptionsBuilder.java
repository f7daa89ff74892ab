/*
 * Builder of ConfigOptions.
 */
package com.android.tools.r8.internal;

public final class ConfigOptionsBuilder extends FieldlessBuilder<ConfigOptions, ConfigOptionsBuilder> {
  public ConfigOptionsBuilder() {}

  public ConfigOptionsBuilder(FieldlessMessage.Parent parent) {
    // With a parent given, changes to this builder are reported through the parent's markDirty.
    super(parent);
  }

  @Override
  public ConfigOptions getDefaultInstanceForType() {
    return ConfigOptions.DEFAULT_INSTANCE;
  }

  @Override
  public ConfigOptions buildPartial() {
    ConfigOptions result = new ConfigOptions(this);
    // onBuilt marks the builder clean once the message exists.
    onBuilt();
    return result;
  }
}

/*
 * Builder of ConfigDetails.
 */
package com.android.tools.r8.internal;

public final class ConfigDetailsBuilder extends FieldlessBuilder<ConfigDetails, ConfigDetailsBuilder> {
  public ConfigDetailsBuilder() {}

  public ConfigDetailsBuilder(FieldlessMessage.Parent parent) {
    super(parent);
  }

  @Override
  public ConfigDetails getDefaultInstanceForType() {
    return ConfigDetails.DEFAULT_INSTANCE;
  }

  @Override
  public ConfigDetails buildPartial() {
    // The new message takes over the builder's unknown fields; nothing is checked first.
    ConfigDetails result = new ConfigDetails(this);
    // onBuilt marks the builder clean, so its next change notifies the parent again.
    onBuilt();
    return result;
  }
}

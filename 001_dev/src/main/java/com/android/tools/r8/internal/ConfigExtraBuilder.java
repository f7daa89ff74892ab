/*
 * Builder of ConfigExtra.
 */
package com.android.tools.r8.internal;

public final class ConfigExtraBuilder extends FieldlessBuilder<ConfigExtra, ConfigExtraBuilder> {
  public ConfigExtraBuilder() {}

  /**
   * Takes the parent whose markDirty is called when this nested builder changes.
   */
  public ConfigExtraBuilder(FieldlessMessage.Parent parent) {
    super(parent);
  }

  @Override
  public ConfigExtra getDefaultInstanceForType() {
    return ConfigExtra.DEFAULT_INSTANCE;
  }

  @Override
  public ConfigExtra buildPartial() {
    ConfigExtra result = new ConfigExtra(this);
    // onBuilt resets the clean flag so later edits reach the parent.
    onBuilt();
    return result;
  }
}

/*
 * Maps this enum's wire numbers to Java constants and back, and links each known constant to its
 * descriptor. PACKAGE_WIDE carries number 0, and UNRECOGNIZED stands for any number this code does
 * not know, having neither a number nor a descriptor of its own.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code com.android.tools.r8.keepradius.proto.KeepRuleTag}
 */
public enum KeepRuleTag
    implements com.android.tools.r8.com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>PACKAGE_WIDE = 0;</code>
   */
  PACKAGE_WIDE(0),
  /**
   * Kept after the known constants, so each known constant's ordinal lines up with its index in
   * the descriptor's value list, as getValueDescriptor assumes.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>PACKAGE_WIDE = 0;</code>
   */
  public static final int PACKAGE_WIDE_VALUE = 0;

  static {
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      4, 33, 5,
      /* suffix= */ "",
      "KeepRuleTag");
  }

  @Override
  public final int getNumber() {
    // The -1 given to UNRECOGNIZED is not a real wire number, so asking for it throws.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static KeepRuleTag valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static KeepRuleTag forNumber(int value) {
    // Unknown numbers give null, not UNRECOGNIZED; example: forNumber(1) returns null.
    switch (value) {
      case 0: return PACKAGE_WIDE;
      default: return null;
    }
  }

  public static com.android.tools.r8.com.google.protobuf.Internal.EnumLiteMap<KeepRuleTag>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Number lookup exposed through internalGetValueMap; it defers to forNumber, so unknown numbers
   * also give null here.
   */
  private static final com.android.tools.r8.com.google.protobuf.Internal.EnumLiteMap<
      KeepRuleTag> internalValueMap =
        new com.android.tools.r8.com.google.protobuf.Internal.EnumLiteMap<KeepRuleTag>() {
          @Override
          public KeepRuleTag findValueByNumber(int number) {
            return KeepRuleTag.forNumber(number);
          }
        };

  @Override
  public final com.android.tools.r8.com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    if (this == UNRECOGNIZED) {
      throw new IllegalStateException(
          "Can't get the descriptor of an unrecognized enum value.");
    }
    return getDescriptor().getValues().get(ordinal());
  }
  @Override
  public final com.android.tools.r8.com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.android.tools.r8.com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // This enum is the first enum type declared in the KeepRadiusProtos file descriptor.
    return com.android.tools.r8.keepradius.proto.KeepRadiusProtos.getDescriptor().getEnumTypes().get(0);
  }

  /**
   * Cached once because values() returns a new array on every call.
   */
  private static final KeepRuleTag[] VALUES = values();

  public static KeepRuleTag valueOf(
      com.android.tools.r8.com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // An index of -1 marks a descriptor for a value this code does not know, which maps to
    // UNRECOGNIZED.
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private KeepRuleTag(int value) {
    this.value = value;
  }

}

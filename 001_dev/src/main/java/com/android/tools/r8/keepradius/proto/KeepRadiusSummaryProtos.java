/*
 * Holds the parsed descriptor for four message types: KeepRadiusSummary,
 * KeepInfoCollectionSummary, KeepRuleKeepRadiusSummary and GlobalKeepRuleKeepRadiusSummary. The
 * static blocks run in textual order. The first checks that the protobuf runtime matches this
 * code. The second parses the embedded descriptor bytes, looks up each message type by position,
 * and pairs it with a field accessor table. The message classes in this package read these static
 * fields, so they depend on this class being initialized first.
 */
package com.android.tools.r8.keepradius.proto;

public final class KeepRadiusSummaryProtos extends com.android.tools.r8.com.google.protobuf.GeneratedFile {
  /**
   * The private constructor blocks instances; the class is used only through its static members.
   */
  private KeepRadiusSummaryProtos() {}
  static {
    // This check runs before the descriptor block, so a mismatched protobuf runtime fails class
    // initialization before any parsing starts.
    com.android.tools.r8.com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.android.tools.r8.com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4,
      33,
      5,
      "",
      "KeepRadiusSummaryProtos");
  }
  /**
   * This method has an empty body because no extensions are registered for this descriptor.
   */
  public static void registerAllExtensions(
      com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.android.tools.r8.com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the Lite overload; without it this call would resolve to the method itself
    // and recurse without end.
    registerAllExtensions(
        (com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message type gets a descriptor and an accessor table, both package-visible and static
   * final. Each is assigned exactly once, in the second static block.
   */
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_descriptor;
  static final 
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_descriptor;
  static final 
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_descriptor;
  static final 
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadiusSummary_descriptor;
  static final 
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadiusSummary_fieldAccessorTable;

  /**
   * Calling this from another class triggers initialization of this class, so the result is
   * already parsed.
   */
  public static com.android.tools.r8.com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * This field is not final because it is assigned inside the static block. The getMessageType
   * calls below depend on it being set first.
   */
  private static  com.android.tools.r8.com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The chunks are joined into one serialized descriptor, with escapes standing for byte values.
    // Changing any chunk changes the message types and fields that the lookups below expect.
    String[] descriptorData = {
      "\n\027keepradiussummary.proto\022%com.android.to" +
      "ols.r8.keepradius.proto\"\223\005\n\021KeepRadiusSu" +
      "mmary\022\014\n\004name\030\001 \001(\t\022\014\n\004link\030\002 \001(\t\022\030\n\020liv" +
      "e_class_count\030\003 \001(\005\022\030\n\020live_field_count" +
      "\030\004 \001(\005\022\031\n\021live_method_count\030\005 \001(\005\022\027\n\017ke" +
      "ep_rule_count\030\006 \001(\005\022$\n\034keep_rule_package" +
      "_wide_count\030\007 \001(\005\022V\n\014kept_classes\030\010 \001(\0132" +
      "@.com.android.tools.r8.keepradius.proto.K" +
      "eepInfoCollectionSummary\022U\n\013kept_fields\030" +
      "\t \001(\0132@.com.android.tools.r8.keepradius." +
      "proto.KeepInfoCollectionSummary\022V\n\014kept_" +
      "methods\030\n \001(\0132@.com.android.tools.r8.kee" +
      "pradius.proto.KeepInfoCollectionSummary\022" +
      "_\n\025keep_rule_keep_radius\030\013 \003(\0132@.com.and" +
      "roid.tools.r8.keepradius.proto.KeepRuleKe" +
      "epRadiusSummary\022l\n\034global_keep_rule_keep_" +
      "radius\030\014 \003(\0132F.com.android.tools.r8.keep" +
      "radius.proto.GlobalKeepRuleKeepRadiusSumm" +
      "ary\"\210\001\n\031KeepInfoCollectionSummary\022\022\n\nite" +
      "m_count\030\001 \001(\005\022\034\n\024no_obfuscation_count\030\002 " +
      "\001(\005\022\035\n\025no_optimization_count\030\003 \001(\005\022\032\n\022no" +
      "_shrinking_count\030\004 \001(\005\"?\n\031KeepRuleKeepRa" +
      "diusSummary\022\016\n\006source\030\001 \001(\t\022\022\n\nitem_coun" +
      "t\030\002 \001(\005\"1\n\037GlobalKeepRuleKeepRadiusSumma" +
      "ry\022\016\n\006source\030\001 \001(\tBB\n%com.android.tools." +
      "r8.keepradius.protoB\027KeepRadiusSummaryPro" +
      "tosP\001b\006proto3"
    };
    // The empty dependency array means this descriptor imports nothing, so every message type it
    // refers to must be defined here.
    descriptor = com.android.tools.r8.com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
          descriptorData,
          new com.android.tools.r8.com.google.protobuf.Descriptors.FileDescriptor[] {
          });
    // Index 0 is the first message type in the serialized descriptor. Indexes 1 to 3 below follow
    // the same declaration order.
    internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_descriptor =
      getDescriptor().getMessageType(0);
    // The names must follow field-number order; here Name through GlobalKeepRuleKeepRadius match
    // fields 1 to 12. Accessor method names come from them, so "KeptClasses" pairs with
    // hasKeptClasses and getKeptClasses.
    internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_fieldAccessorTable =
        new com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_descriptor,
            new String[] { "Name", "Link", "LiveClassCount", "LiveFieldCount", "LiveMethodCount", "KeepRuleCount", "KeepRulePackageWideCount", "KeptClasses", "KeptFields", "KeptMethods", "KeepRuleKeepRadius", "GlobalKeepRuleKeepRadius", });
    internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_fieldAccessorTable =
        new com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_descriptor,
            new String[] { "ItemCount", "NoObfuscationCount", "NoOptimizationCount", "NoShrinkingCount", });
    internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_descriptor =
      getDescriptor().getMessageType(2);
    // The source text comes first and the item count second, matching their field numbers.
    internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_fieldAccessorTable =
        new com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadiusSummary_descriptor,
            new String[] { "Source", "ItemCount", });
    internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadiusSummary_descriptor =
      getDescriptor().getMessageType(3);
    // This type has a single field, so its table holds only Source.
    internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadiusSummary_fieldAccessorTable =
        new com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadiusSummary_descriptor,
            new String[] { "Source", });
    // This step runs last, after the descriptor and all four message-type lookups are in place.
    descriptor.resolveAllFeaturesImmutable();
  }
}

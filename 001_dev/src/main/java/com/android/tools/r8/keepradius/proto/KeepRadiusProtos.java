/*
 * Builds and holds the protobuf schema description for the keep radius data model, so code in this
 * package can look up message and field metadata at runtime. The first static block checks the
 * running protobuf library against the version values it is given. The second parses a serialized
 * file descriptor, fetches eighteen top-level message descriptors by position, and pairs each with
 * a FieldAccessorTable that names its fields. Both blocks run once, in source order, when the
 * class is first initialized. The package-visible static fields are the shared state left behind
 * for other classes in the package to read.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistry;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.GeneratedFile;
import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import com.android.tools.r8.com.google.protobuf.RuntimeVersion;

/**
 * Holds only static state: the private constructor below keeps any instance from being made. Every
 * member is ready as soon as class initialization finishes.
 */
public final class KeepRadiusProtos extends GeneratedFile {
  private KeepRadiusProtos() {}
  static {
    // Runs before the descriptor block because Java executes static initializers in textual order.
    // If the protobuf library on the classpath does not accept the major, minor and patch values
    // passed here, the call throws, class initialization fails, and no descriptor is ever built.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 5,
      /* suffix= */ "",
      "KeepRadiusProtos");
  }
  /**
   * The body is empty, so nothing is added to the registry and even a null registry passes through
   * without error.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry is a subclass of ExtensionRegistryLite, so the cast below always succeeds,
   * and both overloads end in the same empty registration.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The explicit cast picks the lite overload. Without it, overload resolution would choose this
    // same, more specific method, and the call would recurse until the stack overflowed.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Descriptor of the schema's first top-level message, assigned from index 0 in the static block
   * below. Every descriptor field in this class follows that scheme, with indexes 0 through 17 in
   * declaration order.
   */
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_descriptor;
  /**
   * The table is only constructed at class initialization. The library resolves its reflective
   * getters and setters later, when ensureFieldAccessorsInitialized is called on it, using the
   * camel-case names given at construction.
   */
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadius_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadius_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_FieldReference_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_FieldReference_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_MethodReference_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_MethodReference_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_ProtoReference_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_ProtoReference_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_TypeReference_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_TypeReference_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_MavenCoordinate_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_MavenCoordinate_fieldAccessorTable;
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_fieldAccessorTable;
  /**
   * Descriptor of the last top-level message, index 17, whose accessor table carries the longest
   * name list in the file.
   */
  static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor
    internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusContainer_descriptor;
  static final
    com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusContainer_fieldAccessorTable;

  /**
   * By the time any caller reaches this method, class initialization has already run, so the
   * result is non-null. If that initialization threw, the JVM marks the class as erroneous and
   * every later access fails with NoClassDefFoundError.
   */
  public static com.android.tools.r8.com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * This field is not final, but the parse in the static block below writes it exactly once,
   * before any message descriptor is looked up. Outside the class, it is read only through
   * getDescriptor.
   */
  private static  com.android.tools.r8.com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema, held as a single array element joined from adjacent literals. Its
    // octal escapes stand for characters 0 to 255, which the library turns back into bytes one
    // character per byte. Nothing checks that these bytes agree with the indexes and name lists
    // below, so all three must be changed together.
    String[] descriptorData = {
      "\n\020keepradius.proto\022%com.android.tools.r8" +
      ".keepradius.proto\"\231\002\n\022KeepRuleKeepRadius" +
      "\022\n\n\002id\030\001 \001(\005\022\016\n\006source\030\002 \001(\t\022\026\n\016constrai" +
      "nts_id\030\003 \001(\005\022E\n\006origin\030\004 \001(\01325.com.andro" +
      "id.tools.r8.keepradius.proto.TextFileOri" +
      "gin\022F\n\013keep_radius\030\005 \001(\01321.com.android.t" +
      "ools.r8.keepradius.proto.KeepRadius\022@\n\004t" +
      "ags\030\006 \003(\01622.com.android.tools.r8.keepradi" +
      "us.proto.KeepRuleTag\"s\n\nKeepRadius\022\023\n\013su" +
      "bsumed_by\030\001 \003(\005\022\031\n\021class_keep_radius\030\002 \003" +
      "(\005\022\031\n\021field_keep_radius\030\003 \003(\005\022\032\n\022method_" +
      "keep_radius\030\004 \003(\005\"}\n\030GlobalKeepRuleKeepR" +
      "adius\022\n\n\002id\030\001 \001(\005\022\016\n\006source\030\002 \001(\t\022E\n\006ori" +
      "gin\030\003 \001(\01325.com.android.tools.r8.keepradi" +
      "us.proto.TextFileOrigin\"i\n\017KeepConstrain" +
      "ts\022\n\n\002id\030\001 \001(\005\022J\n\013constraints\030\002 \003(\01625.co" +
      "m.android.tools.r8.keepradius.proto.Keep" +
      "Constraint\"`\n\rKeptClassInfo\022\n\n\002id\030\001 \001(\005\022" +
      "\032\n\022class_reference_id\030\002 \001(\005\022\026\n\016file_orig" +
      "in_id\030\003 \001(\005\022\017\n\007kept_by\030\004 \003(\005\"`\n\rKeptFiel" +
      "dInfo\022\n\n\002id\030\001 \001(\005\022\032\n\022field_reference_id\030" +
      "\002 \001(\005\022\026\n\016file_origin_id\030\003 \001(\005\022\017\n\007kept_by" +
      "\030\004 \003(\005\"b\n\016KeptMethodInfo\022\n\n\002id\030\001 \001(\005\022\033\n\023m" +
      "ethod_reference_id\030\002 \001(\005\022\026\n\016file_origin_" +
      "id\030\003 \001(\005\022\017\n\007kept_by\030\004 \003(\005\"a\n\016FieldRefere" +
      "nce\022\n\n\002id\030\001 \001(\005\022\032\n\022class_reference_id\030\002 \001" +
      "(\005\022\031\n\021type_reference_id\030\003 \001(\005\022\014\n\004name\030\004 \001" +
      "(\t\"c\n\017MethodReference\022\n\n\002id\030\001 \001(\005\022\032\n\022clas" +
      "s_reference_id\030\002 \001(\005\022\032\n\022proto_reference_" +
      "id\030\003 \001(\005\022\014\n\004name\030\004 \001(\t\"K\n\016ProtoReference" +
      "\022\n\n\002id\030\001 \001(\005\022\025\n\rparameters_id\030\002 \001(\005\022\026\n\016re" +
      "turn_type_id\030\003 \001(\005\"4\n\rTypeReference\022\n\n\002i" +
      "d\030\001 \001(\005\022\027\n\017java_descriptor\030\002 \001(\t\";\n\021Type" +
      "ReferenceList\022\n\n\002id\030\001 \001(\005\022\032\n\022type_refere" +
      "nce_ids\030\002 \003(\005\"\236\001\n\nFileOrigin\022\n\n\002id\030\001 \001(\005" +
      "\022\020\n\010filename\030\002 \001(\t\022P\n\020maven_coordinate\030\003" +
      " \001(\01326.com.android.tools.r8.keepradius.pr" +
      "oto.MavenCoordinate\022 \n\030provided_by_build" +
      "_system\030\004 \001(\b\"I\n\024ClassFileInJarOrigin\022\n\n" +
      "\002id\030\001 \001(\005\022\026\n\016file_origin_id\030\002 \001(\005\022\r\n\005ent" +
      "ry\030\003 \001(\t\"T\n\016TextFileOrigin\022\026\n\016file_origi" +
      "n_id\030\001 \001(\005\022\023\n\013line_number\030\002 \001(\005\022\025\n\rcolumn" +
      "_number\030\003 \001(\005\"U\n\017MavenCoordinate\022\n\n\002id\030\001" +
      " \001(\005\022\020\n\010group_id\030\002 \001(\t\022\023\n\013artifact_id\030\003 " +
      "\001(\t\022\017\n\007version\030\004 \001(\t\"\232\001\n\tBuildInfo\022\023\n\013cl" +
      "ass_count\030\001 \001(\005\022\023\n\013field_count\030\002 \001(\005\022\024\n\f" +
      "method_count\030\003 \001(\005\022\030\n\020live_class_count\030\004" +
      " \001(\005\022\030\n\020live_field_count\030\005 \001(\005\022\031\n\021live_m" +
      "ethod_count\030\006 \001(\005\"\320\n\n\023KeepRadiusContaine" +
      "r\022L\n\021file_origin_table\030\001 \003(\01321.com.andro" +
      "id.tools.r8.keepradius.proto.FileOrigin\022" +
      "c\n\036class_file_in_jar_origin_table\030\002 \003(\0132" +
      ";.com.android.tools.r8.keepradius.proto.C" +
      "lassFileInJarOrigin\022V\n\026maven_coordinate_" +
      "table\030\003 \003(\01326.com.android.tools.r8.keepr" +
      "adius.proto.MavenCoordinate\022T\n\025field_ref" +
      "erence_table\030\004 \003(\01325.com.android.tools.r" +
      "8.keepradius.proto.FieldReference\022V\n\026met" +
      "hod_reference_table\030\005 \003(\01326.com.android." +
      "tools.r8.keepradius.proto.MethodReference" +
      "\022T\n\025proto_reference_table\030\006 \003(\01325.com.an" +
      "droid.tools.r8.keepradius.proto.ProtoRefe" +
      "rence\022R\n\024type_reference_table\030\007 \003(\01324.co" +
      "m.android.tools.r8.keepradius.proto.TypeR" +
      "eference\022[\n\031type_reference_list_table\030\010 " +
      "\003(\01328.com.android.tools.r8.keepradius.pro" +
      "to.TypeReferenceList\022S\n\025kept_class_info_" +
      "table\030\t \003(\01324.com.android.tools.r8.keepr" +
      "adius.proto.KeptClassInfo\022S\n\025kept_field_" +
      "info_table\030\n \003(\01324.com.android.tools.r8." +
      "keepradius.proto.KeptFieldInfo\022U\n\026kept_m" +
      "ethod_info_table\030\013 \003(\01325.com.android.tool" +
      "s.r8.keepradius.proto.KeptMethodInfo\022V\n\026" +
      "keep_constraints_table\030\014 \003(\01326.com.andro" +
      "id.tools.r8.keepradius.proto.KeepConstrai" +
      "nts\022^\n\033keep_rule_keep_radius_table\030\r \003(\013" +
      "29.com.android.tools.r8.keepradius.proto." +
      "KeepRuleKeepRadius\022k\n\"global_keep_rule_k" +
      "eep_radius_table\030\016 \003(\0132?.com.android.tool" +
      "s.r8.keepradius.proto.GlobalKeepRuleKeepR" +
      "adius\022D\n\nbuild_info\030\017 \001(\01320.com.android." +
      "tools.r8.keepradius.proto.BuildInfo\022\r\n\005t" +
      "itle\030\020 \001(\t*\037\n\013KeepRuleTag\022\020\n\014PACKAGE_WID" +
      "E\020\000*H\n\016KeepConstraint\022\022\n\016DONT_OBFUSCATE\020\000" +
      "\022\021\n\rDONT_OPTIMIZE\020\001\022\017\n\013DONT_SHRINK\020\002B;\n%" +
      "com.android.tools.r8.keepradius.protoB\020K" +
      "eepRadiusProtosP\001b\006proto3"
    };
    // Parses the bytes and builds the FileDescriptor. The empty dependency array means every type
    // the schema refers to must be declared within these same bytes; otherwise building throws and
    // the class never initializes. This must come before the getDescriptor calls below, which
    // would otherwise dereference null.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // getMessageType counts only top-level messages, in the order they are declared. Inserting a
    // message earlier in the schema shifts every later index, and an index past the last message
    // throws.
    internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_descriptor =
      getDescriptor().getMessageType(0);
    // Names are matched position by position against the descriptor's fields, so "Id" pairs with
    // the first field and "Tags" with the sixth. For a singular field such as Id, the library
    // looks for methods like getId, setId and clearId on the message and builder classes.
    internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_KeepRuleKeepRadius_descriptor,
        new String[] { "Id", "Source", "ConstraintsId", "Origin", "KeepRadius", "Tags", });
    // Index 1, with four names. The library reads one name per field at the same position, so a
    // field without a matching name makes accessor setup fail.
    internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_KeepRadius_descriptor,
        new String[] { "SubsumedBy", "ClassKeepRadius", "FieldKeepRadius", "MethodKeepRadius", });
    // Index 2. Its names repeat three names used at index 0, which is allowed because each table
    // resolves names only against its own message's classes.
    internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadius_descriptor =
      getDescriptor().getMessageType(2);
    // Three names, so the message at index 2 is expected to have its fields in the order Id,
    // Source, Origin.
    internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadius_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_GlobalKeepRuleKeepRadius_descriptor,
        new String[] { "Id", "Source", "Origin", });
    // Index 3. For example, field 0 of this descriptor pairs with "Id" and field 1 with
    // "Constraints".
    internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_descriptor =
      getDescriptor().getMessageType(3);
    // Swapping the two names would bind each field to the other's accessor methods, so they must
    // stay in the schema's field order.
    internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_descriptor,
        new String[] { "Id", "Constraints", });
    // Indexes 4, 5 and 6 have the same four-name shape and differ only in the second name. A
    // copied block must change both the index and the descriptor field it assigns.
    internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_descriptor =
      getDescriptor().getMessageType(4);
    // "KeptBy" comes last here, so it must be the fourth field of this message.
    internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_KeptClassInfo_descriptor,
        new String[] { "Id", "ClassReferenceId", "FileOriginId", "KeptBy", });
    // Index 5, which pairs with the second of the three similar four-name tables.
    internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_descriptor =
      getDescriptor().getMessageType(5);
    internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_descriptor,
        new String[] { "Id", "FieldReferenceId", "FileOriginId", "KeptBy", });
    // Index 6, whose second name is MethodReferenceId rather than a class or field reference id.
    internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_descriptor =
      getDescriptor().getMessageType(6);
    internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_KeptMethodInfo_descriptor,
        new String[] { "Id", "MethodReferenceId", "FileOriginId", "KeptBy", });
    // Index 7. It shares ClassReferenceId with index 8, but its third name is TypeReferenceId.
    internal_static_com_android_tools_r8_keepradius_proto_FieldReference_descriptor =
      getDescriptor().getMessageType(7);
    internal_static_com_android_tools_r8_keepradius_proto_FieldReference_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_FieldReference_descriptor,
        new String[] { "Id", "ClassReferenceId", "TypeReferenceId", "Name", });
    // Index 8, whose third name, ProtoReferenceId, differs from index 7's TypeReferenceId.
    internal_static_com_android_tools_r8_keepradius_proto_MethodReference_descriptor =
      getDescriptor().getMessageType(8);
    internal_static_com_android_tools_r8_keepradius_proto_MethodReference_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_MethodReference_descriptor,
        new String[] { "Id", "ClassReferenceId", "ProtoReferenceId", "Name", });
    // Index 9, with three names: an Id and two further id-named fields.
    internal_static_com_android_tools_r8_keepradius_proto_ProtoReference_descriptor =
      getDescriptor().getMessageType(9);
    internal_static_com_android_tools_r8_keepradius_proto_ProtoReference_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_ProtoReference_descriptor,
        new String[] { "Id", "ParametersId", "ReturnTypeId", });
    // Index 10, with only two names, so this message is expected to have exactly two fields in
    // this order.
    internal_static_com_android_tools_r8_keepradius_proto_TypeReference_descriptor =
      getDescriptor().getMessageType(10);
    internal_static_com_android_tools_r8_keepradius_proto_TypeReference_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_TypeReference_descriptor,
        new String[] { "Id", "JavaDescriptor", });
    // Index 11, also two names. TypeReferenceIds is listed second.
    internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_descriptor =
      getDescriptor().getMessageType(11);
    internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_TypeReferenceList_descriptor,
        new String[] { "Id", "TypeReferenceIds", });
    // Index 12. Unlike most tables here, its names include no id-suffixed reference besides Id.
    internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_descriptor =
      getDescriptor().getMessageType(12);
    internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_FileOrigin_descriptor,
        new String[] { "Id", "Filename", "MavenCoordinate", "ProvidedByBuildSystem", });
    // Index 13, with three names ending in Entry.
    internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_descriptor =
      getDescriptor().getMessageType(13);
    internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_ClassFileInJarOrigin_descriptor,
        new String[] { "Id", "FileOriginId", "Entry", });
    // Index 14. This is one of the tables whose first name is not "Id"; it starts with
    // FileOriginId, so the message's first field must match that name.
    internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_descriptor =
      getDescriptor().getMessageType(14);
    internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_TextFileOrigin_descriptor,
        new String[] { "FileOriginId", "LineNumber", "ColumnNumber", });
    // Index 15, with four names in the order Id, GroupId, ArtifactId, Version.
    internal_static_com_android_tools_r8_keepradius_proto_MavenCoordinate_descriptor =
      getDescriptor().getMessageType(15);
    internal_static_com_android_tools_r8_keepradius_proto_MavenCoordinate_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_MavenCoordinate_descriptor,
        new String[] { "Id", "GroupId", "ArtifactId", "Version", });
    // Index 16. It has six count names and no Id, so field 0 pairs with ClassCount and field 5
    // with LiveMethodCount.
    internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_descriptor =
      getDescriptor().getMessageType(16);
    internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_descriptor,
        new String[] { "ClassCount", "FieldCount", "MethodCount", "LiveClassCount", "LiveFieldCount", "LiveMethodCount", });
    // Index 17, the final lookup. Any message added after it would need index 18 and a new pair of
    // fields.
    internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusContainer_descriptor =
      getDescriptor().getMessageType(17);
    // Sixteen names, from FileOriginTable first to Title last. Each one must line up with the
    // field at the same position in this message.
    internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusContainer_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusContainer_descriptor,
        new String[] { "FileOriginTable", "ClassFileInJarOriginTable", "MavenCoordinateTable", "FieldReferenceTable", "MethodReferenceTable", "ProtoReferenceTable", "TypeReferenceTable", "TypeReferenceListTable", "KeptClassInfoTable", "KeptFieldInfoTable", "KeptMethodInfoTable", "KeepConstraintsTable", "KeepRuleKeepRadiusTable", "GlobalKeepRuleKeepRadiusTable", "BuildInfo", "Title", });
    // Resolves feature settings across the file and all its descriptors and makes them immutable.
    // It stays last so that every descriptor already stored in the static fields above is covered
    // before any code can use them.
    descriptor.resolveAllFeaturesImmutable();
  }

  // @@protoc_insertion_point(outer_class_scope)
}

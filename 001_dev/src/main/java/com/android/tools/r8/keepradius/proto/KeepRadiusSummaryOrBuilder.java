/*
 * Read-only view of a KeepRadiusSummary message or its builder, with one group of getters for each
 * field numbered 1 to 12. It holds a name and a link, each also readable as its UTF-8 bytes, and
 * five int32 totals for live classes, live fields, live methods and keep rules. It also holds
 * three optional KeepInfoCollectionSummary parts for kept classes, fields and methods, and two
 * repeated lists of per-rule summaries. The getter names match the camel-case names in the
 * KeepRadiusSummary accessor table that KeepRadiusSummaryProtos builds.
 */
package com.android.tools.r8.keepradius.proto;

/**
 * Only the three kept-item parts have has-methods. Under proto3 an int total that was never set
 * reads as 0, so a zero total and an unset one look the same. The has-methods report whether a
 * part is present, and the matching get method returns the default instance when it is absent. The
 * OrBuilder forms let a caller read nested values while still holding a builder. For both repeated
 * lists the index must be from 0 to the count minus 1.
 */
public interface KeepRadiusSummaryOrBuilder extends
    com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  java.lang.String getName();
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  com.android.tools.r8.com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <code>string link = 2;</code>
   * @return The link.
   */
  java.lang.String getLink();
  /**
   * <code>string link = 2;</code>
   * @return The bytes for link.
   */
  com.android.tools.r8.com.google.protobuf.ByteString
      getLinkBytes();

  /**
   * <code>int32 live_class_count = 3;</code>
   * @return The liveClassCount.
   */
  int getLiveClassCount();

  /**
   * <code>int32 live_field_count = 4;</code>
   * @return The liveFieldCount.
   */
  int getLiveFieldCount();

  /**
   * <code>int32 live_method_count = 5;</code>
   * @return The liveMethodCount.
   */
  int getLiveMethodCount();

  /**
   * <code>int32 keep_rule_count = 6;</code>
   * @return The keepRuleCount.
   */
  int getKeepRuleCount();

  /**
   * <code>int32 keep_rule_package_wide_count = 7;</code>
   * @return The keepRulePackageWideCount.
   */
  int getKeepRulePackageWideCount();

  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
   * @return Whether the keptClasses field is set.
   */
  boolean hasKeptClasses();
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
   * @return The keptClasses.
   */
  com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary getKeptClasses();
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
   */
  com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummaryOrBuilder getKeptClassesOrBuilder();

  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
   * @return Whether the keptFields field is set.
   */
  boolean hasKeptFields();
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
   * @return The keptFields.
   */
  com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary getKeptFields();
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
   */
  com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummaryOrBuilder getKeptFieldsOrBuilder();

  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
   * @return Whether the keptMethods field is set.
   */
  boolean hasKeptMethods();
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
   * @return The keptMethods.
   */
  com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary getKeptMethods();
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
   */
  com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummaryOrBuilder getKeptMethodsOrBuilder();

  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  java.util.List<com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary>
      getKeepRuleKeepRadiusList();
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary getKeepRuleKeepRadius(int index);
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  int getKeepRuleKeepRadiusCount();
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  java.util.List<? extends com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummaryOrBuilder>
      getKeepRuleKeepRadiusOrBuilderList();
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummaryOrBuilder getKeepRuleKeepRadiusOrBuilder(
      int index);

  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  java.util.List<com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary>
      getGlobalKeepRuleKeepRadiusList();
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary getGlobalKeepRuleKeepRadius(
      int index);
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  int getGlobalKeepRuleKeepRadiusCount();
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  java.util.List<? extends com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummaryOrBuilder>
      getGlobalKeepRuleKeepRadiusOrBuilderList();
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummaryOrBuilder getGlobalKeepRuleKeepRadiusOrBuilder(
      int index);
}

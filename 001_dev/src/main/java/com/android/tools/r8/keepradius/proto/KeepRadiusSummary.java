/*
 * Holds one immutable keep-radius summary record and converts it to and from the protobuf wire
 * format. The record has two strings, five int32 counters, three optional nested
 * KeepInfoCollectionSummary messages, and two repeated lists of per-rule and global-rule
 * summaries. Instances come either from the static PARSER, which runs a fresh Builder through its
 * tag loop and then calls buildPartial, or from callers who fill a Builder and call build. The
 * Builder records what was written in its own bit mask, and buildPartial translates that mask into
 * the message's smaller presence mask. Serialized size and hash code are cached on the message
 * after first use, because its fields are not reassigned once buildPartial returns (string caching
 * aside, which keeps the same text).
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.AbstractParser;
import com.android.tools.r8.com.google.protobuf.ByteString;
import com.android.tools.r8.com.google.protobuf.CodedInputStream;
import com.android.tools.r8.com.google.protobuf.CodedOutputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.Message;
import com.android.tools.r8.com.google.protobuf.Parser;
import com.android.tools.r8.com.google.protobuf.RepeatedFieldBuilder;
import com.android.tools.r8.com.google.protobuf.RuntimeVersion;
import com.android.tools.r8.com.google.protobuf.SingleFieldBuilder;
import com.android.tools.r8.com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuffer representation of R8 keep-radius summary.
 *
 * <p>Protobuffer type {@code com.android.tools.r8.keepradius.proto.KeepRadiusSummary}
 */
public final class KeepRadiusSummary extends GeneratedMessage
    implements
    KeepRadiusSummaryOrBuilder {
  private static final long serialVersionUID = 0L;

  static {
    // Runs once when the class loads and checks the protobuf runtime on the class path against the
    // gencode version named here. An incompatible runtime makes this check throw, so the class
    // fails to initialize instead of misreading data later.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 5,
        /* suffix= */ "",
        "KeepRadiusSummary");
  }

  // Use KeepRadiusSummary.newBuilder() to construct.
  private KeepRadiusSummary(GeneratedMessage.Builder<?> builder) {
    // Used only by Builder.buildPartial. The superclass takes the builder's unknown fields. The
    // field initializers then give every field its default, and buildPartialRepeatedFields and
    // buildPartial0 copy in the values the builder actually set.
    super(builder);
  }

  /**
   * Used only for the shared default instance. It has empty strings, zero counters, and null
   * nested messages, which read back as their own default instances and report as absent. Both
   * lists are the shared empty immutable list.
   */
  private KeepRadiusSummary() {
    name_ = "";
    link_ = "";
    keepRuleKeepRadius_ = Collections.emptyList();
    globalKeepRuleKeepRadius_ = Collections.emptyList();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // Descriptor held by the companion KeepRadiusSummaryProtos class. Reflection-based operations
    // inherited from GeneratedMessage use it to find fields by number and name.
    return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Reflective field access goes through this table. ensureFieldAccessorsInitialized binds it to
    // this class and Builder on first use, and later calls get the already bound table.
    return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            KeepRadiusSummary.class, Builder.class);
  }

  /**
   * Presence bits for the three nested messages only: 0x1 kept_classes, 0x2 kept_fields, 0x4
   * kept_methods. Builder.buildPartial0 sets them by mapping the builder's 0x80, 0x100 and 0x200.
   * Strings and counters have no presence bit; their default values count as unset.
   */
  private int bitField0_;
  public static final int NAME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString, and each getter converts on demand and stores the
   * converted form back. volatile makes that stored replacement visible to other threads; either
   * form decodes to the same text.
   */
  @SuppressWarnings("serial")
  private volatile Object name_ = "";
  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  @Override
  public String getName() {
    // A ByteString appears here when the builder's name was set through setNameBytes, which
    // already checked it is valid UTF-8. The first call decodes it with toStringUtf8 and replaces
    // name_ with the String, so later calls take the instanceof branch without decoding again.
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  @Override
  public ByteString
      getNameBytes() {
    // Reverse of getName: encodes the String once with copyFromUtf8 and caches the ByteString, so
    // later byte reads skip encoding. The field then holds bytes, and the next getName call
    // decodes again.
    Object ref = name_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      name_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int LINK_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private volatile Object link_ = "";
  /**
   * <code>string link = 2;</code>
   * @return The link.
   */
  @Override
  public String getLink() {
    // Same String/ByteString caching as getName, applied to link_.
    Object ref = link_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      link_ = s;
      return s;
    }
  }
  /**
   * <code>string link = 2;</code>
   * @return The bytes for link.
   */
  @Override
  public ByteString
      getLinkBytes() {
    // Same encode-once-and-cache step as getNameBytes, for link_.
    Object ref = link_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      link_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int LIVE_CLASS_COUNT_FIELD_NUMBER = 3;
  /**
   * Counters are int32 on the wire, and zero is both the default and the not-written state. A
   * stored zero therefore cannot be told apart from an absent counter, and nothing here rejects
   * negative values.
   */
  private int liveClassCount_ = 0;
  /**
   * <code>int32 live_class_count = 3;</code>
   * @return The liveClassCount.
   */
  @Override
  public int getLiveClassCount() {
    return liveClassCount_;
  }

  public static final int LIVE_FIELD_COUNT_FIELD_NUMBER = 4;
  private int liveFieldCount_ = 0;
  /**
   * <code>int32 live_field_count = 4;</code>
   * @return The liveFieldCount.
   */
  @Override
  public int getLiveFieldCount() {
    return liveFieldCount_;
  }

  public static final int LIVE_METHOD_COUNT_FIELD_NUMBER = 5;
  private int liveMethodCount_ = 0;
  /**
   * <code>int32 live_method_count = 5;</code>
   * @return The liveMethodCount.
   */
  @Override
  public int getLiveMethodCount() {
    return liveMethodCount_;
  }

  public static final int KEEP_RULE_COUNT_FIELD_NUMBER = 6;
  private int keepRuleCount_ = 0;
  /**
   * <code>int32 keep_rule_count = 6;</code>
   * @return The keepRuleCount.
   */
  @Override
  public int getKeepRuleCount() {
    return keepRuleCount_;
  }

  public static final int KEEP_RULE_PACKAGE_WIDE_COUNT_FIELD_NUMBER = 7;
  private int keepRulePackageWideCount_ = 0;
  /**
   * <code>int32 keep_rule_package_wide_count = 7;</code>
   * @return The keepRulePackageWideCount.
   */
  @Override
  public int getKeepRulePackageWideCount() {
    return keepRulePackageWideCount_;
  }

  public static final int KEPT_CLASSES_FIELD_NUMBER = 8;
  private KeepInfoCollectionSummary keptClasses_;
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
   * @return Whether the keptClasses field is set.
   */
  @Override
  public boolean hasKeptClasses() {
    // Answers from the presence bit alone, not from the reference. A nested value that was
    // explicitly set to the default instance still reports true here.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
   * @return The keptClasses.
   */
  @Override
  public KeepInfoCollectionSummary getKeptClasses() {
    // Never returns null: an absent field reads as KeepInfoCollectionSummary's default instance.
    // Callers must use hasKeptClasses to tell absent from present but empty.
    return keptClasses_ == null ? KeepInfoCollectionSummary.getDefaultInstance() : keptClasses_;
  }
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
   */
  @Override
  public KeepInfoCollectionSummaryOrBuilder getKeptClassesOrBuilder() {
    // On a built message the stored value already serves as the read-only view, so this returns
    // the same object as getKeptClasses.
    return keptClasses_ == null ? KeepInfoCollectionSummary.getDefaultInstance() : keptClasses_;
  }

  public static final int KEPT_FIELDS_FIELD_NUMBER = 9;
  private KeepInfoCollectionSummary keptFields_;
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
   * @return Whether the keptFields field is set.
   */
  @Override
  public boolean hasKeptFields() {
    // Message bit 0x2, filled by buildPartial0 from builder bit 0x100.
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
   * @return The keptFields.
   */
  @Override
  public KeepInfoCollectionSummary getKeptFields() {
    // Falls back to the default instance when absent, like getKeptClasses.
    return keptFields_ == null ? KeepInfoCollectionSummary.getDefaultInstance() : keptFields_;
  }
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
   */
  @Override
  public KeepInfoCollectionSummaryOrBuilder getKeptFieldsOrBuilder() {
    return keptFields_ == null ? KeepInfoCollectionSummary.getDefaultInstance() : keptFields_;
  }

  public static final int KEPT_METHODS_FIELD_NUMBER = 10;
  private KeepInfoCollectionSummary keptMethods_;
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
   * @return Whether the keptMethods field is set.
   */
  @Override
  public boolean hasKeptMethods() {
    // Message bit 0x4, filled by buildPartial0 from builder bit 0x200.
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
   * @return The keptMethods.
   */
  @Override
  public KeepInfoCollectionSummary getKeptMethods() {
    // Falls back to the default instance when absent, like getKeptClasses.
    return keptMethods_ == null ? KeepInfoCollectionSummary.getDefaultInstance() : keptMethods_;
  }
  /**
   * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
   */
  @Override
  public KeepInfoCollectionSummaryOrBuilder getKeptMethodsOrBuilder() {
    return keptMethods_ == null ? KeepInfoCollectionSummary.getDefaultInstance() : keptMethods_;
  }

  public static final int KEEP_RULE_KEEP_RADIUS_FIELD_NUMBER = 11;
  /**
   * Non-null on every instance: the default constructor and Builder.buildPartialRepeatedFields
   * both assign it. The getters below return it directly without copying.
   */
  @SuppressWarnings("serial")
  private List<KeepRuleKeepRadiusSummary> keepRuleKeepRadius_;
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  @Override
  public List<KeepRuleKeepRadiusSummary> getKeepRuleKeepRadiusList() {
    return keepRuleKeepRadius_;
  }
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  @Override
  public List<? extends KeepRuleKeepRadiusSummaryOrBuilder>
      getKeepRuleKeepRadiusOrBuilderList() {
    return keepRuleKeepRadius_;
  }
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  @Override
  public int getKeepRuleKeepRadiusCount() {
    // Reads the list size directly. The index getters below throw IndexOutOfBoundsException for an
    // index outside 0 to count minus 1.
    return keepRuleKeepRadius_.size();
  }
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  @Override
  public KeepRuleKeepRadiusSummary getKeepRuleKeepRadius(int index) {
    return keepRuleKeepRadius_.get(index);
  }
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
   */
  @Override
  public KeepRuleKeepRadiusSummaryOrBuilder getKeepRuleKeepRadiusOrBuilder(
      int index) {
    return keepRuleKeepRadius_.get(index);
  }

  public static final int GLOBAL_KEEP_RULE_KEEP_RADIUS_FIELD_NUMBER = 12;
  /**
   * Same rules as keepRuleKeepRadius_: always assigned, returned as is by the getters below.
   */
  @SuppressWarnings("serial")
  private List<GlobalKeepRuleKeepRadiusSummary> globalKeepRuleKeepRadius_;
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  @Override
  public List<GlobalKeepRuleKeepRadiusSummary> getGlobalKeepRuleKeepRadiusList() {
    return globalKeepRuleKeepRadius_;
  }
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  @Override
  public List<? extends GlobalKeepRuleKeepRadiusSummaryOrBuilder>
      getGlobalKeepRuleKeepRadiusOrBuilderList() {
    return globalKeepRuleKeepRadius_;
  }
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  @Override
  public int getGlobalKeepRuleKeepRadiusCount() {
    // Size of the global-rule list; indexes below must lie in 0 to count minus 1.
    return globalKeepRuleKeepRadius_.size();
  }
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  @Override
  public GlobalKeepRuleKeepRadiusSummary getGlobalKeepRuleKeepRadius(int index) {
    return globalKeepRuleKeepRadius_.get(index);
  }
  /**
   * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
   */
  @Override
  public GlobalKeepRuleKeepRadiusSummaryOrBuilder getGlobalKeepRuleKeepRadiusOrBuilder(
      int index) {
    return globalKeepRuleKeepRadius_.get(index);
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 1 means initialized, 0 means not. The check
   * below can only store 1, so the method always returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No required fields are declared and nested messages are not inspected, so the first call
    // records 1 and returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Writes fields in field-number order and skips each one that holds its default: empty strings
    // and zero counters are not written, and nested messages go out only when their presence bit
    // is set. Example: with only name "a" and liveClassCount 3 set, the output is tag 10, length
    // 1, the byte of "a", then tag 24 and varint 3.
    if (!GeneratedMessage.isStringEmpty(name_)) {
      GeneratedMessage.writeString(output, 1, name_);
    }
    if (!GeneratedMessage.isStringEmpty(link_)) {
      GeneratedMessage.writeString(output, 2, link_);
    }
    if (liveClassCount_ != 0) {
      output.writeInt32(3, liveClassCount_);
    }
    if (liveFieldCount_ != 0) {
      output.writeInt32(4, liveFieldCount_);
    }
    if (liveMethodCount_ != 0) {
      output.writeInt32(5, liveMethodCount_);
    }
    if (keepRuleCount_ != 0) {
      output.writeInt32(6, keepRuleCount_);
    }
    if (keepRulePackageWideCount_ != 0) {
      output.writeInt32(7, keepRulePackageWideCount_);
    }
    // Uses the presence bit rather than a null check, so a nested message set to its empty default
    // is still written as a zero-length record.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(8, getKeptClasses());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(9, getKeptFields());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(10, getKeptMethods());
    }
    // Each list element is written as its own length-delimited record under the same field number,
    // in list order. Parsing appends them back in that order, so order survives a round trip.
    for (int i = 0; i < keepRuleKeepRadius_.size(); i++) {
      output.writeMessage(11, keepRuleKeepRadius_.get(i));
    }
    for (int i = 0; i < globalKeepRuleKeepRadius_.size(); i++) {
      output.writeMessage(12, globalKeepRuleKeepRadius_.get(i));
    }
    // Unknown fields captured while parsing are written last. Data under field numbers this class
    // does not declare is therefore kept through a parse and reserialize.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1, meaning not yet computed. Once filled it is reused, which holds
    // only because a built message's fields do not change.
    int size = memoizedSize;
    if (size != -1) return size;

    // Must add up exactly what writeTo emits, under the same skip conditions; a mismatch would
    // corrupt length prefixes when this message is nested in another. Example: computeInt32Size(3,
    // 3) is one tag byte plus one varint byte, 2 in total. A negative counter takes 10 value
    // bytes, since int32 is sign-extended to 64 bits on the wire.
    size = 0;
    if (!GeneratedMessage.isStringEmpty(name_)) {
      size += GeneratedMessage.computeStringSize(1, name_);
    }
    if (!GeneratedMessage.isStringEmpty(link_)) {
      size += GeneratedMessage.computeStringSize(2, link_);
    }
    if (liveClassCount_ != 0) {
      size += CodedOutputStream.computeInt32Size(3, liveClassCount_);
    }
    if (liveFieldCount_ != 0) {
      size += CodedOutputStream.computeInt32Size(4, liveFieldCount_);
    }
    if (liveMethodCount_ != 0) {
      size += CodedOutputStream.computeInt32Size(5, liveMethodCount_);
    }
    if (keepRuleCount_ != 0) {
      size += CodedOutputStream.computeInt32Size(6, keepRuleCount_);
    }
    if (keepRulePackageWideCount_ != 0) {
      size += CodedOutputStream.computeInt32Size(7, keepRulePackageWideCount_);
    }
    // Nested sizes include their own length prefix, so a present but empty nested message still
    // costs one tag byte plus one length byte.
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(8, getKeptClasses());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(9, getKeptFields());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream.computeMessageSize(10, getKeptMethods());
    }
    for (int i = 0; i < keepRuleKeepRadius_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(11, keepRuleKeepRadius_.get(i));
    }
    for (int i = 0; i < globalKeepRuleKeepRadius_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(12, globalKeepRuleKeepRadius_.get(i));
    }
    // Unknown fields are counted too, matching the last step of writeTo.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Compares field by field in declaration order and stops at the first difference. Strings and
    // counters are compared by value, even at their defaults. Nested messages must first agree on
    // presence, so an absent field and a present empty one are unequal. Lists compare element by
    // element in order, and unknown fields must also match.
    if (obj == this) {
     return true;
    }
    // Any other type goes to the superclass comparison instead of returning false right away.
    if (!(obj instanceof KeepRadiusSummary)) {
      return super.equals(obj);
    }
    KeepRadiusSummary other = (KeepRadiusSummary) obj;

    if (!getName()
        .equals(other.getName())) return false;
    if (!getLink()
        .equals(other.getLink())) return false;
    if (getLiveClassCount()
        != other.getLiveClassCount()) return false;
    if (getLiveFieldCount()
        != other.getLiveFieldCount()) return false;
    if (getLiveMethodCount()
        != other.getLiveMethodCount()) return false;
    if (getKeepRuleCount()
        != other.getKeepRuleCount()) return false;
    if (getKeepRulePackageWideCount()
        != other.getKeepRulePackageWideCount()) return false;
    if (hasKeptClasses() != other.hasKeptClasses()) return false;
    if (hasKeptClasses()) {
      if (!getKeptClasses()
          .equals(other.getKeptClasses())) return false;
    }
    if (hasKeptFields() != other.hasKeptFields()) return false;
    if (hasKeptFields()) {
      if (!getKeptFields()
          .equals(other.getKeptFields())) return false;
    }
    if (hasKeptMethods() != other.hasKeptMethods()) return false;
    if (hasKeptMethods()) {
      if (!getKeptMethods()
          .equals(other.getKeptMethods())) return false;
    }
    // List equality is positional: the same elements in a different order make the messages
    // unequal.
    if (!getKeepRuleKeepRadiusList()
        .equals(other.getKeepRuleKeepRadiusList())) return false;
    if (!getGlobalKeepRuleKeepRadiusList()
        .equals(other.getGlobalKeepRuleKeepRadiusList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks a hash that is not yet computed. A hash that really comes out as 0 is recomputed on
    // every call but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, then each field's number before its value, so the same value in two
    // different fields shifts the hash differently. Strings and counters always contribute. Nested
    // messages contribute only when present and lists only when non-empty, which keeps the hash
    // consistent with equals.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + LINK_FIELD_NUMBER;
    hash = (53 * hash) + getLink().hashCode();
    hash = (37 * hash) + LIVE_CLASS_COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getLiveClassCount();
    hash = (37 * hash) + LIVE_FIELD_COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getLiveFieldCount();
    hash = (37 * hash) + LIVE_METHOD_COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getLiveMethodCount();
    hash = (37 * hash) + KEEP_RULE_COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getKeepRuleCount();
    hash = (37 * hash) + KEEP_RULE_PACKAGE_WIDE_COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getKeepRulePackageWideCount();
    if (hasKeptClasses()) {
      hash = (37 * hash) + KEPT_CLASSES_FIELD_NUMBER;
      hash = (53 * hash) + getKeptClasses().hashCode();
    }
    if (hasKeptFields()) {
      hash = (37 * hash) + KEPT_FIELDS_FIELD_NUMBER;
      hash = (53 * hash) + getKeptFields().hashCode();
    }
    if (hasKeptMethods()) {
      hash = (37 * hash) + KEPT_METHODS_FIELD_NUMBER;
      hash = (53 * hash) + getKeptMethods().hashCode();
    }
    if (getKeepRuleKeepRadiusCount() > 0) {
      hash = (37 * hash) + KEEP_RULE_KEEP_RADIUS_FIELD_NUMBER;
      hash = (53 * hash) + getKeepRuleKeepRadiusList().hashCode();
    }
    if (getGlobalKeepRuleKeepRadiusCount() > 0) {
      hash = (37 * hash) + GLOBAL_KEEP_RULE_KEEP_RADIUS_FIELD_NUMBER;
      hash = (53 * hash) + getGlobalKeepRuleKeepRadiusList().hashCode();
    }
    // Unknown fields enter the hash as well, matching their role in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-based parseFrom overload delegates to PARSER. Malformed input, including invalid
   * UTF-8 in a string field, surfaces as InvalidProtocolBufferException.
   */
  public static KeepRadiusSummary parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static KeepRadiusSummary parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static KeepRadiusSummary parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static KeepRadiusSummary parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static KeepRadiusSummary parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static KeepRadiusSummary parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads declare IOException, so failures of the underlying stream reach the caller as
   * IOException rather than as a parse error.
   */
  public static KeepRadiusSummary parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static KeepRadiusSummary parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and parses exactly that many bytes. This lets several
   * messages be read one after another from one stream. At end of stream it returns null instead
   * of throwing.
   */
  public static KeepRadiusSummary parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static KeepRadiusSummary parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Parses from the current position of a CodedInputStream the caller controls, until readTag
   * reports end of input or an end-group tag.
   */
  public static KeepRadiusSummary parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static KeepRadiusSummary parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which toBuilder turns into a fresh empty Builder without any
   * merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype's non-default fields into the new builder through mergeFrom. Empty
   * strings and zero counters in the prototype are therefore not marked as set.
   */
  public static Builder newBuilder(KeepRadiusSummary prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a plain new Builder. Any other instance
    // is merged into a fresh one, and later edits to that builder do not touch this message.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // Builder that reports its changes to parent through onChanged. It is used when this message
    // sits inside another message's builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuffer representation of R8 keep-radius summary.
   *
   * <p>Protobuffer type {@code com.android.tools.r8.keepradius.proto.KeepRadiusSummary}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      KeepRadiusSummaryOrBuilder {
    /**
     * Same descriptor as the message class, so reflection on a builder sees the same fields.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              KeepRadiusSummary.class, Builder.class);
    }

    // Construct using com.android.tools.r8.keepradius.proto.KeepRadiusSummary.newBuilder()
    private Builder() {
      // Both constructors make the same call, so a builder with a parent gets the same
      // field-builder set-up as a standalone one.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the library-wide alwaysUseFieldBuilders flag is on, every nested and repeated field
     * gets its field builder up front. All later reads and writes then take the field-builder
     * branches instead of the plain-field ones.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetKeptClassesFieldBuilder();
        internalGetKeptFieldsFieldBuilder();
        internalGetKeptMethodsFieldBuilder();
        internalGetKeepRuleKeepRadiusFieldBuilder();
        internalGetGlobalKeepRuleKeepRadiusFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets to the state of a fresh builder. All presence bits are dropped, strings and
      // counters return to defaults, and nested field builders are disposed and dropped, so the
      // next access starts on the plain-field path. A repeated field keeps any existing
      // RepeatedFieldBuilder and only empties it; without one, the list goes back to the shared
      // empty list.
      super.clear();
      bitField0_ = 0;
      name_ = "";
      link_ = "";
      liveClassCount_ = 0;
      liveFieldCount_ = 0;
      liveMethodCount_ = 0;
      keepRuleCount_ = 0;
      keepRulePackageWideCount_ = 0;
      keptClasses_ = null;
      // dispose stops the old field builder from notifying this builder. Nested builders handed
      // out earlier no longer affect this one.
      if (keptClassesBuilder_ != null) {
        keptClassesBuilder_.dispose();
        keptClassesBuilder_ = null;
      }
      keptFields_ = null;
      if (keptFieldsBuilder_ != null) {
        keptFieldsBuilder_.dispose();
        keptFieldsBuilder_ = null;
      }
      keptMethods_ = null;
      if (keptMethodsBuilder_ != null) {
        keptMethodsBuilder_.dispose();
        keptMethodsBuilder_ = null;
      }
      if (keepRuleKeepRadiusBuilder_ == null) {
        keepRuleKeepRadius_ = Collections.emptyList();
      } else {
        keepRuleKeepRadius_ = null;
        keepRuleKeepRadiusBuilder_.clear();
      }
      // Clearing bit 0x400 marks the list as not owned. The next add copies into a new ArrayList
      // instead of writing into the shared empty list.
      bitField0_ = (bitField0_ & ~0x00000400);
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        globalKeepRuleKeepRadius_ = Collections.emptyList();
      } else {
        globalKeepRuleKeepRadius_ = null;
        globalKeepRuleKeepRadiusBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000800);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepRadiusSummary_descriptor;
    }

    @Override
    public KeepRadiusSummary getDefaultInstanceForType() {
      return KeepRadiusSummary.getDefaultInstance();
    }

    @Override
    public KeepRadiusSummary build() {
      // Would throw UninitializedMessageException if isInitialized failed. The message's
      // isInitialized always returns true, so build and buildPartial give the same result here.
      KeepRadiusSummary result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public KeepRadiusSummary buildPartial() {
      // Order matters here. buildPartialRepeatedFields runs first and clears the ownership bits
      // 0x400 and 0x800, so bitField0_ is nonzero afterwards only if a scalar or nested field was
      // written, and buildPartial0 is skipped for a builder with nothing set. onBuilt then tells
      // the library that a message has been built from this builder's current state.
      KeepRadiusSummary result = new KeepRadiusSummary(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(KeepRadiusSummary result) {
      // Freezes the builder's own list with unmodifiableList, gives it to the message, and clears
      // bit 0x400. The builder no longer treats that list as its private copy, so a later add in
      // this builder copies it first and the built message's list stays unchanged. With a field
      // builder active, its build produces the list instead.
      if (keepRuleKeepRadiusBuilder_ == null) {
        if (((bitField0_ & 0x00000400) != 0)) {
          keepRuleKeepRadius_ = Collections.unmodifiableList(keepRuleKeepRadius_);
          bitField0_ = (bitField0_ & ~0x00000400);
        }
        result.keepRuleKeepRadius_ = keepRuleKeepRadius_;
      } else {
        result.keepRuleKeepRadius_ = keepRuleKeepRadiusBuilder_.build();
      }
      // Same hand-over for the global-rule list, with ownership bit 0x800.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        if (((bitField0_ & 0x00000800) != 0)) {
          globalKeepRuleKeepRadius_ = Collections.unmodifiableList(globalKeepRuleKeepRadius_);
          bitField0_ = (bitField0_ & ~0x00000800);
        }
        result.globalKeepRuleKeepRadius_ = globalKeepRuleKeepRadius_;
      } else {
        result.globalKeepRuleKeepRadius_ = globalKeepRuleKeepRadiusBuilder_.build();
      }
    }

    /**
     * Copies only fields whose builder bits are set; for the rest the message keeps its
     * initializer defaults. Builder bits 0x1 to 0x40 cover name through keepRulePackageWideCount
     * and need no mapping, because the message tracks no presence for them. Bits 0x80, 0x100 and
     * 0x200 become message bits 0x1, 0x2 and 0x4. Example: after setLiveFieldCount(9) and
     * setKeptMethods(m), the builder mask is 0x208, and the result gets liveFieldCount 9 and
     * bitField0_ 0x4.
     */
    private void buildPartial0(KeepRadiusSummary result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.name_ = name_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.link_ = link_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.liveClassCount_ = liveClassCount_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.liveFieldCount_ = liveFieldCount_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.liveMethodCount_ = liveMethodCount_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.keepRuleCount_ = keepRuleCount_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.keepRulePackageWideCount_ = keepRulePackageWideCount_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000080) != 0)) {
        // With a field builder active, the plain field was nulled when that builder was created,
        // so the value must come from the field builder's build.
        result.keptClasses_ = keptClassesBuilder_ == null
            ? keptClasses_
            : keptClassesBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.keptFields_ = keptFieldsBuilder_ == null
            ? keptFields_
            : keptFieldsBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.keptMethods_ = keptMethodsBuilder_ == null
            ? keptMethods_
            : keptMethodsBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Uses the typed merge when other is this message type. Any other Message goes through the
      // superclass's reflection-based merge.
      if (other instanceof KeepRadiusSummary) {
        return mergeFrom((KeepRadiusSummary)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(KeepRadiusSummary other) {
      // Merging the default instance cannot change anything, so this returns early without calling
      // onChanged.
      if (other == KeepRadiusSummary.getDefaultInstance()) return this;
      // A string or counter in other overwrites this builder's value only when it is non-default.
      // Example: if this builder has liveClassCount 5, merging an other with 0 keeps 5, and
      // merging one with 7 gives 7. The raw name_ object is copied, so a ByteString stays a
      // ByteString until it is read.
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (!other.getLink().isEmpty()) {
        link_ = other.link_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (other.getLiveClassCount() != 0) {
        setLiveClassCount(other.getLiveClassCount());
      }
      if (other.getLiveFieldCount() != 0) {
        setLiveFieldCount(other.getLiveFieldCount());
      }
      if (other.getLiveMethodCount() != 0) {
        setLiveMethodCount(other.getLiveMethodCount());
      }
      if (other.getKeepRuleCount() != 0) {
        setKeepRuleCount(other.getKeepRuleCount());
      }
      if (other.getKeepRulePackageWideCount() != 0) {
        setKeepRulePackageWideCount(other.getKeepRulePackageWideCount());
      }
      // Nested messages present in other are merged field by field into ours rather than replacing
      // them; see mergeKeptClasses.
      if (other.hasKeptClasses()) {
        mergeKeptClasses(other.getKeptClasses());
      }
      if (other.hasKeptFields()) {
        mergeKeptFields(other.getKeptFields());
      }
      if (other.hasKeptMethods()) {
        mergeKeptMethods(other.getKeptMethods());
      }
      // If our list is empty, other's list is shared instead of copied, and bit 0x400 is cleared
      // so a later add copies it before writing. Otherwise ensureKeepRuleKeepRadiusIsMutable gives
      // us our own list, and other's elements are appended after ours, keeping both orders.
      if (keepRuleKeepRadiusBuilder_ == null) {
        if (!other.keepRuleKeepRadius_.isEmpty()) {
          if (keepRuleKeepRadius_.isEmpty()) {
            keepRuleKeepRadius_ = other.keepRuleKeepRadius_;
            bitField0_ = (bitField0_ & ~0x00000400);
          } else {
            ensureKeepRuleKeepRadiusIsMutable();
            keepRuleKeepRadius_.addAll(other.keepRuleKeepRadius_);
          }
          onChanged();
        }
      } else {
        if (!other.keepRuleKeepRadius_.isEmpty()) {
          // A field builder that is still empty is disposed, and the list is shared as on the
          // plain path. The field builder is recreated straight away only when
          // alwaysUseFieldBuilders requires one. A non-empty field builder appends other's
          // messages after its own.
          if (keepRuleKeepRadiusBuilder_.isEmpty()) {
            keepRuleKeepRadiusBuilder_.dispose();
            keepRuleKeepRadiusBuilder_ = null;
            keepRuleKeepRadius_ = other.keepRuleKeepRadius_;
            bitField0_ = (bitField0_ & ~0x00000400);
            keepRuleKeepRadiusBuilder_ =
              GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetKeepRuleKeepRadiusFieldBuilder() : null;
          } else {
            keepRuleKeepRadiusBuilder_.addAllMessages(other.keepRuleKeepRadius_);
          }
        }
      }
      // Same merge rules for the global-rule list, using ownership bit 0x800.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        if (!other.globalKeepRuleKeepRadius_.isEmpty()) {
          if (globalKeepRuleKeepRadius_.isEmpty()) {
            globalKeepRuleKeepRadius_ = other.globalKeepRuleKeepRadius_;
            bitField0_ = (bitField0_ & ~0x00000800);
          } else {
            ensureGlobalKeepRuleKeepRadiusIsMutable();
            globalKeepRuleKeepRadius_.addAll(other.globalKeepRuleKeepRadius_);
          }
          onChanged();
        }
      } else {
        if (!other.globalKeepRuleKeepRadius_.isEmpty()) {
          if (globalKeepRuleKeepRadiusBuilder_.isEmpty()) {
            globalKeepRuleKeepRadiusBuilder_.dispose();
            globalKeepRuleKeepRadiusBuilder_ = null;
            globalKeepRuleKeepRadius_ = other.globalKeepRuleKeepRadius_;
            bitField0_ = (bitField0_ & ~0x00000800);
            globalKeepRuleKeepRadiusBuilder_ =
              GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetGlobalKeepRuleKeepRadiusFieldBuilder() : null;
          } else {
            globalKeepRuleKeepRadiusBuilder_.addAllMessages(other.globalKeepRuleKeepRadius_);
          }
        }
      }
      // Other's unknown fields are merged in too, so they survive into the merged result.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        // Reads tag by tag until readTag returns 0, which marks end of input. Each tag packs field
        // number and wire type as (number << 3) | type. For example, 10 = (1 << 3) | 2 is the
        // length-delimited name and 24 = (3 << 3) | 0 is the varint liveClassCount. A later
        // occurrence of a scalar field overwrites an earlier one, and repeated fields append.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8, so
              // name_ only receives a valid String here.
              name_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              link_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 24: {
              // readInt32 reads a varint and keeps its low 32 bits, so a negative counter written
              // as a 10-byte varint comes back as the same int.
              liveClassCount_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 32: {
              liveFieldCount_ = input.readInt32();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              liveMethodCount_ = input.readInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 48: {
              keepRuleCount_ = input.readInt32();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            case 56: {
              keepRulePackageWideCount_ = input.readInt32();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            case 66: {
              // Parses directly into the field builder's nested builder, so a second occurrence of
              // tag 66 merges into the first instead of replacing it. This also creates the field
              // builder, so afterwards keptClasses_ is null and reads go through the field
              // builder.
              input.readMessage(
                  internalGetKeptClassesFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000080;
              break;
            } // case 66
            case 74: {
              input.readMessage(
                  internalGetKeptFieldsFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000100;
              break;
            } // case 74
            case 82: {
              input.readMessage(
                  internalGetKeptMethodsFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000200;
              break;
            } // case 82
            case 90: {
              // Each occurrence is parsed as a whole message and appended.
              // ensureKeepRuleKeepRadiusIsMutable copies the list into a new ArrayList the first
              // time, since it may still be the shared empty list.
              KeepRuleKeepRadiusSummary m =
                  input.readMessage(
                      KeepRuleKeepRadiusSummary.parser(),
                      extensionRegistry);
              if (keepRuleKeepRadiusBuilder_ == null) {
                ensureKeepRuleKeepRadiusIsMutable();
                keepRuleKeepRadius_.add(m);
              } else {
                keepRuleKeepRadiusBuilder_.addMessage(m);
              }
              break;
            } // case 90
            case 98: {
              // Same append for the global-rule list under tag 98 = (12 << 3) | 2.
              GlobalKeepRuleKeepRadiusSummary m =
                  input.readMessage(
                      GlobalKeepRuleKeepRadiusSummary.parser(),
                      extensionRegistry);
              if (globalKeepRuleKeepRadiusBuilder_ == null) {
                ensureGlobalKeepRuleKeepRadiusIsMutable();
                globalKeepRuleKeepRadius_.add(m);
              } else {
                globalKeepRuleKeepRadiusBuilder_.addMessage(m);
              }
              break;
            } // case 98
            default: {
              // Unknown tags are kept as unknown fields. parseUnknownField returns false only for
              // an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Unwraps an IOException that was wrapped during parsing, so stream failures reach the
        // caller as IOException rather than as a parse error.
        throw e.unwrapIOException();
      } finally {
        // Runs even after a failure, so a parent builder still learns about the fields read before
        // the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder-side mask. Bits 0x1 to 0x200 mark fields written through setters, merges or parsing,
     * in field order from name to kept_methods. Bits 0x400 and 0x800 mean this builder owns a
     * mutable copy of the matching repeated list. The layout differs from the message's
     * bitField0_, and buildPartial0 does the translation.
     */
    private int bitField0_;

    /**
     * Same String/ByteString dual form as the message field, without volatile.
     */
    private Object name_ = "";
    /**
     * <code>string name = 1;</code>
     * @return The name.
     */
    @Override
    public String getName() {
      // Decodes a ByteString set through setNameBytes once and keeps the String for later reads.
      Object ref = name_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    @Override
    public ByteString
        getNameBytes() {
      // Encodes once and keeps the ByteString, mirroring getName.
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string name = 1;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      // Rejects null with NullPointerException. An empty string is accepted and still sets bit
      // 0x1, but writeTo leaves it out, so the serialized form carries no name.
      if (value == null) { throw new NullPointerException(); }
      name_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      // Restores the default instance's name and drops bit 0x1, so buildPartial0 leaves the
      // message's own default in place.
      name_ = getDefaultInstance().getName();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Throws if the bytes are not valid UTF-8, so a later getName can decode them without loss.
      checkByteStringIsUtf8(value);
      name_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private Object link_ = "";
    /**
     * <code>string link = 2;</code>
     * @return The link.
     */
    @Override
    public String getLink() {
      Object ref = link_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        link_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string link = 2;</code>
     * @return The bytes for link.
     */
    @Override
    public ByteString
        getLinkBytes() {
      Object ref = link_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        link_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string link = 2;</code>
     * @param value The link to set.
     * @return This builder for chaining.
     */
    public Builder setLink(
        String value) {
      // Same null check and bit handling as setName, using bit 0x2.
      if (value == null) { throw new NullPointerException(); }
      link_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string link = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearLink() {
      // Restores the default link and drops bit 0x2.
      link_ = getDefaultInstance().getLink();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>string link = 2;</code>
     * @param value The bytes for link to set.
     * @return This builder for chaining.
     */
    public Builder setLinkBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Checks UTF-8 up front, like setNameBytes.
      checkByteStringIsUtf8(value);
      link_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    private int liveClassCount_ ;
    /**
     * <code>int32 live_class_count = 3;</code>
     * @return The liveClassCount.
     */
    @Override
    public int getLiveClassCount() {
      return liveClassCount_;
    }
    /**
     * <code>int32 live_class_count = 3;</code>
     * @param value The liveClassCount to set.
     * @return This builder for chaining.
     */
    public Builder setLiveClassCount(int value) {

      // Accepts any int, including zero and negatives. Setting 0 still marks bit 0x4, but writeTo
      // skips the zero, so it does not appear in the output.
      liveClassCount_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int32 live_class_count = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearLiveClassCount() {
      // Dropping the bit is enough for buildPartial0 to leave the message's zero in place.
      // Resetting the field also makes this builder's own getter return 0.
      bitField0_ = (bitField0_ & ~0x00000004);
      liveClassCount_ = 0;
      onChanged();
      return this;
    }

    private int liveFieldCount_ ;
    /**
     * <code>int32 live_field_count = 4;</code>
     * @return The liveFieldCount.
     */
    @Override
    public int getLiveFieldCount() {
      return liveFieldCount_;
    }
    /**
     * <code>int32 live_field_count = 4;</code>
     * @param value The liveFieldCount to set.
     * @return This builder for chaining.
     */
    public Builder setLiveFieldCount(int value) {

      // Marks bit 0x8; zero is accepted but not written.
      liveFieldCount_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>int32 live_field_count = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearLiveFieldCount() {
      // Drops bit 0x8 and resets to zero.
      bitField0_ = (bitField0_ & ~0x00000008);
      liveFieldCount_ = 0;
      onChanged();
      return this;
    }

    private int liveMethodCount_ ;
    /**
     * <code>int32 live_method_count = 5;</code>
     * @return The liveMethodCount.
     */
    @Override
    public int getLiveMethodCount() {
      return liveMethodCount_;
    }
    /**
     * <code>int32 live_method_count = 5;</code>
     * @param value The liveMethodCount to set.
     * @return This builder for chaining.
     */
    public Builder setLiveMethodCount(int value) {

      // Marks bit 0x10; zero is accepted but not written.
      liveMethodCount_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>int32 live_method_count = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearLiveMethodCount() {
      // Drops bit 0x10 and resets to zero.
      bitField0_ = (bitField0_ & ~0x00000010);
      liveMethodCount_ = 0;
      onChanged();
      return this;
    }

    private int keepRuleCount_ ;
    /**
     * <code>int32 keep_rule_count = 6;</code>
     * @return The keepRuleCount.
     */
    @Override
    public int getKeepRuleCount() {
      return keepRuleCount_;
    }
    /**
     * <code>int32 keep_rule_count = 6;</code>
     * @param value The keepRuleCount to set.
     * @return This builder for chaining.
     */
    public Builder setKeepRuleCount(int value) {

      // Marks bit 0x20; zero is accepted but not written.
      keepRuleCount_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>int32 keep_rule_count = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearKeepRuleCount() {
      // Drops bit 0x20 and resets to zero.
      bitField0_ = (bitField0_ & ~0x00000020);
      keepRuleCount_ = 0;
      onChanged();
      return this;
    }

    private int keepRulePackageWideCount_ ;
    /**
     * <code>int32 keep_rule_package_wide_count = 7;</code>
     * @return The keepRulePackageWideCount.
     */
    @Override
    public int getKeepRulePackageWideCount() {
      return keepRulePackageWideCount_;
    }
    /**
     * <code>int32 keep_rule_package_wide_count = 7;</code>
     * @param value The keepRulePackageWideCount to set.
     * @return This builder for chaining.
     */
    public Builder setKeepRulePackageWideCount(int value) {

      // Marks bit 0x40; zero is accepted but not written.
      keepRulePackageWideCount_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>int32 keep_rule_package_wide_count = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearKeepRulePackageWideCount() {
      // Drops bit 0x40 and resets to zero.
      bitField0_ = (bitField0_ & ~0x00000040);
      keepRulePackageWideCount_ = 0;
      onChanged();
      return this;
    }

    private KeepInfoCollectionSummary keptClasses_;
    /**
     * Once created, this field builder holds kept_classes and keptClasses_ stays null. Every
     * accessor below checks it first.
     */
    private SingleFieldBuilder<
        KeepInfoCollectionSummary, KeepInfoCollectionSummary.Builder, KeepInfoCollectionSummaryOrBuilder> keptClassesBuilder_;
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
     * @return Whether the keptClasses field is set.
     */
    @Override
    public boolean hasKeptClasses() {
      // Builder presence for kept_classes is bit 0x80, not the message's 0x1.
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
     * @return The keptClasses.
     */
    @Override
    public KeepInfoCollectionSummary getKeptClasses() {
      // Reads through whichever holder is active: the field builder once it exists, otherwise the
      // plain field, which falls back to the default instance when unset.
      if (keptClassesBuilder_ == null) {
        return keptClasses_ == null ? KeepInfoCollectionSummary.getDefaultInstance() : keptClasses_;
      } else {
        return keptClassesBuilder_.getMessage();
      }
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
     */
    public Builder setKeptClasses(KeepInfoCollectionSummary value) {
      // Without a field builder, null is rejected here. With one, the value goes to the field
      // builder's setMessage. Either way, bit 0x80 marks the field present.
      if (keptClassesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        keptClasses_ = value;
      } else {
        keptClassesBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
     */
    public Builder setKeptClasses(
        KeepInfoCollectionSummary.Builder builderForValue) {
      if (keptClassesBuilder_ == null) {
        // The passed builder is built at once, so later edits to builderForValue do not reach this
        // field.
        keptClasses_ = builderForValue.build();
      } else {
        keptClassesBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
     */
    public Builder mergeKeptClasses(KeepInfoCollectionSummary value) {
      // Merges field by field only when a non-default value is already set; otherwise value simply
      // replaces the field. Example: if kept_classes was never set, merging stores value itself.
      // If it holds a non-default message, getKeptClassesBuilder creates the field builder and
      // value's set fields are merged into it.
      if (keptClassesBuilder_ == null) {
        if (((bitField0_ & 0x00000080) != 0) &&
          keptClasses_ != null &&
          keptClasses_ != KeepInfoCollectionSummary.getDefaultInstance()) {
          getKeptClassesBuilder().mergeFrom(value);
        } else {
          keptClasses_ = value;
        }
      } else {
        keptClassesBuilder_.mergeFrom(value);
      }
      if (keptClasses_ != null) {
        bitField0_ |= 0x00000080;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
     */
    public Builder clearKeptClasses() {
      // Drops presence, the stored value and any field builder. Builders obtained earlier from
      // getKeptClassesBuilder no longer feed into this one.
      bitField0_ = (bitField0_ & ~0x00000080);
      keptClasses_ = null;
      if (keptClassesBuilder_ != null) {
        keptClassesBuilder_.dispose();
        keptClassesBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
     */
    public KeepInfoCollectionSummary.Builder getKeptClassesBuilder() {
      // Marks the field present before returning. Just asking for the builder makes hasKeptClasses
      // true and gets the field written, even if nothing is changed on it.
      bitField0_ |= 0x00000080;
      onChanged();
      return internalGetKeptClassesFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
     */
    @Override
    public KeepInfoCollectionSummaryOrBuilder getKeptClassesOrBuilder() {
      // Returns the live builder view when one exists, so callers can read in-progress edits
      // without building.
      if (keptClassesBuilder_ != null) {
        return keptClassesBuilder_.getMessageOrBuilder();
      } else {
        return keptClasses_ == null ?
            KeepInfoCollectionSummary.getDefaultInstance() : keptClasses_;
      }
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_classes = 8;</code>
     */
    private SingleFieldBuilder<
        KeepInfoCollectionSummary, KeepInfoCollectionSummary.Builder, KeepInfoCollectionSummaryOrBuilder>
        internalGetKeptClassesFieldBuilder() {
      // Created lazily and seeded with the current value. The plain field is then nulled, leaving
      // the field builder as the only holder from then on.
      if (keptClassesBuilder_ == null) {
        keptClassesBuilder_ = new SingleFieldBuilder<
            KeepInfoCollectionSummary, KeepInfoCollectionSummary.Builder, KeepInfoCollectionSummaryOrBuilder>(
                getKeptClasses(),
                getParentForChildren(),
                isClean());
        keptClasses_ = null;
      }
      return keptClassesBuilder_;
    }

    private KeepInfoCollectionSummary keptFields_;
    private SingleFieldBuilder<
        KeepInfoCollectionSummary, KeepInfoCollectionSummary.Builder, KeepInfoCollectionSummaryOrBuilder> keptFieldsBuilder_;
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
     * @return Whether the keptFields field is set.
     */
    @Override
    public boolean hasKeptFields() {
      // Builder bit 0x100; all kept_fields accessors below follow the kept_classes rules.
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
     * @return The keptFields.
     */
    @Override
    public KeepInfoCollectionSummary getKeptFields() {
      if (keptFieldsBuilder_ == null) {
        return keptFields_ == null ? KeepInfoCollectionSummary.getDefaultInstance() : keptFields_;
      } else {
        return keptFieldsBuilder_.getMessage();
      }
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
     */
    public Builder setKeptFields(KeepInfoCollectionSummary value) {
      // Null is rejected on the plain path; bit 0x100 marks the field present.
      if (keptFieldsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        keptFields_ = value;
      } else {
        keptFieldsBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
     */
    public Builder setKeptFields(
        KeepInfoCollectionSummary.Builder builderForValue) {
      if (keptFieldsBuilder_ == null) {
        // Builds builderForValue immediately, detaching later edits to it.
        keptFields_ = builderForValue.build();
      } else {
        keptFieldsBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
     */
    public Builder mergeKeptFields(KeepInfoCollectionSummary value) {
      // Field-by-field merge only into an already set non-default value; otherwise value replaces
      // the field.
      if (keptFieldsBuilder_ == null) {
        if (((bitField0_ & 0x00000100) != 0) &&
          keptFields_ != null &&
          keptFields_ != KeepInfoCollectionSummary.getDefaultInstance()) {
          getKeptFieldsBuilder().mergeFrom(value);
        } else {
          keptFields_ = value;
        }
      } else {
        keptFieldsBuilder_.mergeFrom(value);
      }
      if (keptFields_ != null) {
        bitField0_ |= 0x00000100;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
     */
    public Builder clearKeptFields() {
      // Drops presence, value and field builder together.
      bitField0_ = (bitField0_ & ~0x00000100);
      keptFields_ = null;
      if (keptFieldsBuilder_ != null) {
        keptFieldsBuilder_.dispose();
        keptFieldsBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
     */
    public KeepInfoCollectionSummary.Builder getKeptFieldsBuilder() {
      // Marks kept_fields present just by handing out the builder.
      bitField0_ |= 0x00000100;
      onChanged();
      return internalGetKeptFieldsFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
     */
    @Override
    public KeepInfoCollectionSummaryOrBuilder getKeptFieldsOrBuilder() {
      if (keptFieldsBuilder_ != null) {
        return keptFieldsBuilder_.getMessageOrBuilder();
      } else {
        return keptFields_ == null ?
            KeepInfoCollectionSummary.getDefaultInstance() : keptFields_;
      }
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_fields = 9;</code>
     */
    private SingleFieldBuilder<
        KeepInfoCollectionSummary, KeepInfoCollectionSummary.Builder, KeepInfoCollectionSummaryOrBuilder>
        internalGetKeptFieldsFieldBuilder() {
      // Lazy field builder seeded from the current value; keptFields_ is nulled afterwards.
      if (keptFieldsBuilder_ == null) {
        keptFieldsBuilder_ = new SingleFieldBuilder<
            KeepInfoCollectionSummary, KeepInfoCollectionSummary.Builder, KeepInfoCollectionSummaryOrBuilder>(
                getKeptFields(),
                getParentForChildren(),
                isClean());
        keptFields_ = null;
      }
      return keptFieldsBuilder_;
    }

    private KeepInfoCollectionSummary keptMethods_;
    private SingleFieldBuilder<
        KeepInfoCollectionSummary, KeepInfoCollectionSummary.Builder, KeepInfoCollectionSummaryOrBuilder> keptMethodsBuilder_;
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
     * @return Whether the keptMethods field is set.
     */
    @Override
    public boolean hasKeptMethods() {
      // Builder bit 0x200; all kept_methods accessors below follow the kept_classes rules.
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
     * @return The keptMethods.
     */
    @Override
    public KeepInfoCollectionSummary getKeptMethods() {
      if (keptMethodsBuilder_ == null) {
        return keptMethods_ == null ? KeepInfoCollectionSummary.getDefaultInstance() : keptMethods_;
      } else {
        return keptMethodsBuilder_.getMessage();
      }
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
     */
    public Builder setKeptMethods(KeepInfoCollectionSummary value) {
      // Null is rejected on the plain path; bit 0x200 marks the field present.
      if (keptMethodsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        keptMethods_ = value;
      } else {
        keptMethodsBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
     */
    public Builder setKeptMethods(
        KeepInfoCollectionSummary.Builder builderForValue) {
      if (keptMethodsBuilder_ == null) {
        // Builds builderForValue immediately, detaching later edits to it.
        keptMethods_ = builderForValue.build();
      } else {
        keptMethodsBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
     */
    public Builder mergeKeptMethods(KeepInfoCollectionSummary value) {
      // Field-by-field merge only into an already set non-default value; otherwise value replaces
      // the field.
      if (keptMethodsBuilder_ == null) {
        if (((bitField0_ & 0x00000200) != 0) &&
          keptMethods_ != null &&
          keptMethods_ != KeepInfoCollectionSummary.getDefaultInstance()) {
          getKeptMethodsBuilder().mergeFrom(value);
        } else {
          keptMethods_ = value;
        }
      } else {
        keptMethodsBuilder_.mergeFrom(value);
      }
      if (keptMethods_ != null) {
        bitField0_ |= 0x00000200;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
     */
    public Builder clearKeptMethods() {
      // Drops presence, value and field builder together.
      bitField0_ = (bitField0_ & ~0x00000200);
      keptMethods_ = null;
      if (keptMethodsBuilder_ != null) {
        keptMethodsBuilder_.dispose();
        keptMethodsBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
     */
    public KeepInfoCollectionSummary.Builder getKeptMethodsBuilder() {
      // Marks kept_methods present just by handing out the builder.
      bitField0_ |= 0x00000200;
      onChanged();
      return internalGetKeptMethodsFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
     */
    @Override
    public KeepInfoCollectionSummaryOrBuilder getKeptMethodsOrBuilder() {
      if (keptMethodsBuilder_ != null) {
        return keptMethodsBuilder_.getMessageOrBuilder();
      } else {
        return keptMethods_ == null ?
            KeepInfoCollectionSummary.getDefaultInstance() : keptMethods_;
      }
    }
    /**
     * <code>.com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary kept_methods = 10;</code>
     */
    private SingleFieldBuilder<
        KeepInfoCollectionSummary, KeepInfoCollectionSummary.Builder, KeepInfoCollectionSummaryOrBuilder>
        internalGetKeptMethodsFieldBuilder() {
      // Lazy field builder seeded from the current value; keptMethods_ is nulled afterwards.
      if (keptMethodsBuilder_ == null) {
        keptMethodsBuilder_ = new SingleFieldBuilder<
            KeepInfoCollectionSummary, KeepInfoCollectionSummary.Builder, KeepInfoCollectionSummaryOrBuilder>(
                getKeptMethods(),
                getParentForChildren(),
                isClean());
        keptMethods_ = null;
      }
      return keptMethodsBuilder_;
    }

    /**
     * Starts as the shared empty list, so nothing may be written to it until
     * ensureKeepRuleKeepRadiusIsMutable has made a private copy.
     */
    private List<KeepRuleKeepRadiusSummary> keepRuleKeepRadius_ =
      Collections.emptyList();
    /**
     * Copies on first write. Unless bit 0x400 says this builder already owns the list, the current
     * list is copied into a new ArrayList. That list may be the shared empty list, one frozen by
     * buildPartial, or one borrowed from another message in mergeFrom. Writing to any of those
     * directly would throw, since they are empty or unmodifiable.
     */
    private void ensureKeepRuleKeepRadiusIsMutable() {
      if (!((bitField0_ & 0x00000400) != 0)) {
        keepRuleKeepRadius_ = new ArrayList<KeepRuleKeepRadiusSummary>(keepRuleKeepRadius_);
        bitField0_ |= 0x00000400;
       }
    }

    /**
     * Once created, this holds the repeated field and keepRuleKeepRadius_ is null. Every accessor
     * below branches on it.
     */
    private RepeatedFieldBuilder<
        KeepRuleKeepRadiusSummary, KeepRuleKeepRadiusSummary.Builder, KeepRuleKeepRadiusSummaryOrBuilder> keepRuleKeepRadiusBuilder_;

    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    @Override
    public List<KeepRuleKeepRadiusSummary> getKeepRuleKeepRadiusList() {
      if (keepRuleKeepRadiusBuilder_ == null) {
        // Returns a read-only view of the builder's list, not a copy, so later changes in this
        // builder show through it.
        return Collections.unmodifiableList(keepRuleKeepRadius_);
      } else {
        return keepRuleKeepRadiusBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    @Override
    public int getKeepRuleKeepRadiusCount() {
      // Counts whichever holder is active, the plain list or the field builder.
      if (keepRuleKeepRadiusBuilder_ == null) {
        return keepRuleKeepRadius_.size();
      } else {
        return keepRuleKeepRadiusBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    @Override
    public KeepRuleKeepRadiusSummary getKeepRuleKeepRadius(int index) {
      if (keepRuleKeepRadiusBuilder_ == null) {
        return keepRuleKeepRadius_.get(index);
      } else {
        return keepRuleKeepRadiusBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public Builder setKeepRuleKeepRadius(
        int index, KeepRuleKeepRadiusSummary value) {
      // Replaces the element at index and throws IndexOutOfBoundsException when index is outside 0
      // to count minus 1. Null is rejected before the list is copied, so a failed call leaves
      // ownership unchanged.
      if (keepRuleKeepRadiusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureKeepRuleKeepRadiusIsMutable();
        keepRuleKeepRadius_.set(index, value);
        onChanged();
      } else {
        keepRuleKeepRadiusBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public Builder setKeepRuleKeepRadius(
        int index, KeepRuleKeepRadiusSummary.Builder builderForValue) {
      if (keepRuleKeepRadiusBuilder_ == null) {
        ensureKeepRuleKeepRadiusIsMutable();
        keepRuleKeepRadius_.set(index, builderForValue.build());
        onChanged();
      } else {
        keepRuleKeepRadiusBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public Builder addKeepRuleKeepRadius(KeepRuleKeepRadiusSummary value) {
      // Appends at the end after copying the list if this builder does not own it yet.
      if (keepRuleKeepRadiusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureKeepRuleKeepRadiusIsMutable();
        keepRuleKeepRadius_.add(value);
        onChanged();
      } else {
        keepRuleKeepRadiusBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public Builder addKeepRuleKeepRadius(
        int index, KeepRuleKeepRadiusSummary value) {
      // Inserts before the element at index and shifts later ones back. An index equal to the
      // count appends.
      if (keepRuleKeepRadiusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureKeepRuleKeepRadiusIsMutable();
        keepRuleKeepRadius_.add(index, value);
        onChanged();
      } else {
        keepRuleKeepRadiusBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public Builder addKeepRuleKeepRadius(
        KeepRuleKeepRadiusSummary.Builder builderForValue) {
      // Builds builderForValue at call time, so later edits to it are not seen here.
      if (keepRuleKeepRadiusBuilder_ == null) {
        ensureKeepRuleKeepRadiusIsMutable();
        keepRuleKeepRadius_.add(builderForValue.build());
        onChanged();
      } else {
        keepRuleKeepRadiusBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public Builder addKeepRuleKeepRadius(
        int index, KeepRuleKeepRadiusSummary.Builder builderForValue) {
      if (keepRuleKeepRadiusBuilder_ == null) {
        ensureKeepRuleKeepRadiusIsMutable();
        keepRuleKeepRadius_.add(index, builderForValue.build());
        onChanged();
      } else {
        keepRuleKeepRadiusBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public Builder addAllKeepRuleKeepRadius(
        Iterable<? extends KeepRuleKeepRadiusSummary> values) {
      // Copies the list if needed, then adds the elements of values in iteration order after the
      // existing ones.
      if (keepRuleKeepRadiusBuilder_ == null) {
        ensureKeepRuleKeepRadiusIsMutable();
        GeneratedMessage.Builder.addAll(
            values, keepRuleKeepRadius_);
        onChanged();
      } else {
        keepRuleKeepRadiusBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public Builder clearKeepRuleKeepRadius() {
      // Without a field builder, the list goes back to the shared empty list and ownership bit
      // 0x400 is dropped. With one, the field builder is emptied and kept.
      if (keepRuleKeepRadiusBuilder_ == null) {
        keepRuleKeepRadius_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000400);
        onChanged();
      } else {
        keepRuleKeepRadiusBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public Builder removeKeepRuleKeepRadius(int index) {
      // Copies before removing, so a list shared with a built message stays unchanged. index must
      // be in range.
      if (keepRuleKeepRadiusBuilder_ == null) {
        ensureKeepRuleKeepRadiusIsMutable();
        keepRuleKeepRadius_.remove(index);
        onChanged();
      } else {
        keepRuleKeepRadiusBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public KeepRuleKeepRadiusSummary.Builder getKeepRuleKeepRadiusBuilder(
        int index) {
      // Creates the RepeatedFieldBuilder if needed, after which the plain list is unused. The
      // returned builder edits that element in place.
      return internalGetKeepRuleKeepRadiusFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    @Override
    public KeepRuleKeepRadiusSummaryOrBuilder getKeepRuleKeepRadiusOrBuilder(
        int index) {
      // Reads from the plain list or from the field builder's live view, depending on which holds
      // the field.
      if (keepRuleKeepRadiusBuilder_ == null) {
        return keepRuleKeepRadius_.get(index);  } else {
        return keepRuleKeepRadiusBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    @Override
    public List<? extends KeepRuleKeepRadiusSummaryOrBuilder>
         getKeepRuleKeepRadiusOrBuilderList() {
      // The field builder's view can include elements still being edited through their builders.
      if (keepRuleKeepRadiusBuilder_ != null) {
        return keepRuleKeepRadiusBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(keepRuleKeepRadius_);
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public KeepRuleKeepRadiusSummary.Builder addKeepRuleKeepRadiusBuilder() {
      // Appends a new element starting from the default instance and returns its builder. The
      // element is part of the list at once, even if the caller sets nothing on it.
      return internalGetKeepRuleKeepRadiusFieldBuilder().addBuilder(
          KeepRuleKeepRadiusSummary.getDefaultInstance());
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public KeepRuleKeepRadiusSummary.Builder addKeepRuleKeepRadiusBuilder(
        int index) {
      // Inserts the new default element at index rather than at the end.
      return internalGetKeepRuleKeepRadiusFieldBuilder().addBuilder(
          index, KeepRuleKeepRadiusSummary.getDefaultInstance());
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.KeepRuleKeepRadiusSummary keep_rule_keep_radius = 11;</code>
     */
    public List<KeepRuleKeepRadiusSummary.Builder>
         getKeepRuleKeepRadiusBuilderList() {
      // Exposes one builder per element and switches the field to the field-builder path.
      return internalGetKeepRuleKeepRadiusFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        KeepRuleKeepRadiusSummary, KeepRuleKeepRadiusSummary.Builder, KeepRuleKeepRadiusSummaryOrBuilder>
        internalGetKeepRuleKeepRadiusFieldBuilder() {
      // Hands over the current list together with whether this builder owns it (bit 0x400), so the
      // field builder knows whether it must copy before writing. The plain list is then nulled.
      if (keepRuleKeepRadiusBuilder_ == null) {
        keepRuleKeepRadiusBuilder_ = new RepeatedFieldBuilder<
            KeepRuleKeepRadiusSummary, KeepRuleKeepRadiusSummary.Builder, KeepRuleKeepRadiusSummaryOrBuilder>(
                keepRuleKeepRadius_,
                ((bitField0_ & 0x00000400) != 0),
                getParentForChildren(),
                isClean());
        keepRuleKeepRadius_ = null;
      }
      return keepRuleKeepRadiusBuilder_;
    }

    /**
     * Starts as the shared empty list, just like keepRuleKeepRadius_.
     */
    private List<GlobalKeepRuleKeepRadiusSummary> globalKeepRuleKeepRadius_ =
      Collections.emptyList();
    /**
     * Same copy-on-first-write rule as ensureKeepRuleKeepRadiusIsMutable, using ownership bit
     * 0x800.
     */
    private void ensureGlobalKeepRuleKeepRadiusIsMutable() {
      if (!((bitField0_ & 0x00000800) != 0)) {
        globalKeepRuleKeepRadius_ = new ArrayList<GlobalKeepRuleKeepRadiusSummary>(globalKeepRuleKeepRadius_);
        bitField0_ |= 0x00000800;
       }
    }

    /**
     * Once created, this holds the global-rule list and globalKeepRuleKeepRadius_ is null.
     */
    private RepeatedFieldBuilder<
        GlobalKeepRuleKeepRadiusSummary, GlobalKeepRuleKeepRadiusSummary.Builder, GlobalKeepRuleKeepRadiusSummaryOrBuilder> globalKeepRuleKeepRadiusBuilder_;

    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    @Override
    public List<GlobalKeepRuleKeepRadiusSummary> getGlobalKeepRuleKeepRadiusList() {
      // Read-only view of the builder's current list, not a copy.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        return Collections.unmodifiableList(globalKeepRuleKeepRadius_);
      } else {
        return globalKeepRuleKeepRadiusBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    @Override
    public int getGlobalKeepRuleKeepRadiusCount() {
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        return globalKeepRuleKeepRadius_.size();
      } else {
        return globalKeepRuleKeepRadiusBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    @Override
    public GlobalKeepRuleKeepRadiusSummary getGlobalKeepRuleKeepRadius(int index) {
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        return globalKeepRuleKeepRadius_.get(index);
      } else {
        return globalKeepRuleKeepRadiusBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public Builder setGlobalKeepRuleKeepRadius(
        int index, GlobalKeepRuleKeepRadiusSummary value) {
      // Replaces at index; null is rejected before the copy, and an out-of-range index throws.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureGlobalKeepRuleKeepRadiusIsMutable();
        globalKeepRuleKeepRadius_.set(index, value);
        onChanged();
      } else {
        globalKeepRuleKeepRadiusBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public Builder setGlobalKeepRuleKeepRadius(
        int index, GlobalKeepRuleKeepRadiusSummary.Builder builderForValue) {
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        ensureGlobalKeepRuleKeepRadiusIsMutable();
        globalKeepRuleKeepRadius_.set(index, builderForValue.build());
        onChanged();
      } else {
        globalKeepRuleKeepRadiusBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public Builder addGlobalKeepRuleKeepRadius(GlobalKeepRuleKeepRadiusSummary value) {
      // Appends after copying the list if this builder does not own it yet.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureGlobalKeepRuleKeepRadiusIsMutable();
        globalKeepRuleKeepRadius_.add(value);
        onChanged();
      } else {
        globalKeepRuleKeepRadiusBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public Builder addGlobalKeepRuleKeepRadius(
        int index, GlobalKeepRuleKeepRadiusSummary value) {
      // Inserts before index; an index equal to the count appends.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureGlobalKeepRuleKeepRadiusIsMutable();
        globalKeepRuleKeepRadius_.add(index, value);
        onChanged();
      } else {
        globalKeepRuleKeepRadiusBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public Builder addGlobalKeepRuleKeepRadius(
        GlobalKeepRuleKeepRadiusSummary.Builder builderForValue) {
      // Builds builderForValue at call time.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        ensureGlobalKeepRuleKeepRadiusIsMutable();
        globalKeepRuleKeepRadius_.add(builderForValue.build());
        onChanged();
      } else {
        globalKeepRuleKeepRadiusBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public Builder addGlobalKeepRuleKeepRadius(
        int index, GlobalKeepRuleKeepRadiusSummary.Builder builderForValue) {
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        ensureGlobalKeepRuleKeepRadiusIsMutable();
        globalKeepRuleKeepRadius_.add(index, builderForValue.build());
        onChanged();
      } else {
        globalKeepRuleKeepRadiusBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public Builder addAllGlobalKeepRuleKeepRadius(
        Iterable<? extends GlobalKeepRuleKeepRadiusSummary> values) {
      // Adds the elements of values in iteration order after the existing ones.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        ensureGlobalKeepRuleKeepRadiusIsMutable();
        GeneratedMessage.Builder.addAll(
            values, globalKeepRuleKeepRadius_);
        onChanged();
      } else {
        globalKeepRuleKeepRadiusBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public Builder clearGlobalKeepRuleKeepRadius() {
      // Returns to the shared empty list and drops bit 0x800, or empties an existing field
      // builder.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        globalKeepRuleKeepRadius_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000800);
        onChanged();
      } else {
        globalKeepRuleKeepRadiusBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public Builder removeGlobalKeepRuleKeepRadius(int index) {
      // Copies before removing so a list shared with a built message stays unchanged.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        ensureGlobalKeepRuleKeepRadiusIsMutable();
        globalKeepRuleKeepRadius_.remove(index);
        onChanged();
      } else {
        globalKeepRuleKeepRadiusBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public GlobalKeepRuleKeepRadiusSummary.Builder getGlobalKeepRuleKeepRadiusBuilder(
        int index) {
      // Switches the field to the field-builder path and returns a builder that edits the element
      // in place.
      return internalGetGlobalKeepRuleKeepRadiusFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    @Override
    public GlobalKeepRuleKeepRadiusSummaryOrBuilder getGlobalKeepRuleKeepRadiusOrBuilder(
        int index) {
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        return globalKeepRuleKeepRadius_.get(index);  } else {
        return globalKeepRuleKeepRadiusBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    @Override
    public List<? extends GlobalKeepRuleKeepRadiusSummaryOrBuilder>
         getGlobalKeepRuleKeepRadiusOrBuilderList() {
      if (globalKeepRuleKeepRadiusBuilder_ != null) {
        return globalKeepRuleKeepRadiusBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(globalKeepRuleKeepRadius_);
      }
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public GlobalKeepRuleKeepRadiusSummary.Builder addGlobalKeepRuleKeepRadiusBuilder() {
      // Appends a default element that counts as present even if never edited.
      return internalGetGlobalKeepRuleKeepRadiusFieldBuilder().addBuilder(
          GlobalKeepRuleKeepRadiusSummary.getDefaultInstance());
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public GlobalKeepRuleKeepRadiusSummary.Builder addGlobalKeepRuleKeepRadiusBuilder(
        int index) {
      return internalGetGlobalKeepRuleKeepRadiusFieldBuilder().addBuilder(
          index, GlobalKeepRuleKeepRadiusSummary.getDefaultInstance());
    }
    /**
     * <code>repeated .com.android.tools.r8.keepradius.proto.GlobalKeepRuleKeepRadiusSummary global_keep_rule_keep_radius = 12;</code>
     */
    public List<GlobalKeepRuleKeepRadiusSummary.Builder>
         getGlobalKeepRuleKeepRadiusBuilderList() {
      return internalGetGlobalKeepRuleKeepRadiusFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        GlobalKeepRuleKeepRadiusSummary, GlobalKeepRuleKeepRadiusSummary.Builder, GlobalKeepRuleKeepRadiusSummaryOrBuilder>
        internalGetGlobalKeepRuleKeepRadiusFieldBuilder() {
      // Passes ownership bit 0x800 to the new field builder, then nulls the plain list.
      if (globalKeepRuleKeepRadiusBuilder_ == null) {
        globalKeepRuleKeepRadiusBuilder_ = new RepeatedFieldBuilder<
            GlobalKeepRuleKeepRadiusSummary, GlobalKeepRuleKeepRadiusSummary.Builder, GlobalKeepRuleKeepRadiusSummaryOrBuilder>(
                globalKeepRuleKeepRadius_,
                ((bitField0_ & 0x00000800) != 0),
                getParentForChildren(),
                isClean());
        globalKeepRuleKeepRadius_ = null;
      }
      return globalKeepRuleKeepRadiusBuilder_;
    }
  }

  /**
   * The only instance made by the no-argument constructor. newBuilder starts from it, the clear
   * methods fall back to its values, and toBuilder and mergeFrom compare against it by identity.
   */
  private static final KeepRadiusSummary DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new KeepRadiusSummary();
  }

  public static KeepRadiusSummary getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Shared by every parseFrom overload and by nested parsing of this type. It keeps no state of
   * its own; each parse uses a new builder.
   */
  private static final Parser<KeepRadiusSummary>
      PARSER = new AbstractParser<KeepRadiusSummary>() {
    @Override
    public KeepRadiusSummary parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh builder and returns buildPartial rather than build, so no
      // initialization check runs. On any failure the exception carries the partly filled message
      // through setUnfinishedMessage, so a caller can see what was read before the error.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Turns UninitializedMessageException into an InvalidProtocolBufferException, so every
        // failure reaches callers as that one type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Wraps other IOExceptions the same way, since this method may only throw
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * Lets other code, such as a containing message's parser, read this type with the same shared
   * PARSER.
   */
  public static Parser<KeepRadiusSummary> parser() {
    return PARSER;
  }

  @Override
  public Parser<KeepRadiusSummary> getParserForType() {
    // Same PARSER, reached through an instance for generic message handling.
    return PARSER;
  }

  @Override
  public KeepRadiusSummary getDefaultInstanceForType() {
    // Same shared default instance as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}

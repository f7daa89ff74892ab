package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.Descriptors;

public final class KeepInfoCollectionSummary extends com.android.tools.r8.com.google.protobuf.GeneratedMessage
        implements
        // @@protoc_insertion_point(message_implements:com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary)
        KeepInfoCollectionSummaryOrBuilder {
    private static final long serialVersionUID = 0L;

    static {
        // Runs when the class is first loaded, before DEFAULT_INSTANCE and PARSER exist, so an
        // incompatible protobuf runtime is rejected before any instance can be made.
        com.android.tools.r8.com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(com.android.tools.r8.com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */
                4,
                /* minor= */
                33,
                /* patch= */
                5,
                /* suffix= */
                "",
                "KeepInfoCollectionSummary");
    }

    // Use KeepInfoCollectionSummary.newBuilder() to construct.
    private KeepInfoCollectionSummary(com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    /**
     * Only DEFAULT_INSTANCE is made this way, so all four counters keep their zero initializers
     * and the instance has no unknown fields.
     */
    private KeepInfoCollectionSummary() {
    }

    public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_descriptor;
    }

    public static KeepInfoCollectionSummary.Builder newBuilder() {
        // Goes through toBuilder, which hands back a fresh empty Builder for DEFAULT_INSTANCE
        // without any merge step.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Delimited input carries a varint length prefix before the message bytes, which lets several
     * messages share one stream; the plain parseFrom overloads below read the whole input as one
     * message instead.
     */
    public static KeepInfoCollectionSummary parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.android.tools.r8.com.google.protobuf.GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static KeepInfoCollectionSummary parseDelimitedFrom(
            java.io.InputStream input,
            com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.android.tools.r8.com.google.protobuf.GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Every parseFrom overload ends in PARSER, so parsing always goes through Builder.mergeFrom
     * and buildPartial with no initialization check; the stream-based variants declare IOException
     * because reading the stream itself can fail.
     */
    public static KeepInfoCollectionSummary parseFrom(java.nio.ByteBuffer data)
            throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static KeepInfoCollectionSummary parseFrom(
            java.nio.ByteBuffer data,
            com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static KeepInfoCollectionSummary parseFrom(
            com.android.tools.r8.com.google.protobuf.ByteString data)
            throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static KeepInfoCollectionSummary parseFrom(
            com.android.tools.r8.com.google.protobuf.ByteString data,
            com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static KeepInfoCollectionSummary parseFrom(byte[] data)
            throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static KeepInfoCollectionSummary parseFrom(
            byte[] data,
            com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static KeepInfoCollectionSummary parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.android.tools.r8.com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static KeepInfoCollectionSummary parseFrom(
            java.io.InputStream input,
            com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.android.tools.r8.com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static KeepInfoCollectionSummary parseFrom(
            com.android.tools.r8.com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.android.tools.r8.com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static KeepInfoCollectionSummary parseFrom(
            com.android.tools.r8.com.google.protobuf.CodedInputStream input,
            com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.android.tools.r8.com.google.protobuf.GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.android.tools.r8.com.google.protobuf.Parser<KeepInfoCollectionSummary> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // A non-summary argument falls back to the base equality check rather than simply
        // returning false.
        if (!(obj instanceof KeepInfoCollectionSummary)) {
            return super.equals(obj);
        }
        KeepInfoCollectionSummary other = (KeepInfoCollectionSummary) obj;

        // Counters are compared by value only, since this message tracks no presence: a message
        // built with setItemCount(0) equals one where item count was never set.
        if (getItemCount()
                != other.getItemCount()) return false;
        if (getNoObfuscationCount()
                != other.getNoObfuscationCount()) return false;
        if (getNoOptimizationCount()
                != other.getNoOptimizationCount()) return false;
        if (getNoShrinkingCount()
                != other.getNoShrinkingCount()) return false;
        // Unrecognized tags kept from parsing take part in equality, so two inputs that differ
        // only in unknown fields give unequal messages.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * The number ties the field to its wire tag, which is (number << 3) | 0 for a varint: field 1
     * gives tag 8 and field 4 gives tag 32, the cases matched in Builder.mergeFrom.
     */
    public static final int ITEM_COUNT_FIELD_NUMBER = 1;
    /**
     * Set from outside the constructor only by Builder.buildPartial0, which copies the builder's
     * value when presence bit 0x1 is set; otherwise the zero initializer stays.
     */
    private int itemCount_ = 0;

    @Override
    public int getItemCount() {
        return itemCount_;
    }

    public static final int NO_OBFUSCATION_COUNT_FIELD_NUMBER = 2;
    private int noObfuscationCount_ = 0;

    @Override
    public int getNoObfuscationCount() {
        return noObfuscationCount_;
    }

    public static final int NO_OPTIMIZATION_COUNT_FIELD_NUMBER = 3;
    private int noOptimizationCount_ = 0;

    @Override
    public int getNoOptimizationCount() {
        return noOptimizationCount_;
    }

    public static final int NO_SHRINKING_COUNT_FIELD_NUMBER = 4;
    private int noShrinkingCount_ = 0;

    @Override
    public int getNoShrinkingCount() {
        return noShrinkingCount_;
    }

    @Override
    protected com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        KeepInfoCollectionSummary.class, KeepInfoCollectionSummary.Builder.class);
    }

    /**
     * Caches the answer of isInitialized: -1 means not yet computed, 1 true, 0 false. With no
     * required fields the code only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.android.tools.r8.com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Counters go out in field-number order and zeros are skipped, so a message whose counters
        // are all zero writes only its unknown fields.
        if (itemCount_ != 0) {
            output.writeInt32(1, itemCount_);
        }
        if (noObfuscationCount_ != 0) {
            output.writeInt32(2, noObfuscationCount_);
        }
        if (noOptimizationCount_ != 0) {
            output.writeInt32(3, noOptimizationCount_);
        }
        if (noShrinkingCount_ != 0) {
            output.writeInt32(4, noShrinkingCount_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Caches the byte count in the inherited memoizedSize, where -1 means not yet computed;
        // this is sound because the message never changes after it is built.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (itemCount_ != 0) {
            // Each nonzero counter costs one tag byte plus its varint. itemCount_ = 5 adds 2 bytes
            // and 300 adds 3, while any negative value is sign-extended to 10 varint bytes and so
            // adds 11.
            size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
                    .computeInt32Size(1, itemCount_);
        }
        if (noObfuscationCount_ != 0) {
            size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
                    .computeInt32Size(2, noObfuscationCount_);
        }
        if (noOptimizationCount_ != 0) {
            size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
                    .computeInt32Size(3, noOptimizationCount_);
        }
        if (noShrinkingCount_ != 0) {
            size += com.android.tools.r8.com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, noShrinkingCount_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public int hashCode() {
        // Zero doubles as the "not computed" marker, so a hash that really works out to 0 is
        // recomputed on every call, though the result is the same each time.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each counter is mixed in after its field number, so equal values in different fields
        // give different hashes, and unknown fields are mixed in last to match equals.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ITEM_COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getItemCount();
        hash = (37 * hash) + NO_OBFUSCATION_COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getNoObfuscationCount();
        hash = (37 * hash) + NO_OPTIMIZATION_COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getNoOptimizationCount();
        hash = (37 * hash) + NO_SHRINKING_COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getNoShrinkingCount();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static KeepInfoCollectionSummary.Builder newBuilder(KeepInfoCollectionSummary prototype) {
        // Copies the prototype through Builder.mergeFrom, which takes only its nonzero counters
        // and its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public KeepInfoCollectionSummary.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public KeepInfoCollectionSummary.Builder toBuilder() {
        // The default instance has nothing to merge, so an empty builder is returned directly; any
        // other instance is copied through the typed mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new KeepInfoCollectionSummary.Builder()
                : new KeepInfoCollectionSummary.Builder().mergeFrom(this);
    }

    @Override
    protected KeepInfoCollectionSummary.Builder newBuilderForType(BuilderParent parent) {
        // The parent is handed to the base builder, so this builder can serve as a nested builder
        // inside another message's builder.
        KeepInfoCollectionSummary.Builder builder = new KeepInfoCollectionSummary.Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary}
     */
    public static final class Builder extends
            com.android.tools.r8.com.google.protobuf.GeneratedMessage.Builder<KeepInfoCollectionSummary.Builder>
            implements
            // @@protoc_insertion_point(builder_implements:com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary)
            KeepInfoCollectionSummaryOrBuilder {
        /**
         * Mirrors the outer class's getDescriptor and returns the same descriptor, so the type can
         * be resolved from the Builder class alone.
         */
        public static final com.android.tools.r8.com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_descriptor;
        }

        @Override
        protected com.android.tools.r8.com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            KeepInfoCollectionSummary.class, KeepInfoCollectionSummary.Builder.class);
        }

        // Construct using com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary.newBuilder()
        private Builder() {

        }

        private Builder(BuilderParent parent) {
            super(parent);

        }

        @Override
        public KeepInfoCollectionSummary.Builder clear() {
            super.clear();
            // Clearing the bits as well as the values means a following buildPartial copies
            // nothing and gives an all-zero message.
            bitField0_ = 0;
            itemCount_ = 0;
            noObfuscationCount_ = 0;
            noOptimizationCount_ = 0;
            noShrinkingCount_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return KeepRadiusSummaryProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepInfoCollectionSummary_descriptor;
        }

        @Override
        public KeepInfoCollectionSummary getDefaultInstanceForType() {
            return KeepInfoCollectionSummary.getDefaultInstance();
        }

        @Override
        public KeepInfoCollectionSummary build() {
            // isInitialized on the result always returns true here, so with the shown code this
            // path never throws.
            KeepInfoCollectionSummary result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public KeepInfoCollectionSummary buildPartial() {
            // The message is created first and the counters are filled in afterwards; when no bit
            // is set the copy is skipped and the result keeps all four counters at zero.
            KeepInfoCollectionSummary result = new KeepInfoCollectionSummary(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(KeepInfoCollectionSummary result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.itemCount_ = itemCount_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.noObfuscationCount_ = noObfuscationCount_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.noOptimizationCount_ = noOptimizationCount_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.noShrinkingCount_ = noShrinkingCount_;
            }
        }

        @Override
        public Builder mergeFrom(com.android.tools.r8.com.google.protobuf.Message other) {
            // A message of this type takes the typed merge below; any other message type is handed
            // to the base class's descriptor-driven merge.
            if (other instanceof KeepInfoCollectionSummary) {
                return mergeFrom((KeepInfoCollectionSummary) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public KeepInfoCollectionSummary.Builder mergeFrom(KeepInfoCollectionSummary other) {
            // Only nonzero counters overwrite, so a zero in other never clears a value. For
            // example, a builder holding item count 3 merged with other (item 0, no shrinking 2)
            // ends with item 3 and no shrinking 2.
            if (other == KeepInfoCollectionSummary.getDefaultInstance()) return this;
            if (other.getItemCount() != 0) {
                setItemCount(other.getItemCount());
            }
            if (other.getNoObfuscationCount() != 0) {
                setNoObfuscationCount(other.getNoObfuscationCount());
            }
            if (other.getNoOptimizationCount() != 0) {
                setNoOptimizationCount(other.getNoOptimizationCount());
            }
            if (other.getNoShrinkingCount() != 0) {
                setNoShrinkingCount(other.getNoShrinkingCount());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields the builder is always ready to build.
            return true;
        }

        @Override
        public KeepInfoCollectionSummary.Builder mergeFrom(
                com.android.tools.r8.com.google.protobuf.CodedInputStream input,
                com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected up front, even for input that has only known fields.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // A field that occurs more than once in the input keeps its last
                            // value, since each read overwrites the counter.
                            itemCount_ = input.readInt32();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 16: {
                            noObfuscationCount_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 24: {
                            noOptimizationCount_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        case 32: {
                            noShrinkingCount_ = input.readInt32();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 32
                        default: {
                            // Unknown tags are kept through the base class; a false result means
                            // an end-group tag was read, which also ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.unwrapIOException();
            } finally {
                // Runs on both success and failure, so counters already read before an error are
                // still reported as a change.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Presence bits for the four counters; they decide which values buildPartial0 copies and
         * are what clear and the clearX methods reset.
         */
        private int bitField0_;

        private int itemCount_;

        public int getItemCount() {
            return itemCount_;
        }

        /**
         * The presence bit is set even for 0, which is harmless because the built message then
         * holds 0 either way.
         */
        public KeepInfoCollectionSummary.Builder setItemCount(int value) {

            itemCount_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public KeepInfoCollectionSummary.Builder clearItemCount() {
            // Both the bit and the value are reset, so a later buildPartial leaves this counter at
            // zero in the result.
            bitField0_ = (bitField0_ & ~0x00000001);
            itemCount_ = 0;
            onChanged();
            return this;
        }

        private int noObfuscationCount_;

        public int getNoObfuscationCount() {
            return noObfuscationCount_;
        }

        public KeepInfoCollectionSummary.Builder setNoObfuscationCount(int value) {

            noObfuscationCount_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public KeepInfoCollectionSummary.Builder clearNoObfuscationCount() {
            // Same pattern as clearItemCount, using bit 0x2.
            bitField0_ = (bitField0_ & ~0x00000002);
            noObfuscationCount_ = 0;
            onChanged();
            return this;
        }

        private int noOptimizationCount_;

        public int getNoOptimizationCount() {
            return noOptimizationCount_;
        }

        public KeepInfoCollectionSummary.Builder setNoOptimizationCount(int value) {

            noOptimizationCount_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public KeepInfoCollectionSummary.Builder clearNoOptimizationCount() {
            // Same pattern as clearItemCount, using bit 0x4.
            bitField0_ = (bitField0_ & ~0x00000004);
            noOptimizationCount_ = 0;
            onChanged();
            return this;
        }

        private int noShrinkingCount_;

        public int getNoShrinkingCount() {
            return noShrinkingCount_;
        }

        public KeepInfoCollectionSummary.Builder setNoShrinkingCount(int value) {

            noShrinkingCount_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public KeepInfoCollectionSummary.Builder clearNoShrinkingCount() {
            // Same pattern as clearItemCount, using bit 0x8.
            bitField0_ = (bitField0_ & ~0x00000008);
            noShrinkingCount_ = 0;
            onChanged();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary)
    }

    // @@protoc_insertion_point(class_scope:com.android.tools.r8.keepradius.proto.KeepInfoCollectionSummary)
    private static final KeepInfoCollectionSummary DEFAULT_INSTANCE;

    static {
        // This block comes after the version check and before PARSER in source order, so
        // newBuilder, which PARSER uses, always finds DEFAULT_INSTANCE set.
        DEFAULT_INSTANCE = new KeepInfoCollectionSummary();
    }

    public static KeepInfoCollectionSummary getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final com.android.tools.r8.com.google.protobuf.Parser<KeepInfoCollectionSummary>
            PARSER = new com.android.tools.r8.com.google.protobuf.AbstractParser<KeepInfoCollectionSummary>() {
        @Override
        public KeepInfoCollectionSummary parsePartialFrom(
                com.android.tools.r8.com.google.protobuf.CodedInputStream input,
                com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException {
            // Every failure path attaches buildPartial of whatever was read so far, so a caller
            // catching the exception can still inspect the counters already parsed.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.android.tools.r8.com.google.protobuf.UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Any other I/O failure is wrapped so that this method throws only
                // InvalidProtocolBufferException, as its signature declares.
                throw new com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; for this type the check would always
            // pass anyway.
            return builder.buildPartial();
        }
    };

    @Override
    public com.android.tools.r8.com.google.protobuf.Parser<KeepInfoCollectionSummary> getParserForType() {
        return PARSER;
    }

    @Override
    public KeepInfoCollectionSummary getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

/*
 * Holds an int id and a repeated list of KeepConstraint enum values as an immutable
 * protocol-buffer message, with a nested Builder that assembles it and a shared PARSER that
 * decodes it. Decoding flows from the static parseFrom methods into PARSER. PARSER creates a
 * Builder and lets Builder.mergeFrom(CodedInputStream, ...) read tags into the builder's fields.
 * buildPartial then copies the fields marked in bitField0_ into a new message. Constraints are
 * stored as raw ints, so numbers without a matching constant survive a round trip; the typed views
 * turn them into UNRECOGNIZED. getSerializedSize must run before writeTo, because it caches the
 * packed payload length that writeTo emits.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.AbstractParser;
import com.android.tools.r8.com.google.protobuf.ByteString;
import com.android.tools.r8.com.google.protobuf.CodedInputStream;
import com.android.tools.r8.com.google.protobuf.CodedOutputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import com.android.tools.r8.com.google.protobuf.Internal;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.Message;
import com.android.tools.r8.com.google.protobuf.Parser;
import com.android.tools.r8.com.google.protobuf.RuntimeVersion;
import com.android.tools.r8.com.google.protobuf.UninitializedMessageException;
import com.android.tools.r8.internal.HashMixer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Instances are never changed after building, which is what lets the size, hash and initialization
 * results below be cached in fields.
 */
public final class KeepConstraints extends
        GeneratedMessage implements
        KeepConstraintsOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Fields start at their declared defaults here and are overwritten afterwards by
     * Builder.buildPartial0 for each field the builder marked as set.
     */
    private KeepConstraints(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used only to create DEFAULT_INSTANCE in the static block below.
     */
    private KeepConstraints() {
        constraints_ = emptyIntList();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_fieldAccessorTable
                .ensureFieldAccessorsInitialized(KeepConstraints.class, Builder.class);
    }

    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Zero is the default: writeTo skips it, getSerializedSize adds nothing for it, and
     * Builder.mergeFrom does not copy it.
     */
    private int id_ = 0;

    @Override
    public int getId() {
        return id_;
    }

    public static final int CONSTRAINTS_FIELD_NUMBER = 2;
    /**
     * Holds raw enum numbers rather than KeepConstraint objects, so a number with no matching
     * constant is kept and written back unchanged.
     */
    private Internal.IntList constraints_ = emptyIntList();
    /**
     * Shared by the message and the Builder to map stored numbers to constants; a number for which
     * forNumber returns null becomes UNRECOGNIZED, so the typed views never contain null.
     */
    private static final Internal.IntListAdapter.IntConverter<KeepConstraint> constraints_converter_ =
            new Internal.IntListAdapter.IntConverter<KeepConstraint>() {
                public KeepConstraint convert(int from) {
                    KeepConstraint result = KeepConstraint.forNumber(from);
                    return result == null ? KeepConstraint.UNRECOGNIZED : result;
                }
            };

    @Override
    public List<KeepConstraint> getConstraintsList() {
        // Builds a new adapter on every call; it is a converting view over constraints_, not a
        // copy.
        return new Internal.IntListAdapter<KeepConstraint>(constraints_, constraints_converter_);
    }

    @Override
    public int getConstraintsCount() {
        return constraints_.size();
    }

    @Override
    public KeepConstraint getConstraints(int index) {
        return constraints_converter_.convert(constraints_.getInt(index));
    }

    @Override
    public List<Integer> getConstraintsValueList() {
        // Returns the stored list itself, raw numbers included, with no conversion to constants.
        return constraints_;
    }

    @Override
    public int getConstraintsValue(int index) {
        return constraints_.getInt(index);
    }

    /**
     * Byte count of the packed constraint payload, without tag and length prefix; set by
     * getSerializedSize and read by writeTo.
     */
    private int constraintsMemoizedSerializedSize;

    /**
     * Tri-state cache: -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message has no required fields, so once the cache is filled the answer is always
        // true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect of filling constraintsMemoizedSerializedSize, which the
        // length prefix below depends on.
        getSerializedSize();
        if (id_ != 0) {
            output.writeInt32(1, id_);
        }
        if (getConstraintsList().size() > 0) {
            // 18 is (2 << 3) | 2, the tag for field 2 with the length-delimited wire type, so the
            // whole list is written packed behind one tag and one length.
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(constraintsMemoizedSerializedSize);
        }
        // For an empty list this loop writes nothing, matching the skipped tag and length above.
        for (int i = 0; i < constraints_.size(); i++) {
            output.writeEnumNoTag(constraints_.getInt(i));
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; since the message never changes, the cached
        // value stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (id_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, id_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < constraints_.size(); i++) {
                dataSize += CodedOutputStream.computeEnumSizeNoTag(constraints_.getInt(i));
            }
            size += dataSize;
            // Worked example: two constraints whose numbers each fit in one varint byte give
            // dataSize 2, plus 1 tag byte and 1 length byte, so the field adds 4 bytes.
            if (!getConstraintsList().isEmpty()) {
                size += 1;
                size += CodedOutputStream.computeUInt32SizeNoTag(dataSize);
            }
            // Stored even when the list is empty, in which case it is 0 and writeTo does not use
            // it.
            constraintsMemoizedSerializedSize = dataSize;
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof KeepConstraints)) {
            // Any other type is handed to the superclass comparison.
            return super.equals(obj);
        }
        KeepConstraints other = (KeepConstraints) obj;

        if (getId()
                != other.getId()) return false;
        // Compares raw numbers, so two different unrecognized numbers make messages unequal even
        // though both read as UNRECOGNIZED.
        if (!constraints_.equals(other.constraints_)) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero doubles as the "not computed" marker, so a hash that really is 0 is recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ID_FIELD_NUMBER;
        hash = (53 * hash) + getId();
        // An empty list adds nothing to the hash, so it hashes the same as a list that was never
        // set.
        if (getConstraintsCount() > 0) {
            hash = HashMixer.mix(hash, 37, CONSTRAINTS_FIELD_NUMBER, 53);
            hash = hash + constraints_.hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All parseFrom overloads delegate to PARSER and throw InvalidProtocolBufferException on
     * malformed input.
     */
    public static KeepConstraints parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static KeepConstraints parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static KeepConstraints parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static KeepConstraints parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static KeepConstraints parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static KeepConstraints parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream variants go through parseWithIOException, so read failures surface as IOException
     * rather than being wrapped.
     */
    public static KeepConstraints parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static KeepConstraints parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then parses exactly that many bytes as one message.
     */
    public static KeepConstraints parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static KeepConstraints parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static KeepConstraints parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static KeepConstraints parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Building from the default instance gives a new, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(KeepConstraints prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Mutable counterpart of the message. bitField0_ bit 0x1 marks id as set and bit 0x2 marks the
     * constraint list as touched, and only marked fields are copied on build.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> implements KeepConstraintsOrBuilder {
        public static final Descriptors.Descriptor getDescriptor() {
            return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(KeepConstraints.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            // Clearing the bits as well as the values keeps buildPartial0 from copying stale
            // state.
            bitField0_ = 0;
            id_ = 0;
            constraints_ = emptyIntList();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeepConstraints_descriptor;
        }

        @Override
        public KeepConstraints getDefaultInstanceForType() {
            return KeepConstraints.getDefaultInstance();
        }

        @Override
        public KeepConstraints build() {
            // Builder.isInitialized always returns true, so in practice this never throws.
            KeepConstraints result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public KeepConstraints buildPartial() {
            KeepConstraints result = new KeepConstraints(this);
            // When no bit is set, the result keeps the defaults from its field initializers and
            // buildPartial0 is skipped.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(KeepConstraints result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.id_ = id_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // Freezing the list lets the message and the builder share it; any later builder
                // edit goes through ensureConstraintsIsMutable, which copies it first, so the
                // built message is not affected.
                constraints_.makeImmutable();
                result.constraints_ = constraints_;
            }
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof KeepConstraints) {
                return mergeFrom((KeepConstraints) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(KeepConstraints other) {
            // Merging the default instance is a no-op and returns early.
            if (other == KeepConstraints.getDefaultInstance()) {
                return this;
            }
            // A zero id is not merged, so merging can never reset this builder's id to 0.
            if (other.getId() != 0) {
                setId(other.getId());
            }
            if (!other.constraints_.isEmpty()) {
                // If this builder's list is empty, it adopts the other message's list by reference
                // and freezes it instead of copying; a later add will copy it.
                if (constraints_.isEmpty()) {
                    constraints_ = other.constraints_;
                    constraints_.makeImmutable();
                    bitField0_ |= 0x00000002;
                } else {
                    ensureConstraintsIsMutable();
                    // Appends rather than replaces: merging [A, B] into a builder holding [C]
                    // gives [C, A, B].
                    constraints_.addAll(other.constraints_);
                }
                onChanged();
            }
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
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 means the end of the input, or of the current limit, has been
                        // reached.
                        case 0:
                            done = true;
                            break;
                        // 8 is (1 << 3) | 0: field 1 as a varint.
                        case 8: {
                            id_ = input.readInt32();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // 16 is (2 << 3) | 0: a single unpacked constraint; both this form and the
                        // packed form below are accepted and appended.
                        case 16: {
                            int tmpRaw = input.readEnum();
                            ensureConstraintsIsMutable();
                            constraints_.addInt(tmpRaw);
                            break;
                        }
                        case 18: {
                            // The length prefix bounds the loop through pushLimit, so the packed
                            // read cannot run into the following fields; popLimit restores the
                            // outer bound afterwards.
                            int length = input.readRawVarint32();
                            int oldLimit = input.pushLimit(length);
                            ensureConstraintsIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                int tmpRaw = input.readEnum();
                                constraints_.addInt(tmpRaw);
                            }
                            input.popLimit(oldLimit);
                            break;
                        }
                        default: {
                            // parseUnknownField keeps fields it does not recognize and returns
                            // false on an end-group tag, which stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so listeners still see any fields already read.
                onChanged();
            }
            return this;
        }

        /**
         * Bit set described on the Builder class: 0x1 for id, 0x2 for constraints.
         */
        private int bitField0_;

        private int id_;

        @Override
        public int getId() {
            return id_;
        }

        public Builder setId(int value) {
            id_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder clearId() {
            // Clears the bit too, so a built message gets the default 0 rather than a copied
            // value.
            bitField0_ &= ~0x00000001;
            id_ = 0;
            onChanged();
            return this;
        }

        private Internal.IntList constraints_ = emptyIntList();

        /**
         * Copy-on-write step: the list is copied only if it is frozen or shared. It also sets bit
         * 0x2 even when nothing is added, so buildPartial0 still hands the list over.
         */
        private void ensureConstraintsIsMutable() {
            if (!constraints_.isModifiable()) {
                constraints_ = makeMutableCopy(constraints_);
            }
            bitField0_ |= 0x00000002;
        }

        @Override
        public List<KeepConstraint> getConstraintsList() {
            return new Internal.IntListAdapter<KeepConstraint>(constraints_, constraints_converter_);
        }

        @Override
        public int getConstraintsCount() {
            return constraints_.size();
        }

        @Override
        public KeepConstraint getConstraints(int index) {
            return constraints_converter_.convert(constraints_.getInt(index));
        }

        public Builder setConstraints(
                int index, KeepConstraint value) {
            // Null is rejected because a constant's number is needed; use setConstraintsValue to
            // store a raw number.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureConstraintsIsMutable();
            constraints_.setInt(index, value.getNumber());
            onChanged();
            return this;
        }

        public Builder addConstraints(KeepConstraint value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureConstraintsIsMutable();
            constraints_.addInt(value.getNumber());
            onChanged();
            return this;
        }

        /**
         * Elements are not checked for null; a null element throws NullPointerException from
         * getNumber after earlier elements have already been added.
         */
        public Builder addAllConstraints(
                Iterable<? extends KeepConstraint> values) {
            ensureConstraintsIsMutable();
            for (KeepConstraint value : values) {
                constraints_.addInt(value.getNumber());
            }
            onChanged();
            return this;
        }

        public Builder clearConstraints() {
            // Replaces the list rather than emptying it in place, because the old list may be
            // frozen or shared with a built message.
            constraints_ = emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        @Override
        public List<Integer> getConstraintsValueList() {
            // Freezes the list so the caller cannot change builder state through it; the next
            // mutation makes a fresh copy.
            constraints_.makeImmutable();
            return constraints_;
        }

        @Override
        public int getConstraintsValue(int index) {
            return constraints_.getInt(index);
        }

        /**
         * Accepts any int, including numbers with no KeepConstraint constant, which will then read
         * back as UNRECOGNIZED.
         */
        public Builder setConstraintsValue(
                int index, int value) {
            ensureConstraintsIsMutable();
            constraints_.setInt(index, value);
            onChanged();
            return this;
        }

        public Builder addConstraintsValue(int value) {
            ensureConstraintsIsMutable();
            constraints_.addInt(value);
            onChanged();
            return this;
        }

        public Builder addAllConstraintsValue(
                Iterable<Integer> values) {
            ensureConstraintsIsMutable();
            for (int value : values) {
                constraints_.addInt(value);
            }
            onChanged();
            return this;
        }
    }

    /**
     * Shared empty message returned by getDefaultInstance and used as the starting point for
     * newBuilder.
     */
    private static final KeepConstraints DEFAULT_INSTANCE;

    static {
        // Checks compatibility with the protobuf runtime before the default instance is created,
        // so an incompatible runtime fails while the class is being loaded.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 5,
                /* suffix= */ "",
                "KeepConstraints");
        DEFAULT_INSTANCE = new KeepConstraints();
    }

    public static KeepConstraints getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<KeepConstraints>
            PARSER = new AbstractParser<KeepConstraints>() {
        @Override
        public KeepConstraints parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Every failure path attaches the partially built message to the thrown exception, so
            // callers can inspect what was read before the error.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial rather than build, so no initialization check runs here.
            return builder.buildPartial();
        }
    };

    public static Parser<KeepConstraints> parser() {
        return PARSER;
    }

    @Override
    public Parser<KeepConstraints> getParserForType() {
        return PARSER;
    }

    @Override
    public KeepConstraints getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}

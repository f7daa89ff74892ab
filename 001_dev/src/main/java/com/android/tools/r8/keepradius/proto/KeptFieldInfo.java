/*
 * Holds one record of three int32 ids (id, field reference, file origin) plus a repeated int32
 * kept-by list, and converts it to and from the protocol buffer wire format. A built message is
 * not changed afterwards. The nested Builder collects values and tracks which ones were set in a
 * bit mask. buildPartial then copies those values into a new message and freezes the list, so the
 * message and the builder can share it. Parsing always goes through PARSER, which fills a Builder
 * through its stream mergeFrom. writeTo depends on getSerializedSize running first, because that
 * call caches the packed list length that writeTo writes out.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.AbstractMessage;
import com.android.tools.r8.com.google.protobuf.AbstractMessageLite;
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

public final class KeptFieldInfo extends GeneratedMessage implements KeptFieldInfoOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Field numbers 1 to 4 match the tags in the stream parser, where tag = number * 8 + wire type:
    * id is read under 8, and kept-by under 32 (one varint) or 34 (packed, 4 * 8 + 2).
    */
   public static final int ID_FIELD_NUMBER = 1;
   private int id_ = 0;
   public static final int FIELD_REFERENCE_ID_FIELD_NUMBER = 2;
   private int fieldReferenceId_ = 0;
   public static final int FILE_ORIGIN_ID_FIELD_NUMBER = 3;
   private int fileOriginId_ = 0;
   public static final int KEPT_BY_FIELD_NUMBER = 4;
   private Internal.IntList keptBy_ = emptyIntList();
   /**
    * Byte length of the packed kept-by payload. getSerializedSize sets it and writeTo reads it as
    * the length prefix; it stays -1 until first computed.
    */
   private int keptByMemoizedSerializedSize;
   /**
    * -1 means not yet checked and 1 means initialized; with no required fields the check always
    * ends at 1.
    */
   private byte memoizedIsInitialized;

   static {
      // Checks at class load that the protobuf runtime in use accepts this class, and fails early
      // if it does not.
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 5, "", "KeptFieldInfo");
   }

   /**
    * Shared empty message with all ids 0 and no kept-by entries; toBuilder and mergeFrom test for
    * it by identity to skip copying.
    */
   private static final KeptFieldInfo DEFAULT_INSTANCE = new KeptFieldInfo();
   private static final Parser<KeptFieldInfo> PARSER = new AbstractParser<KeptFieldInfo>() {
      @Override
      public KeptFieldInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         // Parses without an initialization check. On any failure, the values read so far are
         // attached to the exception as an unfinished message.
         Builder builder = KeptFieldInfo.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // Plain I/O errors are wrapped, so every failure surfaces as
            // InvalidProtocolBufferException.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         return builder.buildPartial();
      }
   };

   /**
    * Starts with the field initializers' zeros and empty list; buildPartial0 then overwrites only
    * the fields the builder marked as set.
    */
   private KeptFieldInfo(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.keptByMemoizedSerializedSize = -1;
      this.memoizedIsInitialized = -1;
   }

   private KeptFieldInfo() {
      this.keptByMemoizedSerializedSize = -1;
      this.memoizedIsInitialized = -1;
      this.keptBy_ = emptyIntList();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_descriptor;
   }

   @Override
   protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(KeptFieldInfo.class, KeptFieldInfo.Builder.class);
   }

   @Override
   public int getId() {
      return this.id_;
   }

   @Override
   public int getFieldReferenceId() {
      return this.fieldReferenceId_;
   }

   @Override
   public int getFileOriginId() {
      return this.fileOriginId_;
   }

   /**
    * Returns the stored list itself rather than a copy; a list that came from a builder was frozen
    * with makeImmutable in buildPartial0.
    */
   @Override
   public List<Integer> getKeptByList() {
      return this.keptBy_;
   }

   @Override
   public int getKeptByCount() {
      return this.keptBy_.size();
   }

   @Override
   public int getKeptBy(int index) {
      return this.keptBy_.getInt(index);
   }

   @Override
   public final boolean isInitialized() {
      // Memoized: the first call stores 1, since the message has no required fields to check.
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // Must run before writing, because it fills keptByMemoizedSerializedSize, the packed length
      // written below.
      this.getSerializedSize();
      // Zero scalars are skipped, so a zero id and an absent id encode the same and both read back
      // as 0.
      if (this.id_ != 0) {
         output.writeInt32(1, this.id_);
      }

      if (this.fieldReferenceId_ != 0) {
         output.writeInt32(2, this.fieldReferenceId_);
      }

      if (this.fileOriginId_ != 0) {
         output.writeInt32(3, this.fileOriginId_);
      }

      // Kept-by is always written packed: the tag byte 34, the payload byte length, then each
      // value without a tag. An empty list writes nothing.
      if (this.getKeptByList().size() > 0) {
         output.writeUInt32NoTag(34);
         output.writeUInt32NoTag(this.keptByMemoizedSerializedSize);
      }

      for(int i = 0; i < this.keptBy_.size(); ++i) {
         output.writeInt32NoTag(this.keptBy_.getInt(i));
      }

      // Unknown fields kept from parsing are written again after the known ones.
      this.getUnknownFields().writeTo(output);
   }

   @Override
   public int getSerializedSize() {
      // -1 means not yet computed; caching is sound only because a built message's fields are not
      // changed afterwards.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.id_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.id_);
         }

         if (this.fieldReferenceId_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.fieldReferenceId_);
         }

         if (this.fileOriginId_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.fileOriginId_);
         }

         int dataSize = 0;

         // Each value costs its varint length, and a negative int32 is sign-extended to 10 bytes.
         for(int i = 0; i < this.keptBy_.size(); ++i) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag(this.keptBy_.getInt(i));
         }

         size += dataSize;
         // Example: kept-by [1, 300] gives dataSize 1 + 2 = 3, plus one byte for tag 34 and one
         // for the length 3, so 5 bytes are added in total.
         if (!this.getKeptByList().isEmpty()) {
            ++size;
            size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
         }

         // Stored even when it is 0 for an empty list, since writeTo reads it only for a non-empty
         // list.
         this.keptByMemoizedSerializedSize = dataSize;
         size += this.getUnknownFields().getSerializedSize();
         return this.memoizedSize = size;
      }
   }

   @Override
   public boolean equals(Object obj) {
      // Compares each id, then the kept-by lists element by element in order, then unknown fields;
      // objects of any other type are passed to the superclass.
      if (obj == this) {
         return true;
      } else if (obj instanceof KeptFieldInfo) {
         KeptFieldInfo other = (KeptFieldInfo)obj;
         if (this.getId() != other.getId()) {
            return false;
         } else if (this.getFieldReferenceId() != other.getFieldReferenceId()) {
            return false;
         } else if (this.getFileOriginId() != other.getFileOriginId()) {
            return false;
         } else if (!this.getKeptByList().equals(other.getKeptByList())) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      } else {
         return super.equals(obj);
      }
   }

   @Override
   public int hashCode() {
      // 0 also means "not computed", so a message whose hash works out to 0 recomputes it on every
      // call.
      int hash = this.memoizedHashCode;
      if (hash != 0) {
         return hash;
      } else {
         // Mixes in the descriptor, then each field number and value with multipliers 37 and 53,
         // using the same fields as equals so that equal messages hash equal.
         hash = 779 + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getId();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getFieldReferenceId();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getFileOriginId();
         // The list counts only when it is non-empty, after HashMixer folds in field number 4, so
         // an empty list hashes the same as an unset one.
         if (this.getKeptByCount() > 0) {
            hash = HashMixer.mix(hash, 37, 4, 53) + this.getKeptByList().hashCode();
         }

         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Every parseFrom overload delegates to PARSER; the byte-based ones declare
    * InvalidProtocolBufferException and the stream-based ones declare IOException.
    */
   public static KeptFieldInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static KeptFieldInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static KeptFieldInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static KeptFieldInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static KeptFieldInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static KeptFieldInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static KeptFieldInfo parseFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static KeptFieldInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a length-prefixed message, so several messages can be read one after another from one
    * stream.
    */
   public static KeptFieldInfo parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
   }

   public static KeptFieldInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static KeptFieldInfo parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static KeptFieldInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static KeptFieldInfo.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static KeptFieldInfo.Builder newBuilder(KeptFieldInfo prototype) {
      // Copies only the non-zero ids and the kept-by entries of prototype into a fresh builder, as
      // mergeFrom does.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   @Override
   public KeptFieldInfo.Builder toBuilder() {
      // The default instance has nothing to copy, so it gets a plain empty builder.
      return this == DEFAULT_INSTANCE ? new KeptFieldInfo.Builder() : new KeptFieldInfo.Builder().mergeFrom(this);
   }

   @Override
   protected KeptFieldInfo.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
      return new KeptFieldInfo.Builder(parent);
   }

   @Override
   public KeptFieldInfo.Builder newBuilderForType() {
      return newBuilder();
   }

   public static KeptFieldInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<KeptFieldInfo> parser() {
      return PARSER;
   }

   @Override
   public Parser<KeptFieldInfo> getParserForType() {
      return PARSER;
   }

   @Override
   public KeptFieldInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable collector for a KeptFieldInfo. bitField0_ records which fields were touched (bit 1
    * id, 2 field reference, 4 file origin, 8 kept-by), and only those are copied into a built
    * message.
    */
   public static final class Builder extends GeneratedMessage.Builder<KeptFieldInfo.Builder> implements KeptFieldInfoOrBuilder {
      private int bitField0_;
      private int id_;
      private int fieldReferenceId_;
      private int fileOriginId_;
      private Internal.IntList keptBy_;

      private Builder() {
         this.keptBy_ = GeneratedMessage.emptyIntList();
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_descriptor;
      }

      @Override
      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(KeptFieldInfo.class, KeptFieldInfo.Builder.class);
      }

      private Builder(AbstractMessage.BuilderParent parent) {
         super(parent);
         this.keptBy_ = GeneratedMessage.emptyIntList();
      }

      @Override
      public KeptFieldInfo.Builder clear() {
         // Resets every value and every presence bit, leaving the builder equal to a newly created
         // one.
         super.clear();
         this.bitField0_ = 0;
         this.id_ = 0;
         this.fieldReferenceId_ = 0;
         this.fileOriginId_ = 0;
         this.keptBy_ = GeneratedMessage.emptyIntList();
         return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
         return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_KeptFieldInfo_descriptor;
      }

      @Override
      public KeptFieldInfo getDefaultInstanceForType() {
         return KeptFieldInfo.getDefaultInstance();
      }

      @Override
      public KeptFieldInfo build() {
         // Same as buildPartial plus an initialization check; with no required fields, that check
         // never fails here.
         KeptFieldInfo result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      @Override
      public KeptFieldInfo buildPartial() {
         KeptFieldInfo result = new KeptFieldInfo(this);
         // With no bits set nothing was assigned, and the result keeps its zero defaults.
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      private void buildPartial0(KeptFieldInfo result) {
         int fromBitField0_ = this.bitField0_;
         if ((fromBitField0_ & 1) != 0) {
            result.id_ = this.id_;
         }

         if ((fromBitField0_ & 2) != 0) {
            result.fieldReferenceId_ = this.fieldReferenceId_;
         }

         if ((fromBitField0_ & 4) != 0) {
            result.fileOriginId_ = this.fileOriginId_;
         }

         if ((fromBitField0_ & 8) != 0) {
            // Freezing before sharing lets the message and the builder hold one list; a later
            // builder edit copies it in ensureKeptByIsMutable rather than altering the message.
            this.keptBy_.makeImmutable();
            result.keptBy_ = this.keptBy_;
         }

      }

      @Override
      public KeptFieldInfo.Builder mergeFrom(Message other) {
         if (other instanceof KeptFieldInfo) {
            return this.mergeFrom((KeptFieldInfo)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public KeptFieldInfo.Builder mergeFrom(KeptFieldInfo other) {
         // Merging the default instance changes nothing, so this returns without marking the
         // builder as changed.
         if (other == KeptFieldInfo.getDefaultInstance()) {
            return this;
         } else {
            // Only non-zero scalars overwrite, because a zero cannot be told apart from an unset
            // field; merging id 0 onto id 5 leaves 5.
            if (other.getId() != 0) {
               this.setId(other.getId());
            }

            if (other.getFieldReferenceId() != 0) {
               this.setFieldReferenceId(other.getFieldReferenceId());
            }

            if (other.getFileOriginId() != 0) {
               this.setFileOriginId(other.getFileOriginId());
            }

            // Lists append rather than replace, so [1] merged with [2, 3] gives [1, 2, 3]. An
            // empty builder list simply takes the other list, frozen, which avoids a copy until
            // the next edit.
            if (!other.keptBy_.isEmpty()) {
               if (this.keptBy_.isEmpty()) {
                  this.keptBy_ = other.keptBy_;
                  this.keptBy_.makeImmutable();
                  this.bitField0_ |= 8;
               } else {
                  this.ensureKeptByIsMutable();
                  this.keptBy_.addAll(other.keptBy_);
               }

               this.onChanged();
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      @Override
      public final boolean isInitialized() {
         return true;
      }

      @Override
      public KeptFieldInfo.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // The registry must be non-null even though this message has no extensions.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            boolean done = false;

            try {
               while(!done) {
                  // Reads until tag 0, which marks the end of the input or of the current limit.
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.id_ = input.readInt32();
                     this.bitField0_ |= 1;
                     break;
                  case 16:
                     this.fieldReferenceId_ = input.readInt32();
                     this.bitField0_ |= 2;
                     break;
                  case 24:
                     this.fileOriginId_ = input.readInt32();
                     this.bitField0_ |= 4;
                     break;
                  // Kept-by is accepted both unpacked (tag 32, one value) and packed (tag 34), and
                  // both forms append to the existing entries.
                  case 32:
                     int v = input.readInt32();
                     this.ensureKeptByIsMutable();
                     this.keptBy_.addInt(v);
                     break;
                  case 34:
                     // The packed payload length bounds the inner loop through pushLimit; popLimit
                     // then restores the outer limit so the following fields are still read.
                     int length = input.readRawVarint32();
                     int limit = input.pushLimit(length);
                     this.ensureKeptByIsMutable();

                     while(input.getBytesUntilLimit() > 0) {
                        this.keptBy_.addInt(input.readInt32());
                     }

                     input.popLimit(limit);
                     break;
                  default:
                     // Unrecognized fields are kept as unknown fields; a false return, such as for
                     // an end-group tag, stops parsing.
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // Rethrows the underlying IOException when there is one, so callers see the
               // original I/O failure.
               throw e.unwrapIOException();
            } finally {
               // Runs even on failure, so values read before the error still mark the builder as
               // changed.
               this.onChanged();
            }

            return this;
         }
      }

      @Override
      public int getId() {
         return this.id_;
      }

      public KeptFieldInfo.Builder setId(int value) {
         this.id_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      public KeptFieldInfo.Builder clearId() {
         // -2 is ~1, which clears only the id bit; the other clear methods use -3, -5 and -9 for
         // bits 2, 4 and 8.
         this.bitField0_ &= -2;
         this.id_ = 0;
         this.onChanged();
         return this;
      }

      @Override
      public int getFieldReferenceId() {
         return this.fieldReferenceId_;
      }

      public KeptFieldInfo.Builder setFieldReferenceId(int value) {
         this.fieldReferenceId_ = value;
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      public KeptFieldInfo.Builder clearFieldReferenceId() {
         this.bitField0_ &= -3;
         this.fieldReferenceId_ = 0;
         this.onChanged();
         return this;
      }

      @Override
      public int getFileOriginId() {
         return this.fileOriginId_;
      }

      public KeptFieldInfo.Builder setFileOriginId(int value) {
         this.fileOriginId_ = value;
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      public KeptFieldInfo.Builder clearFileOriginId() {
         this.bitField0_ &= -5;
         this.fileOriginId_ = 0;
         this.onChanged();
         return this;
      }

      /**
       * Copies the list if it is frozen and not modifiable, then marks kept-by as set; every list
       * mutator calls this before writing.
       */
      private void ensureKeptByIsMutable() {
         if (!this.keptBy_.isModifiable()) {
            this.keptBy_ = (Internal.IntList)GeneratedMessage.makeMutableCopy(this.keptBy_);
         }

         this.bitField0_ |= 8;
      }

      @Override
      public List<Integer> getKeptByList() {
         // Freezes the builder's list before handing it out, so the returned view cannot change;
         // the next mutation then works on a copy.
         this.keptBy_.makeImmutable();
         return this.keptBy_;
      }

      @Override
      public int getKeptByCount() {
         return this.keptBy_.size();
      }

      @Override
      public int getKeptBy(int index) {
         return this.keptBy_.getInt(index);
      }

      public KeptFieldInfo.Builder setKeptBy(int index, int value) {
         this.ensureKeptByIsMutable();
         this.keptBy_.setInt(index, value);
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      public KeptFieldInfo.Builder addKeptBy(int value) {
         this.ensureKeptByIsMutable();
         this.keptBy_.addInt(value);
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      /**
       * Appends every value in iteration order after the existing entries.
       */
      public KeptFieldInfo.Builder addAllKeptBy(Iterable<? extends Integer> values) {
         this.ensureKeptByIsMutable();
         AbstractMessageLite.Builder.addAll(values, this.keptBy_);
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      public KeptFieldInfo.Builder clearKeptBy() {
         // Replaces the list reference rather than emptying it in place, since the old list may be
         // shared with a built message.
         this.keptBy_ = GeneratedMessage.emptyIntList();
         this.bitField0_ &= -9;
         this.onChanged();
         return this;
      }
   }
}

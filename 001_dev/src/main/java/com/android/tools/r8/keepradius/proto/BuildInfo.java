/*
 * BuildInfo is a protobuf message holding six int32 counts (classes, fields and methods, then
 * their live counterparts), using field numbers 1 to 6. Values arrive either through PARSER, which
 * fills a Builder from a CodedInputStream, or through the Builder's setters. The Builder records
 * which fields were set in bitField0_, and buildPartial copies only those fields into a new
 * message. writeTo and getSerializedSize emit only non-zero counts, followed by any unknown fields
 * kept during parsing, and the message caches its size and hash. The descriptor and the reflection
 * accessor table come from KeepRadiusProtos.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.AbstractMessage;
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
import com.android.tools.r8.com.google.protobuf.RuntimeVersion;
import com.android.tools.r8.com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BuildInfo extends GeneratedMessage implements BuildInfoOrBuilder {
   /**
    * Each number combines with wire type 0 into a tag: number << 3 gives 8 for field 1 and 48 for
    * field 6, which are the cases Builder.mergeFrom switches on.
    */
   public static final int CLASS_COUNT_FIELD_NUMBER = 1;
   /**
    * Defaults to 0, and a zero count is never written, so an unset field and an explicit 0 look
    * the same on the wire.
    */
   private int classCount_ = 0;
   public static final int FIELD_COUNT_FIELD_NUMBER = 2;
   private int fieldCount_ = 0;
   public static final int METHOD_COUNT_FIELD_NUMBER = 3;
   private int methodCount_ = 0;
   public static final int LIVE_CLASS_COUNT_FIELD_NUMBER = 4;
   private int liveClassCount_ = 0;
   public static final int LIVE_FIELD_COUNT_FIELD_NUMBER = 5;
   private int liveFieldCount_ = 0;
   public static final int LIVE_METHOD_COUNT_FIELD_NUMBER = 6;
   private int liveMethodCount_ = 0;
   /**
    * -1 means not yet computed, 1 means initialized and 0 means not initialized.
    */
   private byte memoizedIsInitialized = -1;
   private static final long serialVersionUID = 0L;
   /**
    * The all-zero message. newBuilder starts from it, and mergeFrom(BuildInfo) returns at once
    * when given it.
    */
   private static final BuildInfo DEFAULT_INSTANCE;
   private static final Parser<BuildInfo> PARSER;

   static {
      // Runs before any instance is created, so a protobuf runtime that rejects this generated
      // code fails at class initialization instead of during later use.
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 5, "", "BuildInfo");
      DEFAULT_INSTANCE = new BuildInfo();
      // Merges input into a fresh Builder and returns buildPartial. On any failure, the message
      // read so far is attached to the thrown InvalidProtocolBufferException so callers can
      // inspect it.
      PARSER = new AbstractParser<BuildInfo>() {
         public BuildInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            BuildInfo.Builder builder = BuildInfo.newBuilder();
            try {
               builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
               throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
               // Builder.mergeFrom unwraps an InvalidProtocolBufferException into its inner
               // IOException, and this catch wraps it again, so parsePartialFrom only ever throws
               // InvalidProtocolBufferException.
               throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // Returns the partial result without an initialization check, which is enough because
            // the message has no required fields.
            return builder.buildPartial();
         }
      };
   }

   /**
    * Passes only the builder to the superclass; Builder.buildPartial0 copies the field values in
    * afterwards.
    */
   private BuildInfo(GeneratedMessage.Builder<?> builder) {
      super(builder);
   }

   /**
    * Leaves all counts at 0; in this code it is used only to create DEFAULT_INSTANCE.
    */
   private BuildInfo() {
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_descriptor;
   }

   /**
    * Initializes the accessor table on first use, binding reflective access to this class and its
    * Builder.
    */
   protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(BuildInfo.class, Builder.class);
   }

   /**
    * Returns 0 both when the field was never set and when it was set to 0.
    */
   public int getClassCount() {
      return this.classCount_;
   }

   public int getFieldCount() {
      return this.fieldCount_;
   }

   public int getMethodCount() {
      return this.methodCount_;
   }

   public int getLiveClassCount() {
      return this.liveClassCount_;
   }

   public int getLiveFieldCount() {
      return this.liveFieldCount_;
   }

   public int getLiveMethodCount() {
      return this.liveMethodCount_;
   }

   /**
    * With no required fields, the first call stores 1 and every call returns true.
    */
   public final boolean isInitialized() {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Writes fields in field-number order and skips zeros. For example, classCount_ = 5 becomes tag
    * byte 8 followed by varint 5. Unknown fields kept by parseUnknownField are written back last.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.classCount_ != 0) {
         output.writeInt32(1, this.classCount_);
      }

      if (this.fieldCount_ != 0) {
         output.writeInt32(2, this.fieldCount_);
      }

      if (this.methodCount_ != 0) {
         output.writeInt32(3, this.methodCount_);
      }

      if (this.liveClassCount_ != 0) {
         output.writeInt32(4, this.liveClassCount_);
      }

      if (this.liveFieldCount_ != 0) {
         output.writeInt32(5, this.liveFieldCount_);
      }

      if (this.liveMethodCount_ != 0) {
         output.writeInt32(6, this.liveMethodCount_);
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * Caches the result in memoizedSize, with -1 meaning not yet computed. For example, classCount_
    * = 5 costs 2 bytes (one tag byte and one varint byte), while a negative value such as -1 costs
    * 11 bytes because negative int32 varints take 10 bytes.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      }

      // The skip conditions must match writeTo exactly, or the cached size would disagree with the
      // bytes actually written.
      size = 0;
      if (this.classCount_ != 0) {
         size += CodedOutputStream.computeInt32Size(1, this.classCount_);
      }

      if (this.fieldCount_ != 0) {
         size += CodedOutputStream.computeInt32Size(2, this.fieldCount_);
      }

      if (this.methodCount_ != 0) {
         size += CodedOutputStream.computeInt32Size(3, this.methodCount_);
      }

      if (this.liveClassCount_ != 0) {
         size += CodedOutputStream.computeInt32Size(4, this.liveClassCount_);
      }

      if (this.liveFieldCount_ != 0) {
         size += CodedOutputStream.computeInt32Size(5, this.liveFieldCount_);
      }

      if (this.liveMethodCount_ != 0) {
         size += CodedOutputStream.computeInt32Size(6, this.liveMethodCount_);
      }

      size += this.getUnknownFields().getSerializedSize();
      return this.memoizedSize = size;
   }

   /**
    * Another message type is handed to super.equals. For two BuildInfo objects, the six counts and
    * the unknown fields are compared by value; presence is not compared, so a count set to 0
    * equals an unset one.
    */
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof BuildInfo)) {
         return super.equals(other);
      } else {
         BuildInfo info = (BuildInfo)other;
         boolean fieldsEqual = this.getClassCount() == info.getClassCount() && this.getFieldCount() == info.getFieldCount() && this.getMethodCount() == info.getMethodCount() && this.getLiveClassCount() == info.getLiveClassCount() && this.getLiveFieldCount() == info.getLiveFieldCount() && this.getLiveMethodCount() == info.getLiveMethodCount();

         if (!fieldsEqual) {
            return false;
         } else {
            return this.getUnknownFields().equals(info.getUnknownFields());
         }
      }
   }

   /**
    * Cached in memoizedHashCode, with 0 meaning not computed, so a hash that really comes out as 0
    * is recomputed on every call. The hash folds in the same values equals compares, keeping the
    * two consistent.
    */
   public int hashCode() {
      int hash = this.memoizedHashCode;
      if (hash != 0) {
         return hash;
      } else {
         // Starts from the descriptor's hash. Each later step multiplies by 37 before adding the
         // field number and by 53 before adding its value, and int overflow simply wraps.
         hash = 37 * (779 + getDescriptor().hashCode()) + 1;
         hash = 53 * hash + this.getClassCount();
         hash = 53 * (hash * 37 + 2) + this.getFieldCount();
         hash = 53 * (hash * 37 + 3) + this.getMethodCount();
         hash = 53 * (hash * 37 + 4) + this.getLiveClassCount();
         hash = 53 * (hash * 37 + 5) + this.getLiveFieldCount();
         hash = 53 * (hash * 37 + 6) + this.getLiveMethodCount();
         hash = 29 * hash + this.getUnknownFields().hashCode();
         return this.memoizedHashCode = hash;
      }
   }

   /**
    * The ByteBuffer, ByteString and byte[] overloads call PARSER directly and report malformed
    * data as InvalidProtocolBufferException.
    */
   public static BuildInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static BuildInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static BuildInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static BuildInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static BuildInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static BuildInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream overloads go through parseWithIOException, which rethrows the underlying
    * IOException when a stream read fails instead of leaving it wrapped.
    */
   public static BuildInfo parseFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static BuildInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so several messages can be
    * read one after another from one stream.
    */
   public static BuildInfo parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
   }

   public static BuildInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static BuildInfo parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static BuildInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Returns an empty builder, not a copy of this message; toBuilder returns a copy.
    */
   public BuildInfo.Builder newBuilderForType() {
      return newBuilder();
   }

   public static BuildInfo.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies only the prototype's non-zero counts and unknown fields, following the rules of
    * mergeFrom(BuildInfo).
    */
   public static BuildInfo.Builder newBuilder(BuildInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public BuildInfo.Builder toBuilder() {
      // The default instance has nothing to copy, so the merge is skipped for it.
      return this == DEFAULT_INSTANCE ? new BuildInfo.Builder() : (new BuildInfo.Builder()).mergeFrom(this);
   }

   /**
    * Creates a builder attached to a parent builder; the onChanged calls in this Builder then
    * report edits through that parent.
    */
   protected BuildInfo.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
      return new BuildInfo.Builder(parent);
   }

   public BuildInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public static BuildInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<BuildInfo> parser() {
      return PARSER;
   }

   public Parser<BuildInfo> getParserForType() {
      return PARSER;
   }

   /**
    * Mutable counterpart of BuildInfo. Setters store a value and mark its presence bit, clearers
    * reset both, and build or buildPartial produce a new message from the marked fields.
    */
   public static final class Builder extends GeneratedMessage.Builder<BuildInfo.Builder> implements BuildInfoOrBuilder {
      /**
       * Presence bits: 1, 2, 4, 8, 16 and 32 stand for field numbers 1 to 6 in order.
       */
      private int bitField0_;
      private int classCount_;
      private int fieldCount_;
      private int methodCount_;
      private int liveClassCount_;
      private int liveFieldCount_;
      private int liveMethodCount_;

      public static final Descriptors.Descriptor getDescriptor() {
         return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(BuildInfo.class, BuildInfo.Builder.class);
      }

      private Builder() {
      }

      private Builder(AbstractMessage.BuilderParent parent) {
         super(parent);
      }

      /**
       * Resets the presence bits along with the values, so a later buildPartial copies nothing and
       * yields all zeros.
       */
      public BuildInfo.Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.classCount_ = 0;
         this.fieldCount_ = 0;
         this.methodCount_ = 0;
         this.liveClassCount_ = 0;
         this.liveFieldCount_ = 0;
         this.liveMethodCount_ = 0;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_BuildInfo_descriptor;
      }

      public BuildInfo getDefaultInstanceForType() {
         return BuildInfo.getDefaultInstance();
      }

      /**
       * The check passes for every result, because BuildInfo has no required fields.
       */
      public BuildInfo build() {
         BuildInfo result = this.buildPartial();
         if (result.isInitialized()) {
            return result;
         } else {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         }
      }

      /**
       * The new message starts with all counts at 0, and only marked fields are copied in, so the
       * copy is skipped entirely when no bits are set.
       */
      public BuildInfo buildPartial() {
         BuildInfo result = new BuildInfo(this);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      // Copies only the fields whose presence bit is set.
      private void buildPartial0(BuildInfo result) {
         // For example, bitField0_ = 5 has bits 1 and 4 set, so only classCount_ and methodCount_
         // are copied.
         int fromBits = this.bitField0_;
         if ((fromBits & 1) != 0) {
            result.classCount_ = this.classCount_;
         }

         if ((fromBits & 2) != 0) {
            result.fieldCount_ = this.fieldCount_;
         }

         if ((fromBits & 4) != 0) {
            result.methodCount_ = this.methodCount_;
         }

         if ((fromBits & 8) != 0) {
            result.liveClassCount_ = this.liveClassCount_;
         }

         if ((fromBits & 16) != 0) {
            result.liveFieldCount_ = this.liveFieldCount_;
         }

         if ((fromBits & 32) != 0) {
            result.liveMethodCount_ = this.liveMethodCount_;
         }

      }

      /**
       * A BuildInfo takes the typed merge below; any other message falls back to the base class's
       * descriptor-driven merge.
       */
      public BuildInfo.Builder mergeFrom(Message other) {
         if (other instanceof BuildInfo) {
            return this.mergeFrom((BuildInfo)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Non-zero counts in other overwrite this builder's values, while zeros leave them alone.
       * For example, with this classCount_ = 3, merging other.classCount 0 keeps 3, and merging
       * other.classCount 7 gives 7.
       */
      public BuildInfo.Builder mergeFrom(BuildInfo other) {
         if (other == BuildInfo.getDefaultInstance()) {
            return this;
         } else {
            if (other.getClassCount() != 0) {
               this.setClassCount(other.getClassCount());
            }

            if (other.getFieldCount() != 0) {
               this.setFieldCount(other.getFieldCount());
            }

            if (other.getMethodCount() != 0) {
               this.setMethodCount(other.getMethodCount());
            }

            if (other.getLiveClassCount() != 0) {
               this.setLiveClassCount(other.getLiveClassCount());
            }

            if (other.getLiveFieldCount() != 0) {
               this.setLiveFieldCount(other.getLiveFieldCount());
            }

            if (other.getLiveMethodCount() != 0) {
               this.setLiveMethodCount(other.getLiveMethodCount());
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      /**
       * There are no required fields, so this is true in every state.
       */
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Loops until readTag returns 0 at the end of input, or until parseUnknownField returns
       * false for a tag that ends the message. A null registry is rejected before any bytes are
       * read. Fields read before a failure stay in the builder, which is how PARSER can attach a
       * partial message.
       */
      public BuildInfo.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }

         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  // Marks presence even when the value read is 0. If a field appears twice, the
                  // later value wins.
                  case 8:
                     this.classCount_ = input.readInt32();
                     this.bitField0_ |= 1;
                     break;
                  case 16:
                     this.fieldCount_ = input.readInt32();
                     this.bitField0_ |= 2;
                     break;
                  case 24:
                     this.methodCount_ = input.readInt32();
                     this.bitField0_ |= 4;
                     break;
                  case 32:
                     this.liveClassCount_ = input.readInt32();
                     this.bitField0_ |= 8;
                     break;
                  case 40:
                     this.liveFieldCount_ = input.readInt32();
                     this.bitField0_ |= 16;
                     break;
                  case 48:
                     this.liveMethodCount_ = input.readInt32();
                     this.bitField0_ |= 32;
                     break;
                  // Unrecognized tags are stored as unknown fields, so writeTo can reproduce them.
                  default:
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                     break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // If the exception wraps an IOException, that inner exception is what propagates.
            throw e.unwrapIOException();
         } finally {
            // Runs on both success and failure, so the parent is told about the fields read so
            // far.
            this.onChanged();
         }

         return this;
      }

      public int getClassCount() {
         return this.classCount_;
      }

      /**
       * Accepts any int, including 0 and negatives. Setting 0 still marks presence, so
       * buildPartial copies it, though writeTo will omit it.
       */
      public BuildInfo.Builder setClassCount(int value) {
         this.classCount_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      /**
       * Clearing the bit as well as the value means buildPartial leaves the message's field at its
       * default.
       */
      public BuildInfo.Builder clearClassCount() {
         this.bitField0_ &= ~1;
         this.classCount_ = 0;
         this.onChanged();
         return this;
      }

      public int getFieldCount() {
         return this.fieldCount_;
      }

      /**
       * Same contract as setClassCount, using presence bit 2 for field 2.
       */
      public BuildInfo.Builder setFieldCount(int value) {
         this.fieldCount_ = value;
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      public BuildInfo.Builder clearFieldCount() {
         this.bitField0_ &= ~2;
         this.fieldCount_ = 0;
         this.onChanged();
         return this;
      }

      public int getMethodCount() {
         return this.methodCount_;
      }

      /**
       * Same contract as setClassCount, using presence bit 4 for field 3.
       */
      public BuildInfo.Builder setMethodCount(int value) {
         this.methodCount_ = value;
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      public BuildInfo.Builder clearMethodCount() {
         this.bitField0_ &= ~4;
         this.methodCount_ = 0;
         this.onChanged();
         return this;
      }

      public int getLiveClassCount() {
         return this.liveClassCount_;
      }

      /**
       * Same contract as setClassCount, using presence bit 8 for field 4.
       */
      public BuildInfo.Builder setLiveClassCount(int value) {
         this.liveClassCount_ = value;
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      public BuildInfo.Builder clearLiveClassCount() {
         this.bitField0_ &= ~8;
         this.liveClassCount_ = 0;
         this.onChanged();
         return this;
      }

      public int getLiveFieldCount() {
         return this.liveFieldCount_;
      }

      /**
       * Same contract as setClassCount, using presence bit 16 for field 5.
       */
      public BuildInfo.Builder setLiveFieldCount(int value) {
         this.liveFieldCount_ = value;
         this.bitField0_ |= 16;
         this.onChanged();
         return this;
      }

      public BuildInfo.Builder clearLiveFieldCount() {
         this.bitField0_ &= ~16;
         this.liveFieldCount_ = 0;
         this.onChanged();
         return this;
      }

      public int getLiveMethodCount() {
         return this.liveMethodCount_;
      }

      /**
       * Same contract as setClassCount, using presence bit 32 for field 6.
       */
      public BuildInfo.Builder setLiveMethodCount(int value) {
         this.liveMethodCount_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      public BuildInfo.Builder clearLiveMethodCount() {
         this.bitField0_ &= ~32;
         this.liveMethodCount_ = 0;
         this.onChanged();
         return this;
      }
   }
}

/*
 * Holds a protobuf message with an integer id and a UTF-8 type descriptor string, and converts it
 * to and from the protobuf wire format. Reads come through the shared parser, which fills a
 * Builder from a coded stream and then builds the immutable message; writes go through writeTo and
 * getSerializedSize, which skip fields still at their zero or empty default. The Builder records
 * which fields were set in a bit mask so that buildPartial copies only those fields. Both classes
 * keep the descriptor as either a String or a ByteString and swap to whichever form was last asked
 * for.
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
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.Message;
import com.android.tools.r8.com.google.protobuf.Parser;
import com.android.tools.r8.com.google.protobuf.RuntimeVersion;
import com.android.tools.r8.com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TypeReference extends GeneratedMessage implements TypeReferenceOrBuilder {

   public static final int ID_FIELD_NUMBER = 1;
   public static final int JAVA_DESCRIPTOR_FIELD_NUMBER = 2;
   private static final long serialVersionUID = 0L;
   private static final TypeReference DEFAULT_INSTANCE;
   private static final Parser<TypeReference> PARSER;
   private int id_ = 0;
   private volatile Object javaDescriptor_ = "";
   private byte memoizedIsInitialized = -1;

   static {
      // Fails class loading if the protobuf runtime on the classpath cannot serve code generated
      // for the stated version, before any instance or parser exists.
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 5, "", "TypeReference");
      DEFAULT_INSTANCE = new TypeReference();
      // Every parse entry point below funnels through this parser, which always builds via a fresh
      // Builder.
      PARSER = new AbstractParser<TypeReference>() {
         public TypeReference parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            TypeReference.Builder builder = TypeReference.newBuilder();
            try {
               // On any failure the partially filled builder is attached to the thrown exception,
               // so callers can inspect whatever fields were read before the error.
               builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
               throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
               throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used instead of build because the message has no required fields to
            // check.
            return builder.buildPartial();
         }
      };
   }

   /**
    * Only the Builder calls this; the field initializers leave id_ at zero and javaDescriptor_
    * empty, and buildPartial0 then overwrites just the fields the builder marked as set.
    */
   private TypeReference(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   public static TypeReference getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReference_descriptor;
   }

   public static TypeReference.Builder newBuilder() {
      // Goes through the default instance, whose toBuilder returns an empty Builder without
      // merging anything.
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static TypeReference.Builder newBuilder(TypeReference prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public static TypeReference parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
   }

   public static TypeReference parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static TypeReference parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static TypeReference parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static TypeReference parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static TypeReference parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static TypeReference parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static TypeReference parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static TypeReference parseFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static TypeReference parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static TypeReference parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static TypeReference parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static Parser<TypeReference> parser() {
      return PARSER;
   }

   private TypeReference() {
      this.id_ = 0;
      this.javaDescriptor_ = "";
      this.memoizedIsInitialized = -1;
   }

   public boolean equals(Object obj) {
      if(obj == this) {
         return true;
      } else if(!(obj instanceof TypeReference)) {
         // Objects of another type are handed to the superclass comparison instead of returning
         // false.
         return super.equals(obj);
      } else {
         TypeReference other = (TypeReference)obj;
         // Two messages are equal only when id, descriptor text and unknown fields all match; the
         // descriptor is compared as decoded Strings, so one side holding bytes and the other a
         // String still compares by content.
         return this.getId() != other.getId()?false:(!this.getJavaDescriptor().equals(other.getJavaDescriptor())?false:this.getUnknownFields().equals(other.getUnknownFields()));
      }
   }

   public int getId() {
      return this.id_;
   }

   /**
    * The first call after parsing decodes the stored ByteString once and caches the String in the
    * volatile field, so later calls return it directly.
    */
   public String getJavaDescriptor() {
      Object ref = this.javaDescriptor_;
      if(ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String value = bytes.toStringUtf8();
         this.javaDescriptor_ = value;
         return value;
      }
   }

   /**
    * The reverse of getJavaDescriptor: encodes the String once and caches the bytes, which is the
    * form the serializer prefers.
    */
   public ByteString getJavaDescriptorBytes() {
      Object ref = this.javaDescriptor_;
      if(ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.javaDescriptor_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   public Parser<TypeReference> getParserForType() {
      return PARSER;
   }

   public TypeReference getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public TypeReference.Builder toBuilder() {
      // The default instance has nothing to merge, so an empty Builder is returned directly.
      if(this == DEFAULT_INSTANCE) {
         return new TypeReference.Builder();
      }
      return new TypeReference.Builder().mergeFrom(this);
   }

   public TypeReference.Builder newBuilderForType() {
      return newBuilder();
   }

   protected TypeReference.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
      return new TypeReference.Builder(parent);
   }

   public int getSerializedSize() {
      // memoizedSize is -1 until first computed; the cached total is valid because the message is
      // immutable once built.
      int size = this.memoizedSize;
      if(size != -1) {
         return size;
      } else {
         int idSize = this.id_;
         // A zero id is not written at all, matching writeTo; for example id 5 costs one tag byte
         // plus one varint byte, 2 in all, while a negative id is sign-extended to a ten-byte
         // varint, 11 bytes with its tag.
         if(idSize != 0) {
            idSize = CodedOutputStream.computeInt32Size(1, idSize);
         } else {
            idSize = 0;
         }

         int total = idSize;
         if(!GeneratedMessage.isStringEmpty(this.javaDescriptor_)) {
            total = idSize + GeneratedMessage.computeStringSize(2, this.javaDescriptor_);
         }

         // Unknown fields kept from parsing are always counted, since writeTo always re-emits
         // them.
         total += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = total;
         return total;
      }
   }

   public int hashCode() {
      int hash = this.memoizedHashCode;
      // A stored hash of 0 means not yet computed, so a message whose hash really is 0 recomputes
      // it on every call.
      if(hash != 0) {
         return hash;
      } else {
         // Mixes the descriptor hash, each field number and each field value with fixed
         // multipliers, so messages of other types with equal values still hash differently.
         hash = (((779 + getDescriptor().hashCode()) * 37 + 1) * 53 + this.getId()) * 37;
         hash = ((hash + 2) * 53 + this.getJavaDescriptor().hashCode()) * 29 + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReference_fieldAccessorTable.ensureFieldAccessorsInitialized(TypeReference.class, TypeReference.Builder.class);
   }

   public final boolean isInitialized() {
      // The byte is -1 when unknown, 1 when known true and 0 when known false; with no required
      // fields the check always ends up true.
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
         return true;
      } else if(isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public void writeTo(CodedOutputStream output) throws IOException {
      int id = this.id_;
      // Zero and empty values are omitted, so parsing the output yields a message equal to this
      // one because absent fields read back as the defaults.
      if(id != 0) {
         output.writeInt32(1, id);
      }

      if(!GeneratedMessage.isStringEmpty(this.javaDescriptor_)) {
         GeneratedMessage.writeString(output, 2, this.javaDescriptor_);
      }

      this.getUnknownFields().writeTo(output);
   }

   public static final class Builder extends GeneratedMessage.Builder<TypeReference.Builder> implements TypeReferenceOrBuilder {

      /**
       * Bit 1 marks id_ as set and bit 2 marks javaDescriptor_ as set; buildPartial0 copies only
       * fields whose bit is on.
       */
      private int bitField0_;
      private int id_;
      /**
       * Holds either a String or a ByteString, like the message field, and is copied into the
       * built message in whichever form it has at that moment.
       */
      private Object javaDescriptor_ = "";


      private Builder() {}

      private Builder(AbstractMessage.BuilderParent parent) {
         super(parent);
      }

      private void buildPartial0(TypeReference result) {
         int fromBitField0 = this.bitField0_;
         if((fromBitField0 & 1) != 0) {
            result.id_ = this.id_;
         }

         if((fromBitField0 & 2) != 0) {
            result.javaDescriptor_ = this.javaDescriptor_;
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReference_descriptor;
      }

      public TypeReference.Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.id_ = 0;
         this.javaDescriptor_ = "";
         return this;
      }

      public TypeReference.Builder clearId() {
         // Masking with -2 clears only bit 1, the id flag, leaving the descriptor flag untouched.
         this.bitField0_ &= -2;
         this.id_ = 0;
         this.onChanged();
         return this;
      }

      public TypeReference.Builder clearJavaDescriptor() {
         // Resets to the default instance's value, which its constructor sets to an empty String;
         // masking with -3 clears only bit 2.
         this.javaDescriptor_ = TypeReference.getDefaultInstance().getJavaDescriptor();
         this.bitField0_ &= -3;
         this.onChanged();
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReference_descriptor;
      }

      public int getId() {
         return this.id_;
      }

      public String getJavaDescriptor() {
         Object ref = this.javaDescriptor_;
         if(!(ref instanceof String)) {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            this.javaDescriptor_ = value;
            return value;
         } else {
            return (String)ref;
         }
      }

      public ByteString getJavaDescriptorBytes() {
         Object ref = this.javaDescriptor_;
         if(ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.javaDescriptor_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return KeepRadiusProtos.internal_static_com_android_tools_r8_keepradius_proto_TypeReference_fieldAccessorTable.ensureFieldAccessorsInitialized(TypeReference.class, TypeReference.Builder.class);
      }

      /**
       * No field is required, so every builder state can be built.
       */
      public final boolean isInitialized() {
         return true;
      }

      public TypeReference.Builder setId(int value) {
         this.id_ = value;
         // The set bit is recorded even for zero, so buildPartial0 still copies it, though writeTo
         // will omit a zero id.
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      public TypeReference.Builder setJavaDescriptor(String value) {
         // getClass throws NullPointerException on null, so a null descriptor is rejected before
         // any state changes.
         value.getClass();
         this.javaDescriptor_ = value;
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      public TypeReference.Builder setJavaDescriptorBytes(ByteString value) {
         value.getClass();
         // Rejects bytes that are not valid UTF-8 here, so getJavaDescriptor can later decode them
         // without error.
         AbstractMessageLite.checkByteStringIsUtf8(value);
         this.javaDescriptor_ = value;
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      public TypeReference build() {
         TypeReference result = this.buildPartial();
         if(!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public TypeReference buildPartial() {
         TypeReference result = new TypeReference(this);
         // With no bit set the new message already holds every default, so the copy step is
         // skipped.
         if(this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         // onBuilt and onChanged are superclass hooks; this file shows no work of its own tied to
         // them.
         this.onBuilt();
         return result;
      }

      public TypeReference getDefaultInstanceForType() {
         return TypeReference.getDefaultInstance();
      }

      public TypeReference.Builder mergeFrom(Message other) {
         // A TypeReference goes to the typed overload field by field; any other message goes to
         // the superclass merge.
         if(other instanceof TypeReference) {
            return this.mergeFrom((TypeReference)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public TypeReference.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // Throws NullPointerException for a null registry before reading any input.
         extensionRegistry.getClass();
         boolean done = false;

         try {
            while(!done) {
               // readTag returns 0 at end of input, which ends the loop.
               int tag = input.readTag();
               if(tag != 0) {
                  // Tag 8 is field 1 with varint wire type (1 shifted left 3, plus 0); a repeated
                  // field 1 keeps the last value read.
                  if(tag == 8) {
                     this.id_ = input.readInt32();
                     this.bitField0_ |= 1;
                     continue;
                  }

                  // Tag 18 is field 2 with length-delimited wire type (2 shifted left 3, plus 2);
                  // readStringRequireUtf8 throws on malformed UTF-8.
                  if(tag == 18) {
                     this.javaDescriptor_ = input.readStringRequireUtf8();
                     this.bitField0_ |= 2;
                     continue;
                  }

                  // Other tags are stored as unknown fields; a false result means a tag that ends
                  // the message, such as an end-group tag, so the loop stops.
                  boolean handled = super.parseUnknownField(input, extensionRegistry, tag);
                  if(handled) {
                     continue;
                  }
               }

               done = true;
            }
         } catch (InvalidProtocolBufferException e) {
            // Unwraps a wrapped IOException so callers see the original I/O error rather than a
            // protocol error.
            throw e.unwrapIOException();
         } finally {
            // Runs even when parsing fails, so fields already read stay recorded in the builder.
            this.onChanged();
         }

         return this;
      }

      public TypeReference.Builder mergeFrom(TypeReference other) {
         // Merging the default instance would change nothing, so it returns at once.
         if(other == TypeReference.getDefaultInstance()) {
            return this;
         } else {
            // Only non-default values are copied, so merging can never reset a field set here back
            // to zero or empty.
            if(other.getId() != 0) {
               this.setId(other.getId());
            }

            if(!other.getJavaDescriptor().isEmpty()) {
               // Copies the stored object directly, keeping whichever String or ByteString form
               // the other message holds and skipping a re-encode.
               this.javaDescriptor_ = other.javaDescriptor_;
               this.bitField0_ |= 2;
               this.onChanged();
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }
   }
}

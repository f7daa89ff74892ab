/*
 * Base of the nested messages whose fields the fragment never names (the Config parts, ConfigItem,
 * EntryMessage). Their descriptors declare no fields, so everything they carry is kept as unknown
 * fields and written back unchanged; protobuf's reflection does the parsing and writing.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.AbstractParser;
import com.android.tools.r8.com.google.protobuf.CodedInputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.Message;
import com.android.tools.r8.com.google.protobuf.Parser;
import java.io.IOException;

public abstract class FieldlessMessage extends GeneratedMessage {
  /** The parent a nested builder reports its changes to (a builder may not name BuilderParent). */
  public interface Parent extends BuilderParent {}

  protected FieldlessMessage(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  @Override
  protected abstract FieldAccessorTable internalGetFieldAccessorTable();

  @Override
  public Message.Builder toBuilder() {
    return newBuilderForType().mergeFrom(this);
  }

  /** The accessor table of the message type named like the class, in the given file. */
  static FieldAccessorTable table(Descriptors.FileDescriptor file, Class<? extends GeneratedMessage> type,
      Class<? extends GeneratedMessage.Builder<?>> builderType) {
    return new FieldAccessorTable(file.findMessageTypeByName(type.getSimpleName()), new String[0], type, builderType);
  }

  /** A parser that merges the input into a new builder of the message type. */
  static <M extends FieldlessMessage> Parser<M> parser(M defaultInstance) {
    return new AbstractParser<M>() {
      @Override
      @SuppressWarnings("unchecked")
      public M parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        Message.Builder builder = defaultInstance.newBuilderForType();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
        }
        return (M) builder.buildPartial();
      }
    };
  }
}

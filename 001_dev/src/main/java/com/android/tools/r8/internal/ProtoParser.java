/*
 * Parses a protobuf message from a coded stream by merging the input into a fresh builder taken
 * from the default instance. Every failure during merging is rethrown as
 * InvalidProtocolBufferException, with whatever was read so far attached as the unfinished
 * message. Success returns the partial build, so missing required fields are not rejected here.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.AbstractParser;
import com.android.tools.r8.com.google.protobuf.CodedInputStream;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class ProtoParser extends AbstractParser {
  @Override public final Object parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    ValueMessageBuilder builder = ValueMessage.DEFAULT_INSTANCE.toBuilder();
    try {
      builder.mergeFrom(input, extensionRegistry);
    }
    catch (InvalidProtocolBufferException e) {
      // Each handler attaches the partially merged message, so callers can see how far parsing got
      // before the failure.
      throw e.setUnfinishedMessage(builder.buildPartial());
    }
    catch (UninitializedMessageException e) {
      // A missing-required-fields failure is converted into the parser's single checked exception
      // type.
      throw e.asInvalidProtocolBufferException()
          .setUnfinishedMessage(builder.buildPartial());
    }
    catch (IOException s) {
      throw new InvalidProtocolBufferException(s)
          .setUnfinishedMessage(builder.buildPartial());
    }
    return builder.buildPartial();
  }
}

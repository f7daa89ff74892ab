/*
 * Read-only view of the six counts, implemented by both BuildInfo and its Builder, so callers can
 * accept either.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.MessageOrBuilder;

public interface BuildInfoOrBuilder extends MessageOrBuilder {
   int getClassCount();

   int getFieldCount();

   int getMethodCount();

   int getLiveClassCount();

   int getLiveFieldCount();

   int getLiveMethodCount();
}

/*
 * Read-only accessors shared by KeptFieldInfo and its Builder, so callers can read the ids and
 * kept-by list from either one.
 */
package com.android.tools.r8.keepradius.proto;

import com.android.tools.r8.com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface KeptFieldInfoOrBuilder extends MessageOrBuilder {
   int getId();

   int getFieldReferenceId();

   int getFileOriginId();

   List<Integer> getKeptByList();

   int getKeptByCount();

   int getKeptBy(int index);
}

/*
 * What a node reports about its contents.
 */
package com.android.tools.r8.internal;

public interface NodeSummary {}

/*
 * Declares read-only accessors for a file origin record, shared by a message and its builder: an
 * int id, a filename as text or UTF-8 bytes, an optional mavenCoordinate with a presence check and
 * a builder-friendly view, and a boolean providedByBuildSystem flag.
 */
package com.android.tools.r8.keepradius.proto;

public interface FileOriginOrBuilder extends
    com.android.tools.r8.com.google.protobuf.MessageOrBuilder {

  /**
   * @return The id.
   */
  int getId();

  /**
   * @return The filename.
   */
  java.lang.String getFilename();
  /**
   * @return The bytes for filename.
   */
  com.android.tools.r8.com.google.protobuf.ByteString
      getFilenameBytes();

  /**
   * @return Whether the mavenCoordinate field is set.
   */
  boolean hasMavenCoordinate();
  /**
   * @return The mavenCoordinate.
   */
  com.android.tools.r8.keepradius.proto.MavenCoordinate getMavenCoordinate();
  com.android.tools.r8.keepradius.proto.MavenCoordinateOrBuilder getMavenCoordinateOrBuilder();

  /**
   * @return The providedByBuildSystem.
   */
  boolean getProvidedByBuildSystem();
}

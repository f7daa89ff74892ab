/*
 * Tests the hand-written Config, ValueMessage and RepeatedMessage builders against bytes written
 * with protobuf's CodedOutputStream. Each test encodes fields through wire(), with part()
 * supplying nested messages, then parses them and checks the values read, the bytes written back,
 * equality, hashes and text form. Further tests cover merge rules, rejection of a name that is not
 * UTF-8, and the partial message carried by a truncation error. The last test checks that lists
 * added to a builder after build() do not reach the message already built.
 */
package com.android.tools.r8.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.tools.r8.com.google.protobuf.ByteString;
import com.android.tools.r8.com.google.protobuf.CodedOutputStream;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

public class ProtoBuildersTest {
  /**
   * Lets a lambda write fields and throw IOException, which a plain Consumer could not declare.
   */
  interface Writes {
    void to(CodedOutputStream out) throws IOException;
  }

  private static byte[] wire(Writes writes) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    writes.to(out);
    // CodedOutputStream buffers what it writes, so without flush the array could come back short
    // or empty.
    out.flush();
    return bytes.toByteArray();
  }

  /** A nested message whose only content is varint field 1. */
  private static ByteString part(int value) throws IOException {
    // For example, part(3) encodes as the two bytes 0x08 0x03: tag (1 << 3) | 0 for varint field
    // 1, then the value.
    return ByteString.copyFrom(wire(out -> out.writeInt32(1, value)));
  }

  @Test
  public void configBuilderParsesAndWritesEveryField() throws IOException {
    // Only field 6 is written twice, which is why items must end up with two entries.
    byte[] bytes = wire(out -> {
      out.writeBytes(1, part(1));
      out.writeString(2, "release");
      out.writeBytes(3, part(3));
      out.writeBytes(4, part(4));
      out.writeBytes(5, part(5));
      out.writeBytes(6, part(61));
      out.writeBytes(6, part(62));
      out.writeBytes(7, part(7));
      out.writeBytes(8, part(8));
      out.writeBytes(9, part(9));
    });
    Config config = (Config) new ConfigBuilder().mergeFrom(bytes).build();
    assertEquals("release", config.getName());
    assertTrue(config.hasDetails());
    assertEquals(2, config.items.size());
    // The input lists its fields in ascending number, with both field 6 entries adjacent, so the
    // serialized form can match it byte for byte.
    assertArrayEquals(bytes, config.toByteArray());
    // equals, hashCode and toString read the fields by descriptor.
    Config again = (Config) new ConfigBuilder().mergeFrom(bytes).build();
    assertEquals(config, again);
    assertEquals(config.hashCode(), again.hashCode());
    assertNotEquals(Config.DEFAULT_INSTANCE, config);
    // Field 3 prints as limits, and its nested content appears as the unnamed field 1 with value
    // 3, taken from part(3).
    assertTrue(config.toString().contains("name: \"release\"\nlimits {\n  1: 3\n}"));
  }

  @Test
  public void configMergeAppendsListsAndKeepsNameOverEmpty() throws IOException {
    Config first = (Config) new ConfigBuilder().mergeFrom(wire(out -> {
      out.writeString(2, "a");
      out.writeBytes(1, part(1));
      out.writeBytes(6, part(1));
    })).build();
    Config second = (Config) new ConfigBuilder().mergeFrom(wire(out -> {
      out.writeBytes(1, part(2));
      out.writeBytes(6, part(2));
    })).build();
    Config merged = first.toBuilder().mergeMessage(second).buildPartial();
    // The second message has no name, and the merge keeps "a" rather than overwriting it with the
    // empty default.
    assertEquals("a", merged.getName());
    // Repeated field 6 is appended: the first message's item comes before the second's.
    assertEquals(Arrays.asList(first.items.get(0), second.items.get(0)), merged.items);
    // Both options are set, so the second is merged into the first: its field 1 repeats.
    assertEquals(ByteString.copyFrom(wire(out -> {
      out.writeInt32(1, 1);
      out.writeInt32(1, 2);
    })), merged.options.toByteString());
  }

  @Test
  public void configRejectsNameThatIsNotUtf8() throws IOException {
    // 0xC3 opens a two-byte UTF-8 sequence, but 0x28 is not a continuation byte, so decoding field
    // 2 must fail.
    byte[] bytes = wire(out -> out.writeByteArray(2, new byte[] {(byte) 0xC3, (byte) 0x28}));
    assertThrows(InvalidProtocolBufferException.class, () -> new ConfigBuilder().mergeFrom(bytes));
  }

  @Test
  public void valueMessageRoundTripsThroughProtoParser() throws IOException {
    byte[] bytes = wire(out -> {
      out.writeString(1, "kept");
      out.writeEnum(2, 3);
      // Field 15 is not a ValueMessage field, so it is kept as an unknown field, then written back
      // and printed as "15: 99".
      out.writeInt64(15, 99);
    });
    ValueMessage message = ValueMessage.PARSER.parseFrom(bytes);
    assertEquals("kept", message.getName());
    assertEquals(3, message.kind_);
    assertArrayEquals(bytes, message.toByteArray());
    assertEquals(ValueMessage.PARSER.parseFrom(bytes), message);
    assertEquals("name: \"kept\"\nkind: 3\n15: 99\n", message.toString());
  }

  @Test
  public void protoParserAttachesWhatWasReadBeforeTruncation() throws IOException {
    // Each string costs a tag byte, a length byte and its text: 7 bytes for "first" and 8 for
    // "second". Dropping 2 of the 15 bytes cuts into the second string, so only "first" was
    // complete.
    byte[] bytes = wire(out -> {
      out.writeString(1, "first");
      out.writeString(1, "second");
    });
    InvalidProtocolBufferException e = assertThrows(InvalidProtocolBufferException.class,
        () -> ValueMessage.PARSER.parseFrom(Arrays.copyOf(bytes, bytes.length - 2)));
    assertEquals("first", ((ValueMessage) e.getUnfinishedMessage()).getName());
  }

  @Test
  public void valueMergeKeepsKindOverZero() throws IOException {
    ValueMessage withKind = ValueMessage.PARSER.parseFrom(wire(out -> out.writeEnum(2, 4)));
    ValueMessage named = ValueMessage.PARSER.parseFrom(wire(out -> out.writeString(1, "n")));
    // named has kind 0, the default, so merging it keeps 4 while taking the name "n".
    ValueMessage merged = withKind.toBuilder().mergeValues(named).buildPartial();
    assertEquals("n", merged.getName());
    assertEquals(4, merged.kind_);
  }

  @Test
  public void repeatedMessageBuilderParsesAndWritesItsLists() throws IOException {
    // Field 1 (items) appears both before and after field 2 (groups), and field 3 fills tags.
    byte[] bytes = wire(out -> {
      out.writeBytes(1, part(1));
      out.writeBytes(2, part(2));
      out.writeBytes(1, part(3));
      out.writeBytes(3, part(4));
    });
    RepeatedMessage message = (RepeatedMessage) new RepeatedMessageBuilder().mergeFrom(bytes).build();
    assertEquals(2, message.items.size());
    assertEquals(message.hashCode(), new RepeatedMessageBuilder().mergeFrom(bytes).build().hashCode());
    assertTrue(message.toString().startsWith("items {\n  1: 1\n}\nitems {\n  1: 3\n}\ngroups {"));
    assertEquals(1, message.groups.size());
    // Written back in field order: both items first.
    assertArrayEquals(wire(out -> {
      out.writeBytes(1, part(1));
      out.writeBytes(1, part(3));
      out.writeBytes(2, part(2));
      out.writeBytes(3, part(4));
    }), message.toByteArray());
  }

  @Test
  public void addAllAfterBuildLeavesTheBuiltMessageUnchanged() throws IOException {
    RepeatedMessageBuilder builder = new RepeatedMessageBuilder();
    builder.mergeFrom(wire(out -> out.writeBytes(3, part(1))));
    RepeatedMessage built = builder.build();
    // The built message's single tag is added back to the builder's tags and also to its items.
    builder.addAllTags(built.tags).addAllItems(built.tags);
    // The built list stays at size 1, so build() did not hand the message the builder's own list.
    assertEquals(1, built.tags.size());
    // The builder holds 2 tags, and merging built adds its one tag again, giving 3; items stays at
    // 1 because built has no items.
    RepeatedMessage merged = builder.build().toBuilder().mergeRecord(built).build();
    assertEquals(3, merged.tags.size());
    assertEquals(1, merged.items.size());
  }
}

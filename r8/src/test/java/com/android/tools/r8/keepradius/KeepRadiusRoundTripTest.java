/*
 * Builds one keep-radius container with a Maven coordinate, a two-entry constraint list, a rule
 * and a kept class, then checks that the protobuf round trip preserves it exactly. It also checks
 * that an encoding cut short fails to parse.
 */
package com.android.tools.r8.keepradius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.keepradius.proto.KeepConstraint;
import com.android.tools.r8.keepradius.proto.KeepConstraints;
import com.android.tools.r8.keepradius.proto.KeepRadiusContainer;
import com.android.tools.r8.keepradius.proto.KeepRuleKeepRadius;
import com.android.tools.r8.keepradius.proto.KeptClassInfo;
import com.android.tools.r8.keepradius.proto.MavenCoordinate;
import java.util.Arrays;
import org.junit.Test;

public class KeepRadiusRoundTripTest {
  /**
   * Entries link by shared ids: rule 3 uses constraints 2, and class 4 is kept by 3 and 6. Id 6
   * matches no entry in any table and still survives the round trip.
   */
  private static KeepRadiusContainer container() {
    return KeepRadiusContainer.newBuilder()
        .setTitle("app")
        .addMavenCoordinateTable(MavenCoordinate.newBuilder().setId(1).setGroupId("g").setArtifactId("a").setVersion("1.0"))
        .addKeepConstraintsTable(KeepConstraints.newBuilder().setId(2)
            .addConstraints(KeepConstraint.DONT_OBFUSCATE).addConstraints(KeepConstraint.DONT_SHRINK))
        .addKeepRuleKeepRadiusTable(KeepRuleKeepRadius.newBuilder().setId(3).setSource("-keep class A").setConstraintsId(2))
        .addKeptClassInfoTable(KeptClassInfo.newBuilder().setId(4).setClassReferenceId(5).addAllKeptBy(Arrays.asList(3, 6)))
        .build();
  }

  @Test
  public void repeatedFieldsAndConstraintsRoundTrip() throws Exception {
    KeepRadiusContainer original = container();
    KeepRadiusContainer parsed = KeepRadiusContainer.parseFrom(original.toByteArray());
    assertEquals(original, parsed);
    // Equal messages must hash alike, so the parsed copy can stand in for the original in
    // hash-based collections.
    assertEquals(original.hashCode(), parsed.hashCode());
    // Repeated enum and int values come back in the order they were added.
    assertEquals(Arrays.asList(KeepConstraint.DONT_OBFUSCATE, KeepConstraint.DONT_SHRINK),
        parsed.getKeepConstraintsTable(0).getConstraintsList());
    assertEquals(Arrays.asList(3, 6), parsed.getKeptClassInfoTable(0).getKeptByList());
  }

  @Test
  public void truncatedInputIsRejected() {
    byte[] bytes = container().toByteArray();
    // Dropping the last 3 bytes cuts into the final encoded field, so the input ends before that
    // field does and parsing must throw.
    byte[] cut = Arrays.copyOf(bytes, bytes.length - 3);
    assertThrows(InvalidProtocolBufferException.class, () -> KeepRadiusContainer.parseFrom(cut));
  }
}

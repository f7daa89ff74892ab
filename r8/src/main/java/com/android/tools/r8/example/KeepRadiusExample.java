/*
 * Builds a small keep-radius container, round-trips it through the protobuf wire format and prints
 * the encoded size, whether the parsed copy equals the original, and its text form.
 */
package com.android.tools.r8.example;

import com.android.tools.r8.keepradius.proto.KeepConstraint;
import com.android.tools.r8.keepradius.proto.KeepConstraints;
import com.android.tools.r8.keepradius.proto.KeepRadiusContainer;
import com.android.tools.r8.keepradius.proto.KeepRuleKeepRadius;
import com.android.tools.r8.keepradius.proto.KeptClassInfo;

/** The README's example: build a keep-radius container, serialize it, parse it back and print it. */
public class KeepRadiusExample {
  public static void main(String[] args) throws Exception {
    // The tables refer to each other by id: rule 1 points at constraints entry 2, and kept class 3
    // lists rule 1 in keptBy.
    KeepRadiusContainer container = KeepRadiusContainer.newBuilder()
        .setTitle("example")
        .addKeepRuleKeepRadiusTable(KeepRuleKeepRadius.newBuilder().setId(1).setSource("-keep class com.example.Main").setConstraintsId(2))
        .addKeepConstraintsTable(KeepConstraints.newBuilder().setId(2).addConstraints(KeepConstraint.DONT_OBFUSCATE).addConstraints(KeepConstraint.DONT_SHRINK))
        .addKeptClassInfoTable(KeptClassInfo.newBuilder().setId(3).setClassReferenceId(4).addKeptBy(1))
        .build();
    byte[] bytes = container.toByteArray();
    KeepRadiusContainer parsed = KeepRadiusContainer.parseFrom(bytes);
    // Generated messages compare field by field, so true means the round trip lost nothing.
    System.out.println(bytes.length + " bytes, equal after parsing: " + parsed.equals(container));
    System.out.print(parsed);
  }
}

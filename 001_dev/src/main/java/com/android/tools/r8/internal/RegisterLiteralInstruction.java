/*
 * A Dex instruction with one 8-bit register and a signed 16-bit literal that serves as a branch
 * offset relative to this instruction. It builds IR for a conditional branch on the register,
 * where subclasses provide the condition type and read flags. Hashing and comparison both go
 * through addProperties, which fixes the field order as register first and literal second. It is
 * encoded as the opcode unit with the register, followed by the literal as one 16-bit unit.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.dex.IndexedItems;
import com.android.tools.r8.graph.ApplicationView;
import com.android.tools.r8.graph.ProgramContext;
import com.android.tools.r8.graph.WriteMapping;

import java.nio.ShortBuffer;
import java.util.function.ToIntFunction;

public abstract class RegisterLiteralInstruction extends FormatInstruction {

  public final short register;
  public short literal;

  @Override
  public final int hashCode() {
    // Example: register 3 and literal 2 give (2 << 8 | 3) = 515, which is then mixed with the
    // class hash so that subclasses with the same operands differ.
    return (this.literal << 8 | this.register) ^ this.getClass().hashCode();
  }

  @Override
  public int[] getOperandValues() {
    int[] value = new int[2];
    value[0] = literal;
    // The second operand is the instruction size in code units, not the register.
    value[1] = getSize();
    return value;
  }

  public static void addProperties(FieldSpec spec) {
    // Register before literal: this order is what both hashWith and compareWith use.
    spec.withInt((ToIntFunction<RegisterLiteralInstruction>) instruction -> instruction.register)
        .withInt((ToIntFunction<RegisterLiteralInstruction>) instruction -> instruction.literal);
  }

  @Override
  public final void hashWith(HashingVisitor visitor) {
    FieldSpecDefinition definition = RegisterLiteralInstruction::addProperties;
    DefaultHashingVisitor defaultVisitor = (DefaultHashingVisitor) visitor;
    definition.define(new HashingFieldSpec(this, defaultVisitor));
  }

  @Override
  public final void write(WriteMapping mapping,
      ProgramContext context, MethodContext context1, MethodContext context2, WriterContext writerContext,
      ShortBuffer out) {
    DexCodeInstruction.writeFirst(register, getOpcode(), out);
    // The literal takes the whole code unit after the first one.
    out.put((short) this.literal);
  }

  @Override
  public final String toString(NameMapper naming) {
    return formatString("v" + (int) register + ", " + formatRelativeOffset(this.literal));
  }

  @Override
  public final int compareWith(DexCodeInstruction other, InstructionComparator comparator) {
    return comparator.compare(this, (RegisterLiteralInstruction) other, RegisterLiteralInstruction::addProperties);
  }

  @Override
  public final void buildIr(IrBuilder builder) {
    int offset = this.getOffset();
    int size = this.getSize();
    IfType typeInfo = this.getTypeInfo();
    int flags = this.getFlags();
    short registers = this.register;
    // Example: offset 10, size 2 and literal 2 put both the target and the fallthrough at 12, so
    // this becomes a goto.
    int targetOffset = offset + this.literal;
    int fallthroughOffset = offset + size;
    if (targetOffset == fallthroughOffset) {
      // Both branches lead to the same block, so a plain goto is emitted instead of an if.
      BlockInfo target = builder.getTarget(targetOffset);
      target.markTarget();
      builder.currentBlockInfo.addNormalSuccessor(target);
      builder.ensureSuccessorBlock(target, builder.offsetToBlock.get(targetOffset));
      builder.add(new GotoInstruction());
    } else {
      // The register is read using the subclass flags, and the condition type comes from
      // getTypeInfo.
      IfInstruction ifCond = new IfInstruction(typeInfo, builder.readRegister(registers, flags));
      BlockInfo target2 = builder.getTarget(targetOffset);
      BlockInfo fallthrough = builder.getTarget(fallthroughOffset);
      builder.currentBlockInfo.addNormalSuccessor(target2);
      builder.currentBlockInfo.addNormalSuccessor(fallthrough);
      // Both successors are registered before the if is added, so the block graph knows both edges
      // when the instruction is placed.
      builder.ensureSuccessorBlock(fallthrough, builder.offsetToBlock.get(fallthroughOffset));
      builder.ensureSuccessorBlock(target2, builder.offsetToBlock.get(targetOffset));
      builder.add(ifCond);
    }
  }

  @Override
  public final String toSmaliString(NameMapper naming) {
    // Smali labels use the absolute target offset, while toString shows the relative offset.
    return formatSmaliString("v" + (int) register + ", :label_" + (getOffset() + this.literal));
  }

  @Override
  public final void collectIndexedItems(ApplicationView appView, MethodContext code,
      IndexedItems indexedItems, ProgramContext context, WriterContext writerContext) {
  }

  public RegisterLiteralInstruction(int register, CodeUnitReader input) {
    super(input);
    this.register = (short) register;
    // The literal is the next 16-bit unit after the one holding the opcode and register.
    this.literal = (short) input.nextShort();
  }

  public RegisterLiteralInstruction(int register, int literal) {
    // The asserts keep the values within what the casts below can hold without loss.
    assert -32768 <= literal && literal <= 32767;
    assert 0 <= register && register <= 255;
    this.register = (short) register;
    this.literal = (short) literal;
  }

  public abstract int getFlags();

  public abstract IfType getTypeInfo();
}

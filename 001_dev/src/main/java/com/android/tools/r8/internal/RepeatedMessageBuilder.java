/*
 * Builds RepeatedMessage protobuf messages that carry three repeated EntryMessage fields: items,
 * groups and tags. The fields are filled by parsing wire data, by merging another RepeatedMessage
 * or by adding lists directly. Each field is held either as a plain list or, once a
 * RepeatedFieldBuilder exists for it, inside that builder, and every method checks which form is
 * live before touching it. Plain lists start out shared and read-only. The bits of bitField0
 * record which lists this builder has already copied into its own ArrayList, so writes copy first
 * and buildPartial can hand a list to the message without copying it.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.AbstractMessage;
import com.android.tools.r8.com.google.protobuf.AbstractMessageLite;
import com.android.tools.r8.com.google.protobuf.CodedInputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.GeneratedMessage;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.Message;
import com.android.tools.r8.com.google.protobuf.MessageOrBuilder;
import com.android.tools.r8.com.google.protobuf.RepeatedFieldBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedMessageBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
    /**
     * Bit 1 covers items, bit 2 covers groups and bit 4 covers tags. A set bit means the matching
     * plain list is an ArrayList this builder created and may change. A clear bit means the list
     * may be shared with a built message, another message or Collections.emptyList(), so it must
     * be copied before any write.
     */
    public int bitField0;
    public List items;
    /**
     * When this is non-null it holds the items and the items list is not read. The same pairing
     * holds for groupsBuilder and tagsBuilder.
     */
    public RepeatedFieldBuilder itemsBuilder;
    public List groups;
    public RepeatedFieldBuilder groupsBuilder;
    public List tags;
    public RepeatedFieldBuilder tagsBuilder;

    public RepeatedMessageBuilder() {
        // All three fields start as the shared empty list with their bits clear, so the first add
        // replaces it with a fresh ArrayList instead of writing into the immutable one.
        this.items = Collections.emptyList();
        this.groups = Collections.emptyList();
        this.tags = Collections.emptyList();
    }

    /**
     * Field state starts the same as with the no-argument constructor; the parent is what the
     * protobuf base class reports changes to when this builder is nested in another builder.
     */
    public RepeatedMessageBuilder(RepeatedMessage.Parent parent) {
        super(parent);
        this.items = Collections.emptyList();
        this.groups = Collections.emptyList();
        this.tags = Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return RepeatedMessage.DEFAULT_INSTANCE;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MessageDescriptors.repeatedMessageDescriptor;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared descriptor's field accessors to RepeatedMessage and this builder on
        // first use, which reflective field access through GeneratedMessage relies on.
        return MessageDescriptors.repeatedMessageAccessorTable.ensureFieldAccessorsInitialized(RepeatedMessage.class, (Class) RepeatedMessageBuilder.class);
    }

    @Override
    public final RepeatedMessage build() {
        // buildPartial does all the work; the isInitialized check only decides between returning
        // that result and throwing the uninitialized-message exception.
        RepeatedMessage result = this.buildPartial();
        if (result.isInitialized()) {
            return result;
        } else {
            throw newUninitializedMessageException(result);
        }
    }

    @Override
    public final RepeatedMessage buildPartial() {
        RepeatedMessage result = new RepeatedMessage(this);
        RepeatedFieldBuilder items = this.itemsBuilder;
        if (items == null) {
            // If the list is this builder's own ArrayList, it is wrapped read-only and its bit is
            // cleared. The message and the builder then share it, and any later add copies it
            // first instead of changing the built message.
            if ((this.bitField0 & 1) != 0) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -2;
            }

            result.items = this.items;
        } else {
            // With a field builder present, that builder's build() produces the list for the
            // message.
            result.items = items.build();
        }

        RepeatedFieldBuilder groups = this.groupsBuilder;
        if (groups == null) {
            if ((this.bitField0 & 2) != 0) {
                this.groups = Collections.unmodifiableList(this.groups);
                this.bitField0 &= -3;
            }

            result.groups = this.groups;
        } else {
            result.groups = groups.build();
        }

        RepeatedFieldBuilder tags = this.tagsBuilder;
        if (tags == null) {
            if ((this.bitField0 & 4) != 0) {
                this.tags = Collections.unmodifiableList(this.tags);
                this.bitField0 &= -5;
            }

            result.tags = this.tags;
        } else {
            result.tags = tags.build();
        }

        // Lets the protobuf base class record that a build happened, which affects how later
        // changes are reported to a parent builder.
        this.onBuilt();
        return result;
    }

    @Override
    public final RepeatedMessageBuilder clear() {
        // Resets the base state, then empties each field in whichever form is live. Plain lists go
        // back to the shared empty list. For fields held by a builder, the list reference is
        // nulled and the builder is cleared, so the builder keeps serving later adds.
        super.clear();
        this.bitField0 = 0;
        RepeatedFieldBuilder items = this.itemsBuilder;
        if (items == null) {
            this.items = Collections.emptyList();
        } else {
            this.items = null;
            items.clear();
        }

        this.bitField0 &= -2;
        RepeatedFieldBuilder groups = this.groupsBuilder;
        if (groups == null) {
            this.groups = Collections.emptyList();
        } else {
            this.groups = null;
            groups.clear();
        }

        this.bitField0 &= -3;
        RepeatedFieldBuilder tags = this.tagsBuilder;
        if (tags == null) {
            this.tags = Collections.emptyList();
        } else {
            this.tags = null;
            tags.clear();
        }

        this.bitField0 &= -5;
        return this;
    }

    @Override
    public final RepeatedMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // A null registry fails here with NullPointerException through getClass() before any input
        // is read.
        if (extensionRegistry == null) {
            extensionRegistry.getClass();
        }

        try {
            boolean done = false;

            while(!done) {
                // A tag packs the field number and wire type as (field << 3) | 2 for
                // length-delimited values, so 10, 18 and 26 are fields 1, 2 and 3 (items, groups,
                // tags). A tag of 0 means the input has ended.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        EntryMessage entry = (EntryMessage)input.readMessage(EntryMessage.PARSER, extensionRegistry);
                        RepeatedFieldBuilder builder = this.itemsBuilder;
                        if (builder == null) {
                            // Copy on first write: the current list may be shared, so it is copied
                            // into an ArrayList once and the bit is set, letting later entries
                            // append directly.
                            if ((this.bitField0 & 1) == 0) {
                                this.items = new ArrayList(this.items);
                                this.bitField0 |= 1;
                            }

                            this.items.add(entry);
                        } else {
                            builder.addMessage(entry);
                        }
                    } else if (tag == 18) {
                        EntryMessage entry = (EntryMessage)input.readMessage(EntryMessage.PARSER, extensionRegistry);
                        RepeatedFieldBuilder builder = this.groupsBuilder;
                        if (builder == null) {
                            if ((this.bitField0 & 2) == 0) {
                                this.groups = new ArrayList(this.groups);
                                this.bitField0 |= 2;
                            }

                            this.groups.add(entry);
                        } else {
                            builder.addMessage(entry);
                        }
                    } else if (tag == 26) {
                        EntryMessage entry = (EntryMessage)input.readMessage(EntryMessage.PARSER, extensionRegistry);
                        RepeatedFieldBuilder builder = this.tagsBuilder;
                        if (builder == null) {
                            if ((this.bitField0 & 4) == 0) {
                                this.tags = new ArrayList(this.tags);
                                this.bitField0 |= 4;
                            }

                            this.tags.add(entry);
                        } else {
                            builder.addMessage(entry);
                        }
                    } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                    }
                } else {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // A parse error that wraps an IOException is rethrown as that IOException.
            throw e.unwrapIOException();
        } finally {
            // Runs even when parsing fails, so entries already added are still reported as a
            // change.
            this.onChanged();
        }

        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message other) {
        // Another RepeatedMessage takes the typed field-by-field merge; any other message goes
        // through the base class's generic merge.
        if (other instanceof RepeatedMessage) {
            return this.mergeRecord((RepeatedMessage)other);
        }
        super.mergeFrom(other);
        return this;
    }

    public final RepeatedMessageBuilder mergeRecord(RepeatedMessage other) {
        // Merging the default instance adds nothing, so the method returns without marking the
        // builder changed.
        if (other == RepeatedMessage.DEFAULT_INSTANCE) {
            return this;
        } else {
            RepeatedFieldBuilder items = this.itemsBuilder;
            if (items == null) {
                if (!other.items.isEmpty()) {
                    // When this list is empty, the other message's list is adopted as is, with the
                    // bit cleared to mark it shared. No copy is made unless a later write needs
                    // one. Otherwise entries are appended to a private copy. Example: empty items
                    // merged with a message holding 3 entries leaves items as that same 3-entry
                    // list.
                    if (this.items.isEmpty()) {
                        this.items = other.items;
                        this.bitField0 &= -2;
                    } else {
                        if ((this.bitField0 & 1) == 0) {
                            this.items = new ArrayList(this.items);
                            this.bitField0 |= 1;
                        }
                        this.items.addAll(other.items);
                    }

                    this.onChanged();
                }
            } else if (!other.items.isEmpty()) {
                // An empty field builder is dropped and the other list is adopted, as in the
                // plain-list case. A new field builder is made over that list only when the
                // following check passes.
                if (this.itemsBuilder.isEmpty()) {
                    this.itemsBuilder.dispose();
                    this.itemsBuilder = null;
                    this.items = other.items;
                    this.bitField0 &= -2;
                    RepeatedFieldBuilder newItemsBuilder;
                    // Recreate the field builder only when the message class always uses field builders.
                    if (RepeatedMessage.access$000()) {
                        newItemsBuilder = this.itemsBuilder;
                        if (newItemsBuilder == null) {
                            // The new builder is told the list is not its own, since the bit was
                            // just cleared, and the plain field is nulled because the builder now
                            // holds the entries.
                            newItemsBuilder = new RepeatedFieldBuilder(this.items, (this.bitField0 & 1) != 0, this.getParentForChildren(), this.isClean());
                            this.itemsBuilder = newItemsBuilder;
                            this.items = null;
                        }
                    } else {
                        newItemsBuilder = null;
                    }

                    this.itemsBuilder = newItemsBuilder;
                } else {
                    // A non-empty field builder simply appends the other message's entries.
                    this.itemsBuilder.addAllMessages(other.items);
                }
            }

            if (this.groupsBuilder == null) {
                if (!other.groups.isEmpty()) {
                    if (this.groups.isEmpty()) {
                        this.groups = other.groups;
                        this.bitField0 &= -3;
                    } else {
                        if ((this.bitField0 & 2) == 0) {
                            this.groups = new ArrayList(this.groups);
                            this.bitField0 |= 2;
                        }
                        this.groups.addAll(other.groups);
                    }

                    this.onChanged();
                }
            } else if (!other.groups.isEmpty()) {
                if (this.groupsBuilder.isEmpty()) {
                    this.groupsBuilder.dispose();
                    this.groupsBuilder = null;
                    this.groups = other.groups;
                    this.bitField0 &= -3;
                    RepeatedFieldBuilder newGroupsBuilder;
                    if (RepeatedMessage.access$100()) {
                        newGroupsBuilder = this.groupsBuilder;
                        if (newGroupsBuilder == null) {
                            newGroupsBuilder = new RepeatedFieldBuilder(this.groups, (this.bitField0 & 2) != 0, this.getParentForChildren(), this.isClean());
                            this.groupsBuilder = newGroupsBuilder;
                            this.groups = null;
                        }
                    } else {
                        newGroupsBuilder = null;
                    }

                    this.groupsBuilder = newGroupsBuilder;
                } else {
                    this.groupsBuilder.addAllMessages(other.groups);
                }
            }

            if (this.tagsBuilder == null) {
                if (!other.tags.isEmpty()) {
                    if (this.tags.isEmpty()) {
                        this.tags = other.tags;
                        this.bitField0 &= -5;
                    } else {
                        if ((this.bitField0 & 4) == 0) {
                            this.tags = new ArrayList(this.tags);
                            this.bitField0 |= 4;
                        }
                        this.tags.addAll(other.tags);
                    }

                    this.onChanged();
                }
            } else if (!other.tags.isEmpty()) {
                if (this.tagsBuilder.isEmpty()) {
                    this.tagsBuilder.dispose();
                    this.tagsBuilder = null;
                    this.tags = other.tags;
                    this.bitField0 &= -5;
                    RepeatedFieldBuilder newTagsBuilder = null;
                    if (RepeatedMessage.access$200()) {
                        newTagsBuilder = this.tagsBuilder;
                        if (newTagsBuilder == null) {
                            newTagsBuilder = new RepeatedFieldBuilder(this.tags, (this.bitField0 & 4) != 0, this.getParentForChildren(), this.isClean());
                            this.tagsBuilder = newTagsBuilder;
                            this.tags = null;
                        }
                    }

                    this.tagsBuilder = newTagsBuilder;
                } else {
                    this.tagsBuilder.addAllMessages(other.tags);
                }
            }

            // Unknown fields from the other message are merged too, and onChanged runs here even
            // when no repeated field changed.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
        }
    }

    /**
     * Appends all values to items, first copying the list into a private ArrayList if it is still
     * shared. When a field builder is live, the values go to that builder instead.
     */
    public final RepeatedMessageBuilder addAllItems(List values) {
        RepeatedFieldBuilder builder = this.itemsBuilder;
        if (builder == null) {
            if ((this.bitField0 & 1) == 0) {
                this.items = new ArrayList(this.items);
                this.bitField0 |= 1;
            }
            AbstractMessageLite.Builder.addAll(values, this.items);
            this.onChanged();
        } else {
            builder.addAllMessages(values);
        }

        return this;
    }

    /**
     * Same copy-on-write path as addAllItems, using bit 4 and the tags field.
     */
    public final RepeatedMessageBuilder addAllTags(List values) {
        RepeatedFieldBuilder builder = this.tagsBuilder;
        if (builder == null) {
            if ((this.bitField0 & 4) == 0) {
                this.tags = new ArrayList(this.tags);
                this.bitField0 |= 4;
            }
            AbstractMessageLite.Builder.addAll(values, this.tags);
            this.onChanged();
        } else {
            builder.addAllMessages(values);
        }

        return this;
    }

    /**
     * Same copy-on-write path as addAllItems, using bit 2 and the groups field.
     */
    public final RepeatedMessageBuilder addAllGroups(List values) {
        RepeatedFieldBuilder builder = this.groupsBuilder;
        if (builder == null) {
            if ((this.bitField0 & 2) == 0) {
                this.groups = new ArrayList(this.groups);
                this.bitField0 |= 2;
            }
            AbstractMessageLite.Builder.addAll(values, this.groups);
            this.onChanged();
        } else {
            builder.addAllMessages(values);
        }

        return this;
    }
}

/*
 * Accumulates the fields of a Config protobuf message and turns them into Config instances. Values
 * arrive in three ways: setter-style clear methods, mergeMessage from another Config, and
 * mergeFrom parsing of the wire format. buildPartial then copies whatever is present into a new
 * Config. The int bitField is shared by all of these. Its low bits record which singular fields
 * are present, and bits 32, 128 and 256 record whether items, rules and tags are privately owned
 * mutable lists. Each singular message field and each repeated field lives either as a plain value
 * or inside a protobuf field builder, so every method checks which form is active before touching
 * it, and onChanged reports edits to any parent builder.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.com.google.protobuf.AbstractMessage;
import com.android.tools.r8.com.google.protobuf.CodedInputStream;
import com.android.tools.r8.com.google.protobuf.Descriptors;
import com.android.tools.r8.com.google.protobuf.ExtensionRegistryLite;
import com.android.tools.r8.com.google.protobuf.GeneratedMessageV3;
import com.android.tools.r8.com.google.protobuf.InvalidProtocolBufferException;
import com.android.tools.r8.com.google.protobuf.Message;
import com.android.tools.r8.com.google.protobuf.MessageOrBuilder;
import com.android.tools.r8.com.google.protobuf.RepeatedFieldBuilderV3;
import com.android.tools.r8.com.google.protobuf.SingleFieldBuilderV3;
import com.android.tools.r8.com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Config. Mutating methods return this where declared so calls can be chained, and
 * nested field builders use getParentForChildren() to report their changes back up through this
 * builder.
 */
public final class ConfigBuilder extends GeneratedMessageV3.Builder<ConfigBuilder> implements MessageOrBuilder {
    // Bits 1..64 mark set fields; 32, 128 and 256 mark the repeated lists as mutable copies.
    public int bitField;
    /**
     * Singular message fields come in pairs: the plain value and its SingleFieldBuilderV3.
     * Whenever a builder is created the plain value seeds it and is then set to null, so from then
     * on only the builder carries the current value.
     */
    public ConfigOptions options;
    public SingleFieldBuilderV3<ConfigOptions, ConfigOptionsBuilder, ?> optionsBuilder;
    /**
     * The empty string is the unset value, and presence is tracked separately by bit 2.
     */
    public String name = "";
    public ConfigLimits limits;
    public SingleFieldBuilderV3<ConfigLimits, ConfigLimitsBuilder, ?> limitsBuilder;
    public ConfigFilter filter;
    public SingleFieldBuilderV3<ConfigFilter, ConfigFilterBuilder, ?> filterBuilder;
    public ConfigDetails details;
    public SingleFieldBuilderV3<ConfigDetails, ConfigDetailsBuilder, ?> detailsBuilder;
    /**
     * Repeated fields pair a plain list with a RepeatedFieldBuilderV3. The list starts as the
     * shared immutable empty list and is replaced by an ArrayList copy before the first in-place
     * add. It is set to null while a builder owns the contents.
     */
    public List<ConfigItem> items = Collections.emptyList();
    public RepeatedFieldBuilderV3<ConfigItem, ?, ?> itemsBuilder;
    public ConfigExtra extra;
    public SingleFieldBuilderV3<ConfigExtra, ConfigExtraBuilder, ?> extraBuilder;
    public List<ConfigItem> rules = Collections.emptyList();
    public RepeatedFieldBuilderV3<ConfigItem, ?, ?> rulesBuilder;
    public List<ConfigItem> tags = Collections.emptyList();
    public RepeatedFieldBuilderV3<ConfigItem, ?, ?> tagsBuilder;

    /**
     * With a field builder active, the builder is cleared in place. Otherwise the list is reset to
     * the shared empty list.
     */
    public final void clearItems() {
        RepeatedFieldBuilderV3<ConfigItem, ?, ?> itemsFieldBuilder = this.itemsBuilder;
        if (itemsFieldBuilder == null) {
            this.items = Collections.emptyList();
            // -33 is ~32. Dropping the mutable-copy bit makes the next append copy the list first
            // instead of writing into Collections.emptyList().
            this.bitField &= -33;
            onChanged();
            return;
        }
        itemsFieldBuilder.clear();
    }

    public final void clearName() {
        // Restores the default instance's name rather than writing a literal, so the cleared value
        // always matches what an unset Config reports.
        this.name = Config.DEFAULT_INSTANCE.getName();
        // -3 is ~2, so buildPartial stops copying name into new messages.
        this.bitField &= -3;
        onChanged();
    }

    /**
     * buildPartial does the copying. The result is returned only if it reports itself initialized,
     * and otherwise an UninitializedMessageException built from it is thrown.
     */
    public final Message build() {
        Config buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
    }

    public final void clearDetails() {
        // -17 is ~16, which clears the presence bit for details.
        this.bitField &= -17;
        this.details = null;
        SingleFieldBuilderV3<ConfigDetails, ConfigDetailsBuilder, ?> detailsFieldBuilder = this.detailsBuilder;
        if (detailsFieldBuilder != null) {
            // Disposing detaches the nested builder from this parent before it is dropped, so its
            // later edits no longer reach this builder.
            detailsFieldBuilder.dispose();
            this.detailsBuilder = null;
        }
        onChanged();
    }

    public final Message getDefaultInstanceForType() {
        return Config.DEFAULT_INSTANCE;
    }

    public final Descriptors.Descriptor getDescriptorForType() {
        return ConfigProtos.CONFIG_DESCRIPTOR;
    }

    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProtos.CONFIG_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Config.class, ConfigBuilder.class);
    }

    public final ConfigBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
        // Overridden only to narrow the return type to ConfigBuilder for chaining.
        return (ConfigBuilder) super.setUnknownFields(unknownFieldSet);
    }

    public final ConfigBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
        return (ConfigBuilder) super.mergeUnknownFields(unknownFieldSet);
    }

    /**
     * Builds a Config without checking initialization. Repeated fields are handled first, then the
     * singular fields whose presence bits are set. The builder stays usable afterwards, and later
     * edits do not alter the returned message.
     */
    public final Config buildPartial() {
        Config result = new Config(this);
        RepeatedFieldBuilderV3<ConfigItem, ?, ?> itemsFieldBuilder = this.itemsBuilder;
        if (itemsFieldBuilder == null) {
            if ((this.bitField & 32) != 0) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -33;
            }
            result.items = this.items;
        } else {
            // With a field builder active, the builder produces the list for the result.
            result.items = itemsFieldBuilder.build();
        }
        RepeatedFieldBuilderV3<ConfigItem, ?, ?> rulesFieldBuilder = this.rulesBuilder;
        if (rulesFieldBuilder == null) {
            if ((this.bitField & 128) != 0) {
                this.rules = Collections.unmodifiableList(this.rules);
                this.bitField &= -129;
            }
            result.rules = this.rules;
        } else {
            result.rules = rulesFieldBuilder.build();
        }
        RepeatedFieldBuilderV3<ConfigItem, ?, ?> tagsFieldBuilder = this.tagsBuilder;
        if (tagsFieldBuilder == null) {
            if ((this.bitField & 256) != 0) {
                this.tags = Collections.unmodifiableList(this.tags);
                this.bitField &= -257;
            }
            result.tags = this.tags;
        } else {
            result.tags = tagsFieldBuilder.build();
        }
        int bits = this.bitField;
        // A zero bitField means no singular field is present, so all the per-field checks below
        // are skipped.
        if (bits != 0) {
            if ((bits & 1) != 0) {
                SingleFieldBuilderV3<ConfigOptions, ConfigOptionsBuilder, ?> optionsFieldBuilder = this.optionsBuilder;
                // Takes the nested builder's built value when one exists, otherwise the plain
                // value. Only fields whose bit is set are copied, e.g. bitField 5 (1|4) copies
                // options and limits.
                result.options = optionsFieldBuilder == null ? this.options : optionsFieldBuilder.build();
            }
            if ((this.bitField & 2) != 0) {
                result.name = this.name;
            }
            if ((this.bitField & 4) != 0) {
                SingleFieldBuilderV3<ConfigLimits, ConfigLimitsBuilder, ?> limitsFieldBuilder = this.limitsBuilder;
                result.limits = limitsFieldBuilder == null ? this.limits : limitsFieldBuilder.build();
            }
            if ((this.bitField & 8) != 0) {
                SingleFieldBuilderV3<ConfigFilter, ConfigFilterBuilder, ?> filterFieldBuilder = this.filterBuilder;
                result.filter = filterFieldBuilder == null ? this.filter : filterFieldBuilder.build();
            }
            if ((this.bitField & 16) != 0) {
                SingleFieldBuilderV3<ConfigDetails, ConfigDetailsBuilder, ?> detailsFieldBuilder = this.detailsBuilder;
                result.details = detailsFieldBuilder == null ? this.details : detailsFieldBuilder.build();
            }
            if ((this.bitField & 64) != 0) {
                SingleFieldBuilderV3<ConfigExtra, ConfigExtraBuilder, ?> extraFieldBuilder = this.extraBuilder;
                result.extra = extraFieldBuilder == null ? this.extra : extraFieldBuilder.build();
            }
        }
        // Marks the builder as built, as the protobuf builder contract requires after producing a
        // message.
        onBuilt();
        return result;
    }

    public final ConfigBuilder clear() {
        // Resets unknown fields and other inherited state before the fields declared here are
        // reset.
        super.clear();
        // Zeroing clears every presence bit and every mutable-copy bit at once.
        this.bitField = 0;
        this.options = null;
        SingleFieldBuilderV3<ConfigOptions, ConfigOptionsBuilder, ?> optionsFieldBuilder = this.optionsBuilder;
        if (optionsFieldBuilder != null) {
            // Each nested builder is disposed and dropped, so the next access starts from a fresh
            // plain value.
            optionsFieldBuilder.dispose();
            this.optionsBuilder = null;
        }
        this.name = "";
        this.limits = null;
        SingleFieldBuilderV3<ConfigLimits, ConfigLimitsBuilder, ?> limitsFieldBuilder = this.limitsBuilder;
        if (limitsFieldBuilder != null) {
            limitsFieldBuilder.dispose();
            this.limitsBuilder = null;
        }
        this.filter = null;
        SingleFieldBuilderV3<ConfigFilter, ConfigFilterBuilder, ?> filterFieldBuilder = this.filterBuilder;
        if (filterFieldBuilder != null) {
            filterFieldBuilder.dispose();
            this.filterBuilder = null;
        }
        this.details = null;
        SingleFieldBuilderV3<ConfigDetails, ConfigDetailsBuilder, ?> detailsFieldBuilder = this.detailsBuilder;
        if (detailsFieldBuilder != null) {
            detailsFieldBuilder.dispose();
            this.detailsBuilder = null;
        }
        RepeatedFieldBuilderV3<ConfigItem, ?, ?> itemsFieldBuilder = this.itemsBuilder;
        if (itemsFieldBuilder == null) {
            this.items = Collections.emptyList();
        } else {
            // With a builder active, the builder keeps ownership of the (now empty) contents, and
            // the plain list stays null.
            this.items = null;
            itemsFieldBuilder.clear();
        }
        this.bitField &= -33;
        this.extra = null;
        SingleFieldBuilderV3<ConfigExtra, ConfigExtraBuilder, ?> extraFieldBuilder = this.extraBuilder;
        if (extraFieldBuilder != null) {
            extraFieldBuilder.dispose();
            this.extraBuilder = null;
        }
        RepeatedFieldBuilderV3<ConfigItem, ?, ?> rulesFieldBuilder = this.rulesBuilder;
        if (rulesFieldBuilder == null) {
            this.rules = Collections.emptyList();
        } else {
            this.rules = null;
            rulesFieldBuilder.clear();
        }
        this.bitField &= -129;
        RepeatedFieldBuilderV3<ConfigItem, ?, ?> tagsFieldBuilder = this.tagsBuilder;
        if (tagsFieldBuilder == null) {
            this.tags = Collections.emptyList();
        } else {
            this.tags = null;
            tagsFieldBuilder.clear();
        }
        this.bitField &= -257;
        return this;
    }

    public final ConfigBuilder mergeFrom(Message message) {
        if (message instanceof Config) {
            // A Config merges field by field through mergeMessage, while any other Message goes
            // through the reflective merge of the superclass.
            return mergeMessage((Config) message);
        }
        super.mergeFrom(message);
        return this;
    }

    /**
     * Applies protobuf merge rules. Singular messages merge recursively, name is overwritten only
     * by a non-empty value, repeated fields are concatenated, and unknown fields are merged last.
     */
    public final ConfigBuilder mergeMessage(Config other) {
        // Merging the default instance changes nothing, so the method returns before any onChanged
        // call.
        if (other == Config.DEFAULT_INSTANCE) {
            return this;
        }
        if (other.options != null) {
            ConfigOptions otherOptions = other.options;
            if (otherOptions == null) {
                otherOptions = ConfigOptions.DEFAULT_INSTANCE;
            }
            SingleFieldBuilderV3<ConfigOptions, ConfigOptionsBuilder, ?> optionsFieldBuilder = this.optionsBuilder;
            if (optionsFieldBuilder == null) {
                int bits = this.bitField;
                // If this builder has no options, or holds only the default, the other message's
                // value is adopted by reference, which needs no copy because built messages are
                // immutable.
                if ((bits & 1) == 0 || this.options == null || this.options == ConfigOptions.DEFAULT_INSTANCE) {
                    this.options = otherOptions;
                } else {
                    // Both sides hold real values, so the current value seeds a new field builder
                    // and the other's value is merged into it. For example, a current A merged
                    // with B yields A's fields overlaid with B's set fields at the next build.
                    this.bitField = bits | 1;
                    onChanged();
                    if (this.optionsBuilder == null) {
                        this.optionsBuilder = new SingleFieldBuilderV3<>(this.options != null ? this.options : ConfigOptions.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                        this.options = null;
                    }
                    this.optionsBuilder.getBuilder().mergeMessage(otherOptions);
                }
            } else {
                // With a builder already active, the library merges the other value into it.
                optionsFieldBuilder.mergeFrom(otherOptions);
            }
            this.bitField |= 1;
            onChanged();
        }
        // An empty name in the other message counts as unset and never overwrites a name already
        // here. For example, merging name "" into "x" keeps "x".
        if (!other.getName().isEmpty()) {
            this.name = other.name;
            this.bitField |= 2;
            onChanged();
        }
        // Limits, filter, details and extra follow the same adopt-or-merge steps as options, each
        // using its own presence bit (4, 8, 16 and 64).
        if (other.limits != null) {
            ConfigLimits otherLimits = other.limits;
            if (otherLimits == null) {
                otherLimits = ConfigLimits.DEFAULT_INSTANCE;
            }
            SingleFieldBuilderV3<ConfigLimits, ConfigLimitsBuilder, ?> limitsFieldBuilder = this.limitsBuilder;
            if (limitsFieldBuilder == null) {
                int bits = this.bitField;
                if ((bits & 4) == 0 || this.limits == null || this.limits == ConfigLimits.DEFAULT_INSTANCE) {
                    this.limits = otherLimits;
                } else {
                    this.bitField = bits | 4;
                    onChanged();
                    if (this.limitsBuilder == null) {
                        this.limitsBuilder = new SingleFieldBuilderV3<>(this.limits != null ? this.limits : ConfigLimits.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                        this.limits = null;
                    }
                    this.limitsBuilder.getBuilder().mergeMessage(otherLimits);
                }
            } else {
                limitsFieldBuilder.mergeFrom(otherLimits);
            }
            this.bitField |= 4;
            onChanged();
        }
        if (other.filter != null) {
            ConfigFilter otherFilter = other.filter;
            if (otherFilter == null) {
                otherFilter = ConfigFilter.DEFAULT_INSTANCE;
            }
            SingleFieldBuilderV3<ConfigFilter, ConfigFilterBuilder, ?> filterFieldBuilder = this.filterBuilder;
            if (filterFieldBuilder == null) {
                int bits = this.bitField;
                if ((bits & 8) == 0 || this.filter == null || this.filter == ConfigFilter.DEFAULT_INSTANCE) {
                    this.filter = otherFilter;
                } else {
                    this.bitField = bits | 8;
                    onChanged();
                    if (this.filterBuilder == null) {
                        this.filterBuilder = new SingleFieldBuilderV3<>(this.filter != null ? this.filter : ConfigFilter.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                        this.filter = null;
                    }
                    this.filterBuilder.getBuilder().mergeMessage(otherFilter);
                }
            } else {
                filterFieldBuilder.mergeFrom(otherFilter);
            }
            this.bitField |= 8;
            onChanged();
        }
        if (other.hasDetails()) {
            ConfigDetails otherDetails = other.details;
            if (otherDetails == null) {
                otherDetails = ConfigDetails.DEFAULT_INSTANCE;
            }
            SingleFieldBuilderV3<ConfigDetails, ConfigDetailsBuilder, ?> detailsFieldBuilder = this.detailsBuilder;
            if (detailsFieldBuilder == null) {
                int bits = this.bitField;
                if ((bits & 16) == 0 || this.details == null || this.details == ConfigDetails.DEFAULT_INSTANCE) {
                    this.details = otherDetails;
                } else {
                    this.bitField = bits | 16;
                    onChanged();
                    if (this.detailsBuilder == null) {
                        this.detailsBuilder = new SingleFieldBuilderV3<>(this.details != null ? this.details : ConfigDetails.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                        this.details = null;
                    }
                    this.detailsBuilder.getBuilder().mergeMessage(otherDetails);
                }
            } else {
                detailsFieldBuilder.mergeFrom(otherDetails);
            }
            this.bitField |= 16;
            onChanged();
        }
        if (this.itemsBuilder == null) {
            if (!other.items.isEmpty()) {
                // An empty list here simply adopts the other message's list. Bit 32 is cleared so
                // a later append copies it instead of mutating the other message's list.
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField &= -33;
                } else {
                    // Appending: for example, [a] plus [b, c] copies [a] into a new ArrayList
                    // once, sets bit 32, and then addAll gives [a, b, c].
                    if ((this.bitField & 32) == 0) {
                        this.items = new ArrayList<>(this.items);
                        this.bitField |= 32;
                    }
                    this.items.addAll(other.items);
                }
                onChanged();
            }
        } else if (!other.items.isEmpty()) {
            // An empty builder is dropped in favour of the other message's list.
            // Config.useItemsFieldBuilder() decides whether that list is wrapped in a new builder.
            if (this.itemsBuilder.isEmpty()) {
                this.itemsBuilder.dispose();
                this.itemsBuilder = null;
                this.items = other.items;
                this.bitField &= -33;
                if (Config.useItemsFieldBuilder()) {
                    if (this.itemsBuilder == null) {
                        // Bit 32 was just cleared, so the new builder is told the list is not its
                        // own mutable copy.
                        this.itemsBuilder = new RepeatedFieldBuilderV3<>(this.items, (this.bitField & 32) != 0, getParentForChildren(), isClean());
                        this.items = null;
                    }
                } else {
                    this.itemsBuilder = null;
                }
            } else {
                // A non-empty builder appends the other message's items after its own.
                this.itemsBuilder.addAllMessages(other.items);
            }
        }
        if (other.extra != null) {
            ConfigExtra otherExtra = other.extra;
            if (otherExtra == null) {
                otherExtra = ConfigExtra.DEFAULT_INSTANCE;
            }
            SingleFieldBuilderV3<ConfigExtra, ConfigExtraBuilder, ?> extraFieldBuilder = this.extraBuilder;
            if (extraFieldBuilder == null) {
                int bits = this.bitField;
                if ((bits & 64) == 0 || this.extra == null || this.extra == ConfigExtra.DEFAULT_INSTANCE) {
                    this.extra = otherExtra;
                } else {
                    this.bitField = bits | 64;
                    onChanged();
                    if (this.extraBuilder == null) {
                        this.extraBuilder = new SingleFieldBuilderV3<>(this.extra != null ? this.extra : ConfigExtra.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                        this.extra = null;
                    }
                    this.extraBuilder.getBuilder().mergeMessage(otherExtra);
                }
            } else {
                extraFieldBuilder.mergeFrom(otherExtra);
            }
            this.bitField |= 64;
            onChanged();
        }
        // Rules merge exactly like items, using bit 128 and Config.useRulesFieldBuilder().
        if (this.rulesBuilder == null) {
            if (!other.rules.isEmpty()) {
                if (this.rules.isEmpty()) {
                    this.rules = other.rules;
                    this.bitField &= -129;
                } else {
                    if ((this.bitField & 128) == 0) {
                        this.rules = new ArrayList<>(this.rules);
                        this.bitField |= 128;
                    }
                    this.rules.addAll(other.rules);
                }
                onChanged();
            }
        } else if (!other.rules.isEmpty()) {
            if (this.rulesBuilder.isEmpty()) {
                this.rulesBuilder.dispose();
                this.rulesBuilder = null;
                this.rules = other.rules;
                this.bitField &= -129;
                if (Config.useRulesFieldBuilder()) {
                    if (this.rulesBuilder == null) {
                        this.rulesBuilder = new RepeatedFieldBuilderV3<>(this.rules, (this.bitField & 128) != 0, getParentForChildren(), isClean());
                        this.rules = null;
                    }
                } else {
                    this.rulesBuilder = null;
                }
            } else {
                this.rulesBuilder.addAllMessages(other.rules);
            }
        }
        // Tags merge exactly like items, using bit 256 and Config.useTagsFieldBuilder().
        if (this.tagsBuilder == null) {
            if (!other.tags.isEmpty()) {
                if (this.tags.isEmpty()) {
                    this.tags = other.tags;
                    this.bitField &= -257;
                } else {
                    if ((this.bitField & 256) == 0) {
                        this.tags = new ArrayList<>(this.tags);
                        this.bitField |= 256;
                    }
                    this.tags.addAll(other.tags);
                }
                onChanged();
            }
        } else if (!other.tags.isEmpty()) {
            if (this.tagsBuilder.isEmpty()) {
                this.tagsBuilder.dispose();
                this.tagsBuilder = null;
                this.tags = other.tags;
                this.bitField &= -257;
                if (Config.useTagsFieldBuilder()) {
                    if (this.tagsBuilder == null) {
                        this.tagsBuilder = new RepeatedFieldBuilderV3<>(this.tags, (this.bitField & 256) != 0, getParentForChildren(), isClean());
                        this.tags = null;
                    }
                } else {
                    this.tagsBuilder = null;
                }
            } else {
                this.tagsBuilder.addAllMessages(other.tags);
            }
        }
        // Unknown fields from the other message are merged after all known fields.
        super.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    public final boolean isInitialized() {
        // The builder reports itself complete unconditionally, so no field has to be set before
        // building.
        return true;
    }

    /**
     * Reads fields from the wire format until the end of input and merges them into this builder.
     * Fields 1, 3, 4, 5 and 7 are nested messages merged into lazily created field builders, so
     * repeated occurrences combine rather than replace. Field 2 is a string, and fields 6, 8 and 9
     * append ConfigItem entries.
     */
    public final ConfigBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        // Calling getClass() throws a NullPointerException for a null registry before any input is
        // consumed.
        extensionRegistryLite.getClass();
        boolean done = false;
        while (!done) {
            try {
                try {
                    // Tags are (field number << 3) | 2 for the length-delimited fields 1..9.
                    int readTag = codedInputStream.readTag();
                    // readTag returns 0 at end of input, which ends the loop normally.
                    if (readTag != 0) {
                        if (readTag != 10) {
                            if (readTag != 18) {
                                if (readTag != 26) {
                                    if (readTag != 34) {
                                        if (readTag == 42) {
                                            // Tag 42 is field 5, details. Parsing into the builder
                                            // merges with any value already present.
                                            if (this.detailsBuilder == null) {
                                                this.detailsBuilder = new SingleFieldBuilderV3<>(this.details != null ? this.details : ConfigDetails.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                                                this.details = null;
                                            }
                                            codedInputStream.readMessage(this.detailsBuilder.getBuilder(), extensionRegistryLite);
                                            this.bitField |= 16;
                                        } else if (readTag != 50) {
                                            if (readTag != 58) {
                                                if (readTag != 66) {
                                                    if (readTag != 74) {
                                                        // Unrecognized tags are kept as unknown fields. A
                                                        // false return, such as for an end-group tag, also
                                                        // stops the loop.
                                                        if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                                            done = true;
                                                        }
                                                    } else {
                                                        // Tag 74 is field 9: each occurrence parses one
                                                        // ConfigItem and appends it to tags, copying the
                                                        // list first if bit 256 is clear.
                                                        ConfigItem tag = (ConfigItem) codedInputStream.readMessage(ConfigItem.PARSER, extensionRegistryLite);
                                                        RepeatedFieldBuilderV3<ConfigItem, ?, ?> tagsFieldBuilder = this.tagsBuilder;
                                                        if (tagsFieldBuilder == null) {
                                                            if ((this.bitField & 256) == 0) {
                                                                this.tags = new ArrayList<>(this.tags);
                                                                this.bitField |= 256;
                                                            }
                                                            this.tags.add(tag);
                                                        } else {
                                                            tagsFieldBuilder.addMessage(tag);
                                                        }
                                                    }
                                                } else {
                                                    // Tag 66 is field 8: each occurrence appends one
                                                    // ConfigItem to rules, copying first if bit 128 is
                                                    // clear.
                                                    ConfigItem rule = (ConfigItem) codedInputStream.readMessage(ConfigItem.PARSER, extensionRegistryLite);
                                                    RepeatedFieldBuilderV3<ConfigItem, ?, ?> rulesFieldBuilder = this.rulesBuilder;
                                                    if (rulesFieldBuilder == null) {
                                                        if ((this.bitField & 128) == 0) {
                                                            this.rules = new ArrayList<>(this.rules);
                                                            this.bitField |= 128;
                                                        }
                                                        this.rules.add(rule);
                                                    } else {
                                                        rulesFieldBuilder.addMessage(rule);
                                                    }
                                                }
                                            } else {
                                                // Tag 58 is field 7, extra, merged through its field
                                                // builder.
                                                if (this.extraBuilder == null) {
                                                    this.extraBuilder = new SingleFieldBuilderV3<>(this.extra != null ? this.extra : ConfigExtra.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                                                    this.extra = null;
                                                }
                                                codedInputStream.readMessage(this.extraBuilder.getBuilder(), extensionRegistryLite);
                                                this.bitField |= 64;
                                            }
                                        } else {
                                            // Tag 50 is field 6: each occurrence appends one
                                            // ConfigItem to items, copying first if bit 32 is
                                            // clear.
                                            ConfigItem item = (ConfigItem) codedInputStream.readMessage(ConfigItem.PARSER, extensionRegistryLite);
                                            RepeatedFieldBuilderV3<ConfigItem, ?, ?> itemsFieldBuilder = this.itemsBuilder;
                                            if (itemsFieldBuilder == null) {
                                                if ((this.bitField & 32) == 0) {
                                                    this.items = new ArrayList<>(this.items);
                                                    this.bitField |= 32;
                                                }
                                                this.items.add(item);
                                            } else {
                                                itemsFieldBuilder.addMessage(item);
                                            }
                                        }
                                    } else {
                                        // Tag 34 is field 4, filter, merged through its field
                                        // builder.
                                        if (this.filterBuilder == null) {
                                            this.filterBuilder = new SingleFieldBuilderV3<>(this.filter != null ? this.filter : ConfigFilter.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                                            this.filter = null;
                                        }
                                        codedInputStream.readMessage(this.filterBuilder.getBuilder(), extensionRegistryLite);
                                        this.bitField |= 8;
                                    }
                                } else {
                                    // Tag 26 is field 3, limits, merged through its field builder.
                                    if (this.limitsBuilder == null) {
                                        this.limitsBuilder = new SingleFieldBuilderV3<>(this.limits != null ? this.limits : ConfigLimits.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                                        this.limits = null;
                                    }
                                    codedInputStream.readMessage(this.limitsBuilder.getBuilder(), extensionRegistryLite);
                                    this.bitField |= 4;
                                }
                            } else {
                                // Tag 18 is field 2. Invalid UTF-8 raises
                                // InvalidProtocolBufferException, and when the field repeats, the
                                // last value read wins.
                                this.name = codedInputStream.readStringRequireUtf8();
                                this.bitField |= 2;
                            }
                        } else {
                            // Tag 10 is field 1, options, merged through its field builder.
                            if (this.optionsBuilder == null) {
                                this.optionsBuilder = new SingleFieldBuilderV3<>(this.options != null ? this.options : ConfigOptions.DEFAULT_INSTANCE, getParentForChildren(), isClean());
                                this.options = null;
                            }
                            codedInputStream.readMessage(this.optionsBuilder.getBuilder(), extensionRegistryLite);
                            this.bitField |= 1;
                        }
                    } else {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Any IOException wrapped inside the parse failure is rethrown as itself.
                    throw e.unwrapIOException();
                }
            } catch (Throwable throwable) {
                // Fields read before the failure stay in the builder, so the parent is still
                // notified before the exception propagates.
                onChanged();
                throw throwable;
            }
        }
        onChanged();
        return this;
    }

    /**
     * The repeated lists start as the shared immutable empty list with their mutable bits clear.
     */
    public ConfigBuilder() {
        this.items = Collections.emptyList();
        this.rules = Collections.emptyList();
        this.tags = Collections.emptyList();
    }

    /**
     * Used for nested builders: the given parent is notified through onChanged whenever this
     * builder changes.
     */
    public ConfigBuilder(Config.Parent builderParent) {
        super(builderParent);
        this.name = "";
        this.items = Collections.emptyList();
        this.rules = Collections.emptyList();
        this.tags = Collections.emptyList();
    }
}

package com.alvinix.mdm;

/**
 * Immutable message pairing an application with the action to take on it. Field 1 is the
 * application and field 2 is the action. Only fields whose presence bit is set are written or
 * counted in the size.
 */
public final class EventWithApplication extends
        com.google.protobuf.GeneratedMessageLite<
                EventWithApplication, EventWithApplication.Builder> implements
        EventWithApplicationOrBuilder {
    /**
     * Action starts at 1 (INSTALL), so getAction and the stored number agree while the field is
     * unset. clearAction restores the same value.
     */
    private EventWithApplication() {
        action_ = 1;
    }

    /**
     * Wire numbers run 1 to 3 with no zero entry, so a zero read from input is not a known action.
     */
    public enum AppAction
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>INSTALL = 1;</code>
         */
        INSTALL(1),
        /**
         * <code>UNINSTALL = 2;</code>
         */
        UNINSTALL(2),
        /**
         * <code>BLOCK = 3;</code>
         */
        BLOCK(3),
        ;

        /**
         * <code>INSTALL = 1;</code>
         */
        public static final int INSTALL_VALUE = 1;
        /**
         * <code>UNINSTALL = 2;</code>
         */
        public static final int UNINSTALL_VALUE = 2;
        /**
         * <code>BLOCK = 3;</code>
         */
        public static final int BLOCK_VALUE = 3;


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static AppAction valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null, not an exception, for any number outside 1 to 3 (for example 0 or 4), so
         * every caller must handle null.
         */
        public static AppAction forNumber(int value) {
            switch (value) {
                case 1:
                    return INSTALL;
                case 2:
                    return UNINSTALL;
                case 3:
                    return BLOCK;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<AppAction>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                AppAction> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<AppAction>() {
                    public AppAction findValueByNumber(int number) {
                        return AppAction.forNumber(number);
                    }
                };

        private final int value;

        private AppAction(int value) {
            this.value = value;
        }
    }

    /**
     * Presence bits: 0x1 marks application and 0x2 marks action. Setters, writeTo,
     * getSerializedSize, the merge visitor and the stream parser all test these same masks, so
     * they must stay in step.
     */
    private int bitField0_;
    public static final int APPLICATION_FIELD_NUMBER = 1;
    private Application application_;
    /**
     * @return Whether the application field is set.
     */
    @Override
    public boolean hasApplication() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * @return The application.
     */
    @Override
    public Application getApplication() {
        // Never returns null. An unset field yields the shared default Application, so use
        // hasApplication to tell unset from empty.
        return application_ == null ? Application.getDefaultInstance() : application_;
    }
    private void setApplication(Application value) {
        // Throws NullPointerException on null before anything is assigned, so a rejected call
        // leaves the field and its bit unchanged.
        value.getClass();
        application_ = value;
        bitField0_ |= 0x00000001;
    }
    private void setApplication(
            Application.Builder builderForValue) {
        application_ = builderForValue.build();
        bitField0_ |= 0x00000001;
    }
    /**
     * An existing non-default value is merged field by field with the incoming one. When unset or
     * default, the incoming value is taken as is. The presence bit is set in both cases.
     */
    private void mergeApplication(Application value) {
        if (application_ != null &&
                application_ != Application.getDefaultInstance()) {
            application_ =
                    Application.newBuilder(application_).mergeFrom(value).buildPartial();
        } else {
            application_ = value;
        }
        bitField0_ |= 0x00000001;
    }
    /**
     * Both the reference and bit 0x1 are dropped, so getApplication falls back to the default
     * instance again.
     */
    private void clearApplication() {  application_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int ACTION_FIELD_NUMBER = 2;
    private int action_;
    /**
     * @return Whether the action field is set.
     */
    @Override
    public boolean hasAction() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * @return The action.
     */
    @Override
    public AppAction getAction() {
        // A stored number with no enum entry reads as INSTALL. The stream parser only stores known
        // numbers, so this path is mostly hit by the unset default.
        AppAction result = AppAction.forNumber(action_);
        return result == null ? AppAction.INSTALL : result;
    }
    /**
     * @param value The action to set.
     */
    private void setAction(AppAction value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        action_ = value.getNumber();
    }
    private void clearAction() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Same default as the constructor, so a cleared field and a fresh message compare alike.
        action_ = 1;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in field-number order, followed by unknown fields kept from parsing.
        // That way re-serialising preserves values this class does not recognise, such as action
        // number 4.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, getApplication());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeEnum(2, action_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Caching is sound because changes go through the Builder's
        // copyOnWrite, never through a message already handed out.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getApplication());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, action_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static EventWithApplication parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static EventWithApplication parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventWithApplication parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static EventWithApplication parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventWithApplication parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static EventWithApplication parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EventWithApplication parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EventWithApplication parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EventWithApplication parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static EventWithApplication parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Every builder starts from a copy of DEFAULT_INSTANCE. The prototype variant then merges the
     * prototype's set fields on top.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EventWithApplication prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    EventWithApplication, Builder> implements
            EventWithApplicationOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * @return Whether the application field is set.
         */
        @Override
        public boolean hasApplication() {
            return instance.hasApplication();
        }
        /**
         * @return The application.
         */
        @Override
        public Application getApplication() {
            return instance.getApplication();
        }
        public Builder setApplication(Application value) {
            // Copy first, so a message already returned by build() is not altered through this
            // builder.
            copyOnWrite();
            instance.setApplication(value);
            return this;
        }
        public Builder setApplication(
                Application.Builder builderForValue) {
            copyOnWrite();
            instance.setApplication(builderForValue);
            return this;
        }
        public Builder mergeApplication(Application value) {
            copyOnWrite();
            instance.mergeApplication(value);
            return this;
        }
        public Builder clearApplication() {  copyOnWrite();
            instance.clearApplication();
            return this;
        }

        /**
         * @return Whether the action field is set.
         */
        @Override
        public boolean hasAction() {
            return instance.hasAction();
        }
        /**
         * @return The action.
         */
        @Override
        public AppAction getAction() {
            return instance.getAction();
        }
        /**
         * @param value The action to set.
         * @return This builder for chaining.
         */
        public Builder setAction(AppAction value) {
            copyOnWrite();
            instance.setAction(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearAction() {
            copyOnWrite();
            instance.clearAction();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EventWithApplication();
            }
            case IS_INITIALIZED: {
                // Cached state: -1 unknown, 0 incomplete, 1 complete. Returning DEFAULT_INSTANCE
                // signals initialized and null signals not.
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return DEFAULT_INSTANCE;
                if (isInitialized == 0) return null;

                // The result is cached only when the caller asks for it. Otherwise every call
                // re-checks.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // Both fields are required and the nested application must itself be initialized.
                // The first failing check returns without testing the rest.
                if (!hasApplication()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasAction()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!getApplication().isInitialized()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (shouldMemoize) {
                    memoizedIsInitialized = 1;
                }
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: the message holds no repeated or lazily converted fields.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EventWithApplication other = (EventWithApplication) arg1;
                // Action is visited together with both presence flags, so an unset side does not
                // overwrite a set one.
                application_ = visitor.visitMessage(application_, other.application_);
                action_ = visitor.visitInt(hasAction(), action_,
                        other.hasAction(), other.action_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    // When merging, presence bits are ORed, so a field set on either side counts
                    // as set afterwards.
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Tag is field number shifted left 3 OR wire type. 10 is field 1
                        // length-delimited (1<<3|2), 16 is field 2 varint (2<<3|0), and 0 ends the
                        // input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                Application.Builder subBuilder = null;
                                // A repeated occurrence of field 1 merges into the earlier value
                                // instead of replacing it.
                                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                    subBuilder = application_.toBuilder();
                                }
                                application_ = input.readMessage(Application.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(application_);
                                    application_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000001;
                                break;
                            }
                            case 16: {
                                int rawValue = input.readEnum();
                                // Unknown action numbers go to unknown fields and leave bit 0x2
                                // clear. hasAction stays false, yet writeTo still emits the raw
                                // number.
                                if (AppAction.forNumber(rawValue) == null) {
                                    super.mergeVarintField(2, rawValue);
                                } else {
                                    bitField0_ |= 0x00000002;
                                    action_ = rawValue;
                                }
                                break;
                            }
                            default: {
                                // A false return (an end-group tag) ends this message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so the parse error is wrapped
                    // with the partly read message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O failures are turned into InvalidProtocolBufferException with the
                    // same message, so callers see one exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Parsing done: fall through and return the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return memoizedIsInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<EventWithApplication> parser = PARSER;
                // Double-checked lazy creation. PARSER is volatile, so a thread that sees it
                // non-null also sees the finished parser.
                if (parser == null) {
                    synchronized (EventWithApplication.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<EventWithApplication>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached for any MethodToInvoke not handled above.
        throw new UnsupportedOperationException();
    }

    private static final EventWithApplication DEFAULT_INSTANCE;

    private static volatile com.google.protobuf.Parser<EventWithApplication> PARSER;

    private byte memoizedIsInitialized = -1;

    static {
        // Built and frozen at class load. It is the prototype for every builder and parser and the
        // result of getDefaultInstance.
        DEFAULT_INSTANCE = new EventWithApplication();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static EventWithApplication getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<EventWithApplication> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

package com.alvinix.mdm;

/**
 * Wire numbers 1 and 2 with no zero entry. forNumber returns null for anything else, so a 0 or 3
 * received from a peer must be handled by the caller rather than mapped to a default here.
 */
public enum LockType
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>LOCK = 1;</code>
     */
    LOCK(1),
    /**
     * <code>UNLOCK = 2;</code>
     */
    UNLOCK(2),
    ;

    /**
     * <code>LOCK = 1;</code>
     */
    public static final int LOCK_VALUE = 1;
    /**
     * <code>UNLOCK = 2;</code>
     */
    public static final int UNLOCK_VALUE = 2;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static LockType valueOf(int value) {
        return forNumber(value);
    }

    public static LockType forNumber(int value) {
        switch (value) {
            case 1:
                return LOCK;
            case 2:
                return UNLOCK;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<LockType>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            LockType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<LockType>() {
                public LockType findValueByNumber(int number) {
                    return LockType.forNumber(number);
                }
            };

    private final int value;

    private LockType(int value) {
        this.value = value;
    }
}

package com.alvinix.mdm;

public final class MDMProto {
    private MDMProto() {}
    /**
     * No extensions are declared, so the registry is left unchanged.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}

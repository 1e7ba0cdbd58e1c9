package com.alvinix.mdm;

/**
 * Read-only view of a Query, shared by the message and its builder. A query carries a type and a
 * token plus many optional payload messages. Nothing here ties a type to the payload it needs, so
 * check the matching has method before reading a payload. getApplication returns an
 * EventWithApplication, which pairs the application with an action, not a bare Application. The
 * scanStartStatus accessors are deprecated but still part of the interface, so implementers must
 * keep providing them. Strings also expose a ByteString accessor for the raw bytes.
 */
public interface QueryOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return Whether the type field is set.
     */
    boolean hasType();
    /**
     * @return The type.
     */
    Query.Type getType();

    /**
     * @return Whether the token field is set.
     */
    boolean hasToken();
    /**
     * @return The token.
     */
    String getToken();
    /**
     * @return The bytes for token.
     */
    com.google.protobuf.ByteString
    getTokenBytes();

    /**
     * @return Whether the addDevice field is set.
     */
    boolean hasAddDevice();
    /**
     * @return The addDevice.
     */
    AddDevice getAddDevice();

    /**
     * @return Whether the removeDevice field is set.
     */
    boolean hasRemoveDevice();
    /**
     * @return The removeDevice.
     */
    RemoveDevice getRemoveDevice();

    /**
     * @return Whether the deviceInfo field is set.
     */
    boolean hasDeviceInfo();
    /**
     * @return The deviceInfo.
     */
    DeviceInfo getDeviceInfo();

    /**
     * @return Whether the certificate field is set.
     */
    boolean hasCertificate();
    /**
     * @return The certificate.
     */
    Certificate getCertificate();

    /**
     * @return Whether the systemMessage field is set.
     */
    boolean hasSystemMessage();
    /**
     * @return The systemMessage.
     */
    SystemMessage getSystemMessage();

    /**
     * @return Whether the application field is set.
     */
    boolean hasApplication();
    /**
     * @return The application.
     */
    EventWithApplication getApplication();

    /**
     * @return Whether the supportMessage field is set.
     */
    boolean hasSupportMessage();
    /**
     * @return The supportMessage.
     */
    SupportMessage getSupportMessage();

    /**
     * @return Whether the sneakPeak field is set.
     */
    boolean hasSneakPeak();
    /**
     * @return The sneakPeak.
     */
    SneakPeak getSneakPeak();

    /**
     * @return Whether the stateLockDevice field is set.
     */
    boolean hasStateLockDevice();
    /**
     * @return The stateLockDevice.
     */
    StateLockDevice getStateLockDevice();

    /**
     * @return Whether the actualDeviceData field is set.
     */
    boolean hasActualDeviceData();
    /**
     * @return The actualDeviceData.
     */
    ActualDeviceData getActualDeviceData();

    /**
     * @return Whether the confirmGcmProjectNumber field is set.
     */
    boolean hasConfirmGcmProjectNumber();
    /**
     * @return The confirmGcmProjectNumber.
     */
    ConfirmGcmProjectNumber getConfirmGcmProjectNumber();

    /**
     * @return Whether the scanStartStatus field is set.
     */
    @Deprecated boolean hasScanStartStatus();
    /**
     * @return The scanStartStatus.
     */
    @Deprecated Query.ScanStartStatus getScanStartStatus();

    /**
     * @return Whether the virusList field is set.
     */
    boolean hasVirusList();
    /**
     * @return The virusList.
     */
    VirusList getVirusList();

    /**
     * @return Whether the virusFileRemoved field is set.
     */
    boolean hasVirusFileRemoved();
    /**
     * @return The virusFileRemoved.
     */
    VirusFileRemoved getVirusFileRemoved();

    /**
     * @return Whether the confirmationDelivered field is set.
     */
    boolean hasConfirmationDelivered();
    /**
     * @return The confirmationDelivered.
     */
    ConfirmationDelivered getConfirmationDelivered();

    /**
     * @return Whether the virusFileIgnored field is set.
     */
    boolean hasVirusFileIgnored();
    /**
     * @return The virusFileIgnored.
     */
    VirusFileIgnored getVirusFileIgnored();

    /**
     * @return Whether the scanStartMessage field is set.
     */
    boolean hasScanStartMessage();
    /**
     * @return The scanStartMessage.
     */
    Query.ScanStartMessage getScanStartMessage();
}

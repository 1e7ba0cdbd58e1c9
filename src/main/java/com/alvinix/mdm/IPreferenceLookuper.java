package com.alvinix.mdm;

/**
 * The client's stored settings: server address, enrolment state, credentials and policy values.
 */
public interface IPreferenceLookuper {
    String getHttpPath();

    void setHttpPath(String httpPath);

    String getHttpPort();

    void setHttpPort(String httpPort);

    boolean getAuthorized();

    void setAuthorized(boolean authorized);

    String getUsername();

    void setUsername(String username);

    boolean hasUsername();

    String getPassword();

    void setPassword(String password);

    boolean hasPassword();

    /** The device token, made once at random. */
    String getRandomHash();

    int getUninstallAction();

    int getMaxNumFailedPassAttemptsForSneakPeak();

    int getMaxNumFailedPassAttemptsForWipe();

    boolean isUnknownSourceEnabled();

    void resetTimers();
}

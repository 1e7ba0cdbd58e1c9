package com.alvinix.mdm.security;

/**
 * interface for WiFi Access controller to enable / disable WiFi
 */
public interface IWiFiAccessController {

    /** enable and disable functions */
    void enableWiFi();
    /**
     * Counterpart of enableWiFi; callers choose between them.
     */
    void disableWiFi();

    /** forceWiFiState function is used to check wifi state and force enable or disable it depending on policy */
    void forceWiFiState();

    /** lockdown check */
    boolean checkWifiState();
}

/*
 * Holds kiosk-mode options that Gson fills from JSON, each field bound to the key named in its
 * @SerializedName annotation, and exposes them through plain getters and setters plus a readable
 * toString. No field is checked, converted or derived on set. Whatever the JSON or a caller
 * supplies is stored as is and handed back unchanged.
 */
package com.alvinix.mdm.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Keys absent from the JSON keep Java defaults after parsing: booleans false, lists null and
 * kioskMode 0, so callers reading the lists must allow for null.
 */
public class KioskSettings {

    @SerializedName("allowedApps")
    private List<String> allowedApps;

    @SerializedName("disabledApps")
    private List<String> disabledApps;

    @SerializedName("isMailAgentAllowed")
    private boolean isMailAgentAllowed;

    @SerializedName("isDialpadAllowed")
    private boolean isDialpadAllowed;

    @SerializedName("isMessengerAllowed")
    private boolean isMessengerAllowed;

    @SerializedName("isSystemBarHidden")
    private boolean isSystemBarHidden;

    @SerializedName("isBypassButtonEnabled")
    private boolean isBypassButtonEnabled;

    @SerializedName("allowMultiWindowMode")
    private boolean allowMultiWindowMode;

    @SerializedName("allowBlockTaskManager")
    private boolean allowBlockTaskManager;

    @SerializedName("hideNavigationBar")
    private boolean hideNavigationBar;

    @SerializedName("hideStatusBar")
    private boolean hideStatusBar;

    /**
     * Kept as the integers found in the JSON; nothing in this class maps or validates them.
     */
    @SerializedName("blockedKeys")
    private List<Integer> blockedKeys;

    /**
     * Only the value 1 gets its own name in toString ("DEFAULT_MODE"); every other value, 0
     * included, prints as "SINGLE_APP".
     */
    @SerializedName("kioskMode")
    private int kioskMode;

    @SerializedName("allowEdgeScreen")
    private boolean allowEdgeScreen;

    public boolean isAllowMultiWindowMode() {
        return allowMultiWindowMode;
    }

    public void setAllowMultiWindowMode(boolean allowMultiWindowMode) {
        this.allowMultiWindowMode = allowMultiWindowMode;
    }

    public boolean isAllowBlockTaskManager() {
        return allowBlockTaskManager;
    }

    public void setAllowBlockTaskManager(boolean allowBlockTaskManager) {
        this.allowBlockTaskManager = allowBlockTaskManager;
    }

    public boolean isHideNavigationBar() {
        return hideNavigationBar;
    }

    public void setHideNavigationBar(boolean hideNavigationBar) {
        this.hideNavigationBar = hideNavigationBar;
    }

    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object;
     * setBlockedKeys likewise keeps the caller's list rather than a copy.
     */
    public List<Integer> getBlockedKeys() {
        return blockedKeys;
    }

    public void setBlockedKeys(List<Integer> blockedKeys) {
        this.blockedKeys = blockedKeys;
    }

    public boolean isBypassButtonEnabled() {
        return isBypassButtonEnabled;
    }

    /**
     * Setters for the is-prefixed fields drop the prefix from the method name but still write the
     * is-prefixed field, so isBypassButtonEnabled pairs with setBypassButtonEnabled.
     */
    public void setBypassButtonEnabled(boolean bypassButtonEnabled) {
        isBypassButtonEnabled = bypassButtonEnabled;
    }

    public boolean isSystemBarHidden() {
        return isSystemBarHidden;
    }

    public void setSystemBarHidden(boolean systemBarHidden) {
        isSystemBarHidden = systemBarHidden;
    }

    public List<String> getAllowedApps() {
        return allowedApps;
    }

    public void setAllowedApps(List<String> allowedApps) {
        this.allowedApps = allowedApps;
    }

    public boolean isMailAgentAllowed() {
        return isMailAgentAllowed;
    }

    public void setMailAgentAllowed(boolean mailAgentAllowed) {
        isMailAgentAllowed = mailAgentAllowed;
    }

    public boolean isDialpadAllowed() {
        return isDialpadAllowed;
    }

    public void setDialpadAllowed(boolean dialpadAllowed) {
        isDialpadAllowed = dialpadAllowed;
    }

    public boolean isMessengerAllowed() {
        return isMessengerAllowed;
    }

    public void setMessengerAllowed(boolean messengerAllowed) {
        isMessengerAllowed = messengerAllowed;
    }

    public int getKioskMode() {
        return kioskMode;
    }

    public void setKioskMode(int kioskMode) {
        this.kioskMode = kioskMode;
    }

    public List<String> getDisabledApps() {
        return disabledApps;
    }

    public void setDisabledApps(List<String> disabledApps) {
        this.disabledApps = disabledApps;
    }

    public boolean isAllowEdgeScreen() {
        return allowEdgeScreen;
    }

    public void setAllowEdgeScreen(boolean allowEdgeScreen) {
        this.allowEdgeScreen = allowEdgeScreen;
    }

    @Override
    public String toString() {
        // The local kioskMode shadows the field, which is therefore read as this.kioskMode.
        // Example: a field value of 1 prints "kioskMode=DEFAULT_MODE", a value of 2 prints
        // "kioskMode=SINGLE_APP".
        String kioskMode = "SINGLE_APP";
        if (this.kioskMode == 1) {
            kioskMode = "DEFAULT_MODE";
        }
        // Lists print through their own toString, so a null list appears as the text "null".
        return "KioskSettings{" +
                "allowedApps=" + allowedApps +
                "disabledApps=" + disabledApps +
                ", isMailAgentAllowed=" + isMailAgentAllowed +
                ", isDialpadAllowed=" + isDialpadAllowed +
                ", isMessengerAllowed=" + isMessengerAllowed +
                ", isSystemBarHidden=" + isSystemBarHidden +
                ", isBypassButtonEnabled=" + isBypassButtonEnabled +
                ", allowMultiWindowMode=" + allowMultiWindowMode +
                ", allowBlockTaskManager=" + allowBlockTaskManager +
                ", hideNavigationBar=" + hideNavigationBar +
                ", hideStatusBar=" + hideStatusBar +
                ", blockedKeys=" + blockedKeys +
                ", kioskMode=" + kioskMode +
                '}';
    }
}

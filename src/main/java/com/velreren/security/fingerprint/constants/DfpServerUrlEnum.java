package com.velreren.security.fingerprint.constants;

/**
 * Which fingerprint server signs the device data; DfpUrls builds its endpoints on the host. All
 * three are served from the one host that the setting names (this machine unless set).
 */
public enum DfpServerUrlEnum {
    DEFAULT,
    INTERNATIONAL,
    SHUMEI;

    /** The fingerprint server's host (and port), a setting. */
    public static volatile String serverHost = "localhost";

    public String getServerUrl() {
        return serverHost;
    }
}

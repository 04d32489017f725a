/*
 * Network connection categories, from none through mobile generations, Wi-Fi and other.
 */
package net.telrorex;

public enum NetworkType {
    OFF,
    MOBILE_3G,
    MOBILE_2G,
    WIFI,
    OTHER,
    MOBILE_4G,
    MOBILE_5G;
}

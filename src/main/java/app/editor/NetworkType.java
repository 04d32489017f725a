/*
 * Connection kinds: ethernet, Wi-Fi, cellular generations, unknown, and no network.
 */
package app.editor;

public enum NetworkType {
  NETWORK_ETHERNET,
  NETWORK_WIFI,
  NETWORK_4G,
  NETWORK_3G,
  NETWORK_2G,
  NETWORK_UNKNOWN,
  NETWORK_NO;
}

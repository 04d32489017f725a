package sdk.core.analytics.pingback.internal.network;

import pingback.network.ProcessUtils2;

/** The main-process check of the statistics code, which {@link ProcessUtils2} holds. */
public class ProcessUtils extends ProcessUtils2 {
}

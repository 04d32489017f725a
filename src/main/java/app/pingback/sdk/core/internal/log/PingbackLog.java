package app.pingback.sdk.core.internal.log;

import app.pingback.log.Logger2;

/** The pingback log calls, which the pingback {@link Logger2} holds. */
public class PingbackLog extends Logger2 {
}

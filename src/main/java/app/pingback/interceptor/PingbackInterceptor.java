package app.pingback.interceptor;

import org.velreren.android.pingback.Pingback;

/** Looks at each pingback before it is queued; false drops it. */
public interface PingbackInterceptor {
    boolean intercept(Pingback pingback);
}

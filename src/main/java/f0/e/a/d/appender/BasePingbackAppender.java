/*
 * Template for appenders. appendParameter first runs the manager's init check, then requires the
 * shared application context and the sender's PingbackContext. Only when both exist does it hand
 * them to the subclass's append. If either is missing, the problem is logged and the call returns
 * false without touching the pingback, so subclasses receive a non-null context and delegate.
 */
package f0.e.a.d.appender;

import android.content.Context;

import app.pingback.PingbackManagerDefaults;
import pingback.context.PingbackContext;
import app.pingback.exception.PingbackException;
import app.pingback.log.Logger2;
import fingerprint.core.FingerPrintUtils;

import org.velreren.android.pingback.Pingback;

/**
 * Checks that the pingback manager is initialized before appending parameters.
 */
public abstract class BasePingbackAppender implements PingbackAppender2 {

    /**
     * Final, so every subclass keeps these precondition checks; the result is whatever append
     * returns once they pass.
     */
    @Override
    public final boolean appendParameter(final Pingback p) {
        PingbackManagerDefaults.runInitChecker();
        final Context appCtx = FingerPrintUtils.appContext;
        if (appCtx == null) {
            final String msg = "PingbackManager has NOT bean INITIALIZED!";
            PingbackException e = new PingbackException(msg);
            FingerPrintUtils.logWithTag("PingbackManager", e);
            Logger2.error("PingbackManager", new PingbackException(msg));
            return false;
        }
        // The parameter delegate comes from the pingback's sender, so a sender without one stops
        // the append here.
        final PingbackContext paramDelegate = p.getSender().getSender();
        if (paramDelegate == null) {
            FingerPrintUtils.logWithTag("PingbackManager",
                new PingbackException("ParameterDelegate is null, PingbackManager may NOT bean INITIALIZED!"));
            return false;
        }

        return append(p, appCtx, paramDelegate);
    }

    /**
     * Called only after both checks pass, so ctx and ctxDelegate are non-null here; returns
     * whether parameters were added.
     */
    public abstract boolean append(Pingback pingback, Context ctx, PingbackContext ctxDelegate);
}

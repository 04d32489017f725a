/*
 * Holds one named pingback environment: the Android context, the PingbackContext delegate, a
 * SchemaManager built from that delegate, an interceptor list and a parameter store. The
 * constructor does not throw on null input. It reports a missing context or delegate to both
 * FingerPrintUtils and Logger2 and still finishes.
 */
package app.pingback;

import android.content.Context;

import java.util.ArrayList;

import f0.e.a.d.appender.PingbackAppender2;
import f0.e.a.d.appender.PingbackParams;
import pingback.context.PingbackContext;
import app.pingback.log.Logger2;
import app.schema.SchemaManager;
import app.pingback.exception.PingbackException;
import app.pingback.interceptor.PingbackInterceptor;
import fingerprint.core.FingerPrintUtils;

public class PingbackEnv {

    public PingbackParams.ParamStore queue;

    public PingbackContext delegate;
    public Context context;
    public PingbackAppender2 params;
    public SchemaManager storage;

    public String name;

    public ArrayList<PingbackInterceptor> interceptors;

    public PingbackEnv(Context context, String name, PingbackContext delegate) {
        this.context = context;
        this.delegate = delegate;
        this.name = name;
        if (context == null) {
            FingerPrintUtils.logExceptionWithTag("PingbackManager.PingbackEnv", new PingbackException("NULL context detected!"));
            Logger2.error("PingbackManager.PingbackEnv", new PingbackException("NULL context detected!"));
        }
        // With no delegate, storage stays null, so code reading it must handle that case.
        if (this.delegate == null) {
            FingerPrintUtils.logExceptionWithTag("PingbackManager.PingbackEnv", new PingbackException("NULL ParameterDelegate detected!"));
            Logger2.error("PingbackManager.PingbackEnv", new PingbackException("NULL pingbackContext detected!"));
        } else {
            this.storage = new SchemaManager(delegate);
        }
        // 5 is only the starting capacity; the list grows as interceptors are added.
        this.interceptors = new ArrayList<>(5);
        this.queue = new PingbackParams.ParamStore();
    }
}

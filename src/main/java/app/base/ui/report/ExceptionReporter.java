package app.base.ui.report;

import biz.jalrinor.BizRuntimeException;

/**
 * Reports a caught exception through the biz exception reporter, with where it was caught (module
 * and tag), its level and the caller's details joined into the biz message.
 */
public final class ExceptionReporter {

    public static void report(Throwable throwable, String module, String tag, String level, String detail) {
        BizRuntimeException info = new BizRuntimeException(throwable);
        info.setBizMessage(module + "|" + tag + "|" + level + "|" + detail);
        info.report();
    }
}

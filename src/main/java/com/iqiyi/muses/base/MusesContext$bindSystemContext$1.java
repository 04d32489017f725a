/*
 * Stateless shared Runnable that, when run, asks MusesContext to find the application through
 * ActivityThread reflection, ignoring the result.
 */
package com.iqiyi.muses.base;

public final class MusesContext$bindSystemContext$1 implements Runnable {
    public static final MusesContext$bindSystemContext$1 INSTANCE = new MusesContext$bindSystemContext$1();

    @Override // java.lang.Runnable
    public final void run() {
        MusesContext.INSTANCE.getSystemContext();
    }
}

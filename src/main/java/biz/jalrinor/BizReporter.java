/*
 * Declares a callback that receives a throwable together with a string.
 */
package biz.jalrinor;

public interface BizReporter {
    void report(Throwable th, String str);
}

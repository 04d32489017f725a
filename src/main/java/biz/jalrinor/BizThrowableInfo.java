/*
 * Declares accessors for a business message and the throwable it describes.
 */
package biz.jalrinor;

public interface BizThrowableInfo {
    String getBizMessage();

    Throwable getThrowable();
}

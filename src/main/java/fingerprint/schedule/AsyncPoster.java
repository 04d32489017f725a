/*
 * Runs each posted task on a newly started thread, with no pool or queue, so tasks can run at the
 * same time.
 */
package fingerprint.schedule;

import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;

public class AsyncPoster implements IFingerPrintAsyncPost {
    @Override
    public void asyncPostRunnable(Runnable runnable) {
        new Thread(runnable).start();
    }
}

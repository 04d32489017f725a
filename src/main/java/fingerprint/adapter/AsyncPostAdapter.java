/*
 * Hands each background runnable from the fingerprint library to the shared job manager, tagged
 * "FingerPrint".
 */
package fingerprint.adapter;

import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;

import app.jobs.JobManagerHolder;

public class AsyncPostAdapter implements IFingerPrintAsyncPost {
	@Override
	public void asyncPostRunnable(Runnable action) {
		JobManagerHolder.post(action, "FingerPrint");
	}
}

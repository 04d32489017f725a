/*
 * Shared static slot for the async poster. It starts as an AsyncPoster and can be reassigned.
 */
package fingerprint.schedule;

import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;

public class AsyncPosterHolder {

    public static IFingerPrintAsyncPost poster = new AsyncPoster();
}

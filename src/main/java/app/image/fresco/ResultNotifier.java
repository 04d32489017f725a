/*
 * Runnable that passes a data source's failure cause to a subscriber's notifyFailure, so the
 * report runs on the thread it is posted to.
 */
package app.image.fresco;

public class ResultNotifier implements Runnable {
    public final FrescoImageLoader.BitmapDataSubscriber subscriber;
    public final com.facebook.datasource.DataSource result;

    public ResultNotifier(FrescoImageLoader.BitmapDataSubscriber subscriber, com.facebook.datasource.DataSource result) {
        this.subscriber = subscriber;
        this.result = result;
    }

    @Override
    public void run() {
        subscriber.notifyFailure(result.getFailureCause());
    }
}

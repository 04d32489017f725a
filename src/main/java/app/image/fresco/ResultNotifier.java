package app.image.fresco;

public class ResultNotifier implements Runnable {
    public final FrescoImageLoader.BitmapDataSubscriber subscriber;
    public final r.g.e.e result;

    public ResultNotifier(FrescoImageLoader.BitmapDataSubscriber subscriber, r.g.e.e result) {
        this.subscriber = subscriber;
        this.result = result;
    }

    @Override
    public void run() {
        subscriber.notifyFailure(result.c());
    }
}

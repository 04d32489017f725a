package app.download.engine.queue;

import java.util.concurrent.LinkedBlockingQueue;

/** A first-in first-out queue of download tasks, safe to share between threads. */
public class DownloadQueue<T> extends LinkedBlockingQueue<T> {
}

package app.feed.action;

/**
 * Which page of the video tab (FeedCompositeFragment) to show, posted on the EventBus by
 * MainActivity when it is opened with an EXTRA: Empty shows page 0, Failed page 1.
 */
public abstract class FeedTagState {

    private FeedTagState() {
    }

    public static final class Empty extends FeedTagState {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }

    public static final class Failed extends FeedTagState {
        public static final Failed INSTANCE = new Failed();

        private Failed() {
        }
    }
}

package app.webview.helper;

/** Requests a page's icon for sharing; the result goes to the {@link Callback}. */
public class FaviconHelper extends FaviconFetcher {

    /** The page's share image or icon, or the reason there is none. */
    public interface Callback {
        void onCollected(String url);

        void onLogo(String url);

        void onError(String message);
    }

    public static FaviconHelper obtain() {
        return new FaviconHelper();
    }

    /** Forgets the icons found so far, before a page is shared anew. */
    public static void prepare() {
        ICONS.clear();
    }
}

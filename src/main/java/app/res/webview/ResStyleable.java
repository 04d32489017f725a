package app.res.webview;

/**
 * Styleable resource ids (R.styleable) under the names this code uses.
 */
public final class ResStyleable {
    public static final int[] DownloadButtonView = com.iqiyi.jiandan.R.styleable.DownloadButtonView;
    public static final int DownloadButtonView_dbv_background_color = com.iqiyi.jiandan.R.styleable.DownloadButtonView_dbv_background_color;
    public static final int DownloadButtonView_dbv_background_cover_color = com.iqiyi.jiandan.R.styleable.DownloadButtonView_dbv_background_cover_color;
    public static final int DownloadButtonView_dbv_radius = com.iqiyi.jiandan.R.styleable.DownloadButtonView_dbv_radius;
    public static final int DownloadButtonView_dbv_text_cover_color = com.iqiyi.jiandan.R.styleable.DownloadButtonView_dbv_text_cover_color;

    private ResStyleable() {
    }
}

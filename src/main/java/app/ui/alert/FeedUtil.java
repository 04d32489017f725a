package app.ui.alert;

/**
 * Layout resource ids (R.layout) under the names GeneralAlertDialog uses.
 */
public final class FeedUtil {
    public static final int stand_emo_dialog = com.iqiyi.jiandan.R.layout.stand_emo_dialog;
    public static final int stand_emo_dialog_vertical = com.iqiyi.jiandan.R.layout.stand_emo_dialog_vertical;
    public static final int stand_emo_dialog_vertical_close = com.iqiyi.jiandan.R.layout.stand_emo_dialog_vertical_close;
    public static final int stand_noti_dialog = com.iqiyi.jiandan.R.layout.stand_noti_dialog;
    public static final int stand_noti_dialog_vertical = com.iqiyi.jiandan.R.layout.stand_noti_dialog_vertical;

    private FeedUtil() {
    }
}

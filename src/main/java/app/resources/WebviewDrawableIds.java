package app.resources;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class WebviewDrawableIds {
    public static final int phone_activity_webview_more_menu_contact_service = com.iqiyi.jiandan.R.drawable.phone_activity_webview_more_menu_contact_service;
    public static final int phone_activity_webview_more_menu_modify_info = com.iqiyi.jiandan.R.drawable.phone_activity_webview_more_menu_modify_info;
    public static final int phone_activity_webview_more_menu_record = com.iqiyi.jiandan.R.drawable.phone_activity_webview_more_menu_record;
    public static final int webview_menu_item_share = com.iqiyi.jiandan.R.drawable.webview_menu_item_share;
    public static final int webview_share_drawable = com.iqiyi.jiandan.R.drawable.webview_share_drawable;

    private WebviewDrawableIds() {
    }
}

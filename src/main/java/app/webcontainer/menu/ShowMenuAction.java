/*
 * Bridge handler that builds the right-hand title-bar menu from a JSON payload for the
 * controller's own container. The handler marks a menu as pending under the shared lock, then on
 * the UI thread shows the menu area and turns the payload into a list of NavStyleData entries. The
 * list has an optional share entry first, then one entry per menus item. One entry becomes a plain
 * icon or text view; several become inflated rows with click listeners. The result goes to
 * addMenuItems, and the callback is kept on the controller for later clicks.
 */
package app.webcontainer.menu;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helpers.Helpers;
import app.resources.WebviewDrawableIds;
import app.resources.WebviewIds;
import app.resources.WebviewLayouts;
import app.jsbridge.config.BridgeConstants;
import app.webcontainer.style.NavStyleData;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.widget.WebNavigation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * 显示菜单 $SHOW_MENU
 */
public class ShowMenuAction implements NativeHandlerRegistry.Handler2 {

    public final ShareMenuController owner;

    public ShowMenuAction(ShareMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void handle(
            final Activity activity,
            final QYWebviewCorePanel panel,
            final JSONObject data,
            final JsCallback callback
    ) {
        // Reference check: only the container this controller belongs to handles the action.
        if (activity != owner.container) {
            return;
        }
        // While the menu is persistent, the payload is ignored and the pending flag stays
        // untouched.
        if (owner.menuPersistent) return;
        // The flag is set under ShareMenuController.LOCK before the UI work is posted, so other
        // code on the same lock sees the request as in progress from that point.
        synchronized (ShareMenuController.LOCK) {
            WebViewHelper.logDebug("QYWebWndClassImpleAll", BridgeConstants.actionPrefix + "SHOW_MENU will begin 。。。。。");
            owner.isMenuPending = true;  //表示正在处理中
        }
        // All view creation below must run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewHelper.logDebug("QYWebWndClassImpleAll", Helpers.appendStringsAndGet(new StringBuilder(), BridgeConstants.actionPrefix, "SHOW_MENU  begin"));
                WebNavigation navigation = owner.navigation;
                if (navigation != null) {
                    // The menu area is shown even when data is null or yields no entries.
                    navigation.showRightMenu(true);
                }
                if (data != null) {
                    // share defaults to true when absent. Only false turns off the container's
                    // share flag and also leaves out the share entry below.
                    boolean share = data.optBoolean("share", true);//是否能分享，默认是
                    if (!share) {
                        if (activity instanceof QYWebContainer) {
                            QYWebContainer qyWebContainer = (QYWebContainer) activity;
                            qyWebContainer.shareEnabled = false;//关闭分享
                        }
                    }
                    ArrayList<NavStyleData> styleDatas = new ArrayList<>();
                    JSONArray menus;

                    try {
                        // getJSONArray throws when "menus" is missing or is not an array. That
                        // happens before the share entry is added, so the list stays empty and no
                        // items are built.
                        menus = data.getJSONArray("menus"); //menus[{icon,text,link}]
                        // The share entry always comes first. For example, share true with two
                        // menus gives ["share", "0", "1"], which is three entries and uses the
                        // popup path.
                        if (share) {
                            NavStyleData styleData = new NavStyleData();
                            styleData.dividerColor = "share";
                            styleData.gradientEndColor = "ACTION_SHARE";
                            styleData.iconColor = "分享";
                            styleDatas.add(styleData);//只会加1次
                        }
                        for (int i = 0; i < menus.length(); i++) {
                            JSONObject menuItem = menus.optJSONObject(i);
                            // Entries that are not objects are skipped but still use up an index,
                            // so [obj, 5, obj] gives ids "0" and "2".
                            if (menuItem == null) {
                                continue;
                            }
                            NavStyleData styleData = new NavStyleData();
                            // The array index becomes the item id that listeners report through
                            // notifyMenuItemClick.
                            styleData.dividerColor = String.valueOf(i);
                            styleData.gradientEndColor = "ACTION_LINK";
                            // The fields are reused as storage: titleColor holds the icon URL,
                            // iconColor the label text, and gradientStartColor the link.
                            styleData.titleColor = menuItem.optString("icon");
                            styleData.iconColor = menuItem.optString("text");
                            styleData.gradientStartColor = menuItem.optString("link");
                            styleDatas.add(styleData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With no entries, nothing is added and the callback is not stored.
                    if (styleDatas.size() > 0) {
                        // The callback is saved before any view exists, so later clicks can report
                        // through it.
                        owner.menuCallback = callback;
                        // A single entry is shown directly in the title bar instead of in a popup.
                        // This happens for share alone with empty menus, or share false with
                        // exactly one menu item.
                        if (styleDatas.size() == 1) {
                            ShareMenuController controller = owner;
                            View[] singleViews = new View[1];
                            NavStyleData styleData = styleDatas.get(0);
                            View view = null;
                            // Without a container, or for a link entry with empty text, view stays
                            // null, and a one-element array holding null is passed on.
                            if (controller.container != null) {
                                if ("ACTION_SHARE".equals(styleData.gradientEndColor)) {
                                    ImageView imageView = new ImageView(controller.container);
                                    view = imageView;
                                    // The right padding of 20 pixels keeps the item off the bar's
                                    // edge.
                                    imageView.setPadding(0, 0, 20, 0);
                                    imageView.setImageResource(WebviewDrawableIds.webview_share_drawable);
                                    imageView.setOnClickListener(new ShareItemListener(controller, styleData));
                                } else {
                                    String text = styleData.iconColor;
                                    if (!TextUtils.isEmpty(text)) {
                                        // Labels longer than four characters are cut to their
                                        // first four, so a six-character label shows its first
                                        // four.
                                        String shortText = text.length() > 4 ? text.substring(0, 4) : text;
                                        TextView textView = new TextView(controller.container);
                                        view = textView;
                                        textView.setText(shortText);
                                        textView.setTextColor(Color.parseColor("#c8c8c8"));
                                        textView.setTextSize(14.0f);
                                        textView.setPadding(0, 0, 20, 0);
                                        // Text items use ItemClickListener, which can also open
                                        // the online-service route.
                                        textView.setOnClickListener(new ItemClickListener(controller, styleData));
                                    }
                                }
                            }
                            singleViews[0] = view;
                            // Hands the single view to the controller.
                            controller.addMenuItems(activity, singleViews);
                            WebNavigation currentNavigation = owner.navigation;
                            if (currentNavigation != null) {
                                // Logs only; it reports the child count and height of the right
                                // menu after adding.
                                WebViewHelper.logDebug("QYWebWndClassImpleAll", "mTitleBarRightView child count", currentNavigation.getRightMenuChildCount());
                                WebViewHelper.logDebug("QYWebWndClassImpleAll", "mTitleBarRightView height", owner.navigation.getRightMenuHeight());
                            }
                        } else {
                            ShareMenuController controller = owner;
                            View[] views = null;
                            if (controller.container != null) {
                                // views stays null when there is no container and is passed to
                                // addMenuItems as null.
                                views = new View[styleDatas.size()];
                                int index = 0;
                                for (NavStyleData styleData : styleDatas) {
                                    // Each entry gets its own inflated row with no parent; the row
                                    // container takes the click, not the text or icon.
                                    View itemView = LayoutInflater.from(controller.container)
                                            .inflate(WebviewLayouts.webview_menu_item_dynamic_container, null);
                                    RelativeLayout itemContainer = (RelativeLayout) itemView.findViewById(WebviewIds.menu_item_container);
                                    QiyiDraweeView iconView = (QiyiDraweeView) itemView.findViewById(WebviewIds.menu_item_icon);
                                    TextView textView = (TextView) itemView.findViewById(WebviewIds.menu_item_text_container);
                                    textView.setText(styleData.iconColor);
                                    // Fake bold draws bold strokes through the paint without
                                    // needing a bold typeface.
                                    textView.getPaint().setFakeBoldText(true);
                                    if ("ACTION_SHARE".equals(styleData.gradientEndColor)) {
                                        iconView.setImageResource(WebviewDrawableIds.webview_menu_item_share);
                                        itemContainer.setOnClickListener(new ShareMenuItemListener(controller, styleData));
                                    } else {
                                        String link = styleData.gradientStartColor;
                                        String text = styleData.iconColor;
                                        //按菜单文字选取内置图标
                                        int iconRes;
                                        // Three fixed labels get built-in icons; any other text
                                        // falls back to the -1 marker.
                                        if ("获奖记录".equals(text)) {
                                            iconRes = WebviewDrawableIds.phone_activity_webview_more_menu_record;
                                        } else if ("修改信息".equals(text)) {
                                            iconRes = WebviewDrawableIds.phone_activity_webview_more_menu_modify_info;
                                        } else if ("联系客服".equals(text)) {
                                            iconRes = WebviewDrawableIds.phone_activity_webview_more_menu_contact_service;
                                        } else {
                                            // -1 marks that no built-in icon matched; the hide
                                            // decision below depends on it.
                                            iconRes = -1;
                                        }
                                        if (iconRes != -1) {
                                            iconView.setImageResource(iconRes);
                                        }
                                        // A non-empty icon URL replaces that icon; without one the
                                        // icon view is hidden unless a built-in icon was chosen.
                                        if (!TextUtils.isEmpty(styleData.titleColor)) {
                                            iconView.setImageURI(Uri.parse(styleData.titleColor));
                                        } else if (iconRes == -1) {
                                            iconView.setVisibility(View.GONE);
                                        }
                                        itemContainer.setOnClickListener(new MenuItemClickListener(controller, styleData, link));
                                    }
                                    // index follows the position in styleDatas, so rows appear in
                                    // list order with share first.
                                    views[index] = itemView;
                                    index++;
                                }
                            }
                            // Passes all rows to the controller.
                            controller.addMenuItems(activity, views);
                        }
                    }
                }
            }
        });
    }
}

package app.webcontainer.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.res.WebviewDrawableIds;
import app.webcontainer.ContainerPlugin;
import app.jsbridge.config.BridgeConstants;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.LegacyRegistry;
import app.webcontainer.timing.NativeHandlerRegistry;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;
import com.iqiyi.webcontainer.interactive.QYWebCustomNav;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.container.R;

import common.res.MenuDrawableIds;

import org.json.JSONException;
import org.json.JSONObject;

import webview.util.WebViewHelper;

/**
 * Plugin that owns the navigation bar's right-side share and "more" icons. It registers the native
 * handlers that hide and show the menu, and holds the page's pending JS menu callback.
 */
public class ShareMenuController extends ContainerPlugin {
    public QYWebContainer container;
    public QYWebviewCorePanel panel;
    public QYWebCustomNav navigation;
    public ImageView shareIcon;//导航栏右侧按钮
    public ImageView moreIcon;
    public RelativeLayout rightMenuLayout;
    public PopupWindow morePopWindow;

    public static final String HIDE_MENU_EVENT = BridgeConstants.actionPrefix + "HIDE_MENU";
    public static final String SHOW_MENU_EVENT = BridgeConstants.actionPrefix + "SHOW_MENU";

    public JsCallback menuCallback;
    public NativeHandlerRegistry.Handler2 hideMenuReceiver;
    public NativeHandlerRegistry.Handler2 showMenuReceiver;
    public boolean menuPersistent = false;

    @Override
    public void onAttach(QYWebContainer container) {
        WebViewHelper.logDebug("QYWebWndClassImpleAll", "container  ", container, ", getNavigationBar  ", container.navigation2);
        this.container=container;
        navigation = container.navigation2;
        panel=container.panel;
        // rightMenuLayout is set only when a navigation bar exists; otherwise it stays null.
        if (container != null && this.navigation != null) {
            rightMenuLayout = navigation.initRightMenuLayout();
        }

        shareIcon = new ImageView(container);
        shareIcon.setImageResource(MenuDrawableIds.webview_share_drawable);
        shareIcon.setOnClickListener(new TitleBarClickListener(this));

        moreIcon = new ImageView(container);
        moreIcon.setImageResource(MenuDrawableIds.webview_more_operation);
        moreIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // right padding of 3dp, converted to pixels
        Context context = this.container;
        DisplayMetrics metrics = null;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources == null) {
                resources = Resources.getSystem();
            }
            if (resources != null) {
                metrics = resources.getDisplayMetrics();
            }
        }
        // Converts 3dp to pixels with rounding, e.g. density 2.75 gives 2.75 * 3 + 0.5 = 8.75, so
        // 8px. With no metrics the density is 0, so the padding is 0px.
        moreIcon.setPadding(0, 0, (int) ((metrics != null ? metrics.density : 0.0F) * 3.0F + 0.5F), 0);
        moreIcon.setLayoutParams(p1);
        if (this.navigation != null) {
            // The popup and the "more" click listener exist only with a navigation bar; without
            // one, morePopWindow stays null and tapping moreIcon does nothing.
            morePopWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopWindow.setFocusable(true);
            morePopWindow.setOutsideTouchable(true);
            // The popup is focusable and touchable outside, and has a background drawable, so a
            // touch outside it dismisses it.
            morePopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            morePopWindow.setAnimationStyle(R.style.right_more_menu_anim);
            moreIcon.setOnClickListener(new MenuToggleListener(this));
            navigation.setMoreItemPopWindow(morePopWindow);
        }
        // The handler instances are kept in fields so that onCreate can unregister exactly these
        // objects.
        this.hideMenuReceiver = new HideMenuAction(this);
        NativeHandlerRegistry.getInstance().register(HIDE_MENU_EVENT, hideMenuReceiver);
        this.showMenuReceiver = new ShowMenuAction(this);
        NativeHandlerRegistry.getInstance().register(SHOW_MENU_EVENT, showMenuReceiver);
    }

    /**
     * While true, onCode leaves the share icon untouched.
     */
    public boolean isMenuPending = false;

    @Override
    public void onConfigChanged(QYWebContainer container, QYWebContainerConf conf, LegacyRegistry registry) {
    }



    /**
     * Does nothing unless goBackRequested is set. Menu type 1 with non-empty menuData shows the
     * "more" drawable; anything else shows the share drawable.
     */
    public void refreshShareIcon() {
        if (container == null || navigation == null || !container.goBackRequested || !container.shareEnabled) return;
        if (panel == null) {
            panel = container.panel;
        }
        CommonWebViewConfiguration cfg = null;
        if (panel != null) {
            cfg = panel.getWebViewConfiguration();
        }
        if(cfg!=null &&cfg.menuType==1 && !TextUtils.isEmpty(cfg.menuData)){
                shareIcon.setImageResource(MenuDrawableIds.webview_more_operation);
        }else{
            shareIcon.setImageResource(WebviewDrawableIds.webview_share_drawable);
        }
        navigation.showRightMenuIcon(shareIcon);
    }

    @Override
    public void onCreate() {
        // Unregisters the handlers added in onAttach and drops the JS callback, so later item
        // clicks answer nobody.
        if (showMenuReceiver != null) {
            NativeHandlerRegistry.getInstance().unregister(SHOW_MENU_EVENT, showMenuReceiver);
        }
        if (hideMenuReceiver != null) {
            NativeHandlerRegistry.getInstance().unregister(HIDE_MENU_EVENT, hideMenuReceiver);
        }
        menuCallback = null;
    }


    /**
     * Clears goBackRequested first, so later refreshShareIcon calls return early. This happens
     * even when items is null or empty and nothing gets added.
     */
    public void addMenuItems(Activity activity, View[] items) {
        if (activity instanceof QYWebContainer) {
            QYWebContainer active = (QYWebContainer) activity;
            active.goBackRequested = false;
        }
        if (items != null && items.length > 0 && navigation != null) {
            navigation.addRightMoreMenuItem(items, moreIcon);
        }
    }

    /**
     * Answers the stored JS callback with {"result":1,"data":{"menuIndex":...}}. Without a
     * callback this does nothing. If building the JSON fails, the partly filled object is still
     * sent.
     */
    public static void notifyMenuItemClick(ShareMenuController owner, String menuIndex) {
        JSONObject data;
        if (owner.menuCallback != null) {
            data = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                params.put("menuIndex", menuIndex);
                data.put("result", 1);
                data.put("data", params);
            } catch (JSONException e) {
                WebViewHelper.logWithTag("QYWebWndClassImpleAll", "triggerMenuItemClickCallback error", e);
            }
            owner.menuCallback.respond(data, true);
        }
    }

    /**
     * Static, so it serializes onCodeReceived across every controller, not just one instance.
     */
    public static final Object LOCK = new Object();


    @Override
    public void onPageStarted(QYWebviewCorePanel panel, WebView webView, String url, Bitmap bitmap) {
        // A share popup on the panel enables refreshShareIcon for this page.
        if (null != panel.getSharePopWindow() && panel.mHostActivity instanceof QYWebContainer) {
            ((QYWebContainer) panel.mHostActivity).goBackRequested = true;
        }
        // The menu survives navigation only when menuPersistent is set. The callback is always
        // dropped, so the previous page's JS never receives clicks from the new page.
        if (!menuPersistent && navigation != null) {
            navigation.clearRightMenu();
        }
        menuCallback = null;
    }

    @Override
    public void onBackgroundSet(Drawable background) {
        if (navigation != null) {
            navigation.setRightMenuBackground(background);
        }
    }

    // Codes above 88 show the share icon again unless the configuration opts out
    @Override
    public synchronized void onCode(QYWebContainer container, int errCode) {
        // ignoreReceivedCode skips all handling of the code.
        if (null != container && null != container.panel && container.panel.getWebViewConfiguration() != null && container.panel.getWebViewConfiguration().ignoreReceivedCode) {
            return;
        }
        synchronized (LOCK) {
            // Strictly greater: a code of exactly 88 changes nothing.
            if (errCode > 88) {
                if (!isMenuPending) {
                    refreshShareIcon();
                }
            }
        }
    }
}

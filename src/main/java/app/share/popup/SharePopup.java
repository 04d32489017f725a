/*
 * Backs the share panel dialog. showState switches between error, empty and content views. For
 * content it builds a platform list from the ShareBean's share type, turns each platform into a
 * labelled ShareItem with an icon, and fills the adapters that shareMode selects. Clicks go to
 * retry, cancel or a reward page through the SharePresenter behind shareTarget, and close()
 * records a dismiss code before dismissing the dialog. The handler classes read this object's
 * public fields (activity, shareBean, shareTarget, dismissCode, gDecoration) directly, so those
 * fields are shared state that must be set before showState or the handlers run.
 */
package app.share.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreren.share.bean.ShareItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.android.corejar.deliver.share.CustomizedSharedItem;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.VerticalPullDownLayoutView;

import com.facebook.rebound.SpringChain;
import app.helpers.Helpers;
import app.display.DensityUtils;
import mix.device.DeviceUtil;
import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import app.resources.ShareDrawableRes;
import app.resources.ShareIdRes;
import app.core.share.adapter.ShareAdapter;
import app.core.share.adapter.ShareExtraAdapter;
import app.core.share.animation.GridDecorationState;
import share.api.ShareActionListener;
import share.api.ShareTarget;
import share.log.ShareLog;
import share.popup.SharePresenter;
import app.share3.SharePlatforms;
import app.video.share.utils.ShareUtils;
import app.stats.share.pingback.SharePingback;
import fingerprint.core.FingerPrintUtils;
import message.delivery.SimplifiedPingback;
import app.theme.NightModeUtils;
import app.theme.ThemeListener;

public class SharePopup implements ShareActionListener, View.OnClickListener, ThemeListener {
    /**
     * Its shareType, platforms, platformFilter and show flags decide the list that showState
     * builds.
     */
    public ShareBean shareBean;
    public ArrayList<String> shareOrder;
    /**
     * Cast to SharePresenter wherever it is used.
     */
    public ShareTarget shareTarget;
    /**
     * showState gives it a new spring chain in the default mode; DismissHandler cancels its reveal
     * and spring listeners.
     */
    public GridDecorationState gDecoration;
    public Activity activity;
    /**
     * close() dismisses it only when non-null and showing; otherwise close() just records the
     * code.
     */
    public Dialog dlg;
    public RecyclerView fbRecyclerView;
    /**
     * Platform items, rebuilt on each content state; menuItems is filled only in shareMode 1, with
     * the shortcut entry and the extra menus.
     */
    public ArrayList<ShareItem> items;
    public ArrayList<ShareItem> menuItems;
    /**
     * Filled only in shareMode 2, copied from shareBean.customItems.
     */
    public ArrayList<CustomizedSharedItem> customItems;
    /**
     * Notified per mode: fbAdapter in the default mode, adapter with menuAdapter in mode 1,
     * adapter with customAdapter in mode 2.
     */
    public ShareAdapter fbAdapter;
    public ShareAdapter adapter;
    public ShareAdapter menuAdapter;
    public ShareExtraAdapter customAdapter;
    public View rootView;
    /**
     * Its width feeds computeItemSize through DecorationInstaller.
     */
    public View anchorView;
    /**
     * The content, error and empty views; showState does nothing until all three are set.
     */
    public View shareView;
    public View llShareError;
    public View llShareEmpty;
    public TextView showRewardTx1;
    public TextView showRewardTx2;
    public FrameLayout showRewardContainer;
    public ImageView ivClose;
    public FrameLayout extraContainer;
    public Button showRewardBtn;
    /**
     * Opened as the reward page when the image is clicked, only if non-empty.
     */
    public String imageUrl;
    public String showRewardJumpUrl;
    /**
     * Its trigger point is lowered in the default mode when five or fewer items show.
     */
    public VerticalPullDownLayoutView pullDownLayout;
    /** The panel's body, its title and subtitle, and the reward image, as the presenter binds them. */
    public View mainLayout;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView imageView;
    /** The panel shows in its tablet form. */
    public boolean isPad;
    /**
     * 1 adds the menu list, 2 the custom list; any other value uses fbAdapter, the lowered trigger
     * point and the spring reveal.
     */
    public int shareMode = 0;
    /**
     * -1 until close() stores a code; DismissHandler passes it to the result listener, replacing
     * it with 1 for an untracked close.
     */
    public int dismissCode = -1;
    public boolean hasShown = false;
    /** The pull-down trigger point as first read, before any lowering; -1 until read. */
    private int baseTriggerPoint = -1;

    /**
     * Gap between items for a row of five 50dp items. The width loses a 4dp margin, plus another
     * 22dp when the share entry shows, and the rest is split into six gaps. Example at density 2:
     * width 720, margin 8, items 500, spacing (720 - 8 - 500) / 6 = 35 after integer division;
     * with the entry it is (720 - 8 - 544) / 6 = 28. When the items don't fit, 20dp is returned
     * instead, so the result is never zero or negative.
     */
    public final int computeItemSize(int width) {
        int margin = DensityUtils.dip2px(this.activity, 4.0f);
        int itemsWidth = DensityUtils.dip2px(this.activity, 50.0f) * 5;
        if (ShareUtils.shouldShowShareEntry(this.shareBean, this.activity)) {
            itemsWidth += DensityUtils.dip2px(this.activity, 22.0f);
        }
        // Space left beside five items, split into six gaps
        int spacing = ((width - margin) - itemsWidth) / 6;
        return spacing <= 0 ? DensityUtils.dip2px(this.activity, 20.0f) : spacing;
    }

    /**
     * Stores the code before dismissing so DismissHandler reads it. An IllegalArgumentException
     * from dismiss is logged, not thrown, and the theme listener is removed in every case.
     */
    public void close(int code) {
        this.dismissCode = code;
        Dialog dialog = this.dlg;
        if (dialog != null && dialog.isShowing()) {
            try {
                this.dlg.dismiss();
            } catch (IllegalArgumentException e) {
                FingerPrintUtils.logException(e);
            }
        }
        NightModeUtils.removeListener(this);
    }

    /**
     * State 1 shows the error view and requests a plugin download, 3 builds and shows the share
     * content, and any other value shows the empty view.
     */
    public final void showState(int state) {
        View shareView = this.shareView;
        if (shareView == null || this.llShareError == null || this.llShareEmpty == null) {
            return;
        }
        switch (state) {
            case 1:
                shareView.setVisibility(8);
                this.llShareError.setVisibility(0);
                this.llShareEmpty.setVisibility(8);
                ((SharePresenter) this.shareTarget).downloadPlugin();
                break;
            case 3: {
                shareView.setVisibility(0);
                this.llShareError.setVisibility(8);
                this.llShareEmpty.setVisibility(8);
                // Cleared so repeated content calls rebuild the lists instead of appending to
                // them.
                this.items.clear();
                if (this.shareMode == 1) {
                    this.menuItems.clear();
                }
                Activity currentActivity = this.activity;
                ShareBean bean = this.shareBean;
                List list;
                // Type 3 takes its list straight from SharePlatforms. Type 4 uses the configured
                // platforms, or four defaults when none are set. Every other type builds the full
                // list. Types 4 and default then filter through platformFilter.
                switch (bean.shareType) {
                    case 3:
                        list = SharePlatforms.getSharePlatforms(currentActivity, bean);
                        break;
                    case 4: {
                        ArrayList<String> imagePlatforms = new ArrayList<>();
                        List<String> configured = bean.platforms;
                        if (configured == null || configured.isEmpty()) {
                            imagePlatforms.addAll(Arrays.asList(new String[]{"wechat", "qq", "xlwb", "fb"}));
                        } else {
                            imagePlatforms.addAll(configured);
                        }
                        list = SharePlatforms.filterPlatforms(currentActivity, bean.platformFilter, imagePlatforms);
                        break;
                    }
                    default: {
                        ArrayList<String> platforms = new ArrayList<>();
                        List<String> configured = bean.platforms;
                        // With configured platforms, chatroom and poster are put first only when
                        // enabled and not already listed, so they lead without duplicates.
                        // Example: configured [qq, link], share entry shown and showPoster on
                        // gives [chatroom, poster, qq, link] before filtering.
                        if (configured != null && !configured.isEmpty()) {
                            if (ShareUtils.shouldShowShareEntry(bean, currentActivity) && !configured.contains("chatroom")) {
                                platforms.add("chatroom");
                            }
                            if (bean.showPoster && !configured.contains("poster")) {
                                platforms.add("poster");
                            }
                            platforms.addAll(configured);
                        } else {
                            if (ShareUtils.shouldShowShareEntry(bean, currentActivity)) {
                                platforms.add("chatroom");
                            }
                            if (bean.showPoster) {
                                platforms.add("poster");
                            }
                            if (bean.showPaopao) {
                                platforms.add("paopao");
                            }
                            platforms.addAll(Arrays.asList(new String[]{"wechat", "wechatpyq", "qq", "qqsp", "xlwb", "zfb", "fb", "line", "link"}));
                            if (bean.showShortcut) {
                                platforms.add("shortcut");
                            }
                        }
                        list = SharePlatforms.filterPlatforms(currentActivity, bean.platformFilter, platforms);
                        break;
                    }
                }
                // Dark icons when isShareEnabled is true, light otherwise. An unknown name gets
                // the poster icon in the first switch, but the second switch adds nothing for it,
                // so it never becomes an item.
                for (String platform : (List<String>) list) {
                    int iconRes;
                    boolean isShareEnabled = ShareUtils.isShareEnabled(this.shareBean);
                    switch (platform) {
                        case "poster":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_poster_dark_new : ShareDrawableRes.share_login_poster_light;
                            break;
                        case "paopao":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_pp_dark_new : ShareDrawableRes.share_login_pp_light;
                            break;
                        case "wechat":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_wx_dark_new : ShareDrawableRes.share_login_wx_light;
                            break;
                        case "wechatpyq":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_pyq_dark_new : ShareDrawableRes.share_login_pyq_light;
                            break;
                        case "qq":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_qq_dark_new : ShareDrawableRes.share_login_qq_light;
                            break;
                        case "qqsp":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_qzone_dark_new : ShareDrawableRes.share_login_qzone_light;
                            break;
                        case "xlwb":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_sina_dark_new : ShareDrawableRes.share_login_sina_light;
                            break;
                        case "zfb":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_zfb_dark_new : ShareDrawableRes.share_login_zfb_light;
                            break;
                        case "link":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_link_dark_new : ShareDrawableRes.share_login_link_light;
                            break;
                        case "chatroom":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_chat_add_dark_new : ShareDrawableRes.share_chat_add_light;
                            break;
                        case "shortcut":
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_shortcut_dark_new : ShareDrawableRes.share_login_shortcut_light;
                            break;
                        default:
                            iconRes = isShareEnabled ? ShareDrawableRes.share_login_poster_dark_new : ShareDrawableRes.share_login_poster_light;
                            break;
                    }
                    switch (platform) {
                        case "chatroom":
                            // Chatroom is left out on HD devices; otherwise its entrance is
                            // reported on each build before the item is added.
                            if (!DeviceUtil.isHdDevice(this.activity)) {
                                SharePingback.reportQqShareEvent(ShareBizHelper.resolvePageType(this.shareBean), "yiqikan_entrance", "0", "21", "", this.shareBean);
                                this.items.add(new ShareItem("chatroom", ResourceIds.share_chat_room, iconRes));
                            }
                            break;
                        case "poster":
                            this.items.add(new ShareItem("poster", ResourceIds.share_poster, iconRes));
                            break;
                        case "paopao":
                            this.items.add(new ShareItem("paopao", ResourceIds.sns_title_paopao, iconRes));
                            break;
                        case "wechat":
                            this.items.add(new ShareItem("wechat", ResourceIds.sns_title_weixin_friends, iconRes));
                            break;
                        case "wechatpyq":
                            this.items.add(new ShareItem("wechatpyq", ResourceIds.sns_title_weixin_friendsquan, iconRes));
                            break;
                        case "qq":
                            this.items.add(new ShareItem("qq", ResourceIds.sns_title_qq, iconRes));
                            break;
                        case "qqsp":
                            this.items.add(new ShareItem("qqsp", ResourceIds.sns_title_qzone, iconRes));
                            break;
                        case "xlwb":
                            this.items.add(new ShareItem("xlwb", ResourceIds.sns_title_weibo, iconRes));
                            break;
                        case "zfb":
                            this.items.add(new ShareItem("zfb", ResourceIds.sns_title_zhifubao, iconRes));
                            break;
                        case "link":
                            this.items.add(new ShareItem("link", ResourceIds.sns_title_link, iconRes));
                            break;
                        case "shortcut":
                            // In mode 1 the shortcut goes to the menu list, cleared first so it
                            // comes before the extra menus appended after this loop.
                            if (this.shareMode == 1) {
                                this.menuItems.clear();
                                this.menuItems.add(new ShareItem("shortcut", ResourceIds.sns_title_shortcut, iconRes, false));
                            } else {
                                this.items.add(new ShareItem("shortcut", ResourceIds.sns_title_shortcut, iconRes));
                            }
                            break;
                        default:
                            break;
                    }
                }
                ShareBizHelper.sendShare(this.shareBean, 0, null);
                // The 500px slide-up over 150ms runs only when checkNetworkStateCompat() returns false.
                if (!ShareUtils.checkNetworkStateCompat()) {
                    this.shareView.setTranslationY(500.0f);
                    this.shareView.animate().translationY(0.0f).setDuration(150L).start();
                }
                if (this.shareMode == 1) {
                    List<String> extraMenus = this.shareBean.extraMenus;
                    // Only share_collect and report are recognised and other names are skipped.
                    // With no extra menus, a report entry is added by default and the same report
                    // pingback is sent.
                    if (extraMenus != null && extraMenus.size() != 0) {
                        for (String menu : extraMenus) {
                            switch (menu) {
                                case "share_collect": {
                                    Bundle extras = this.shareBean.extraBundle;
                                    // Collected only when extraBundle exists and holds 1 under
                                    // share_has_collect; that one value picks both the label and
                                    // the selected icon.
                                    boolean collected = extras != null && 1 == extras.getInt("share_has_collect");
                                    this.menuItems.add(new ShareItem("share_collect", collected ? ResourceIds.sns_title_collect_already : ResourceIds.sns_title_collect, collected ? ShareDrawableRes.share_collect_selected : ShareDrawableRes.share_collect_normal, false));
                                    break;
                                }
                                case "report": {
                                    this.menuItems.add(new ShareItem("report", ResourceIds.sns_title_report, ShareDrawableRes.share_report, false));
                                    SimplifiedPingback pingback = SimplifiedPingback.obtain();
                                    pingback.params.put("block", "share_report");
                                    pingback.params.put("t", "21");
                                    pingback.send();
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else {
                        this.menuItems.add(new ShareItem("report", ResourceIds.sns_title_report, ShareDrawableRes.share_report, false));
                        SimplifiedPingback pingback = SimplifiedPingback.obtain();
                        pingback.params.put("block", "share_report");
                        pingback.params.put("t", "21");
                        pingback.send();
                    }
                    this.adapter.notifyDataSetChanged();
                    this.menuAdapter.notifyDataSetChanged();
                } else if (this.shareMode == 2) {
                    List<CustomizedSharedItem> customizedItems = this.shareBean.customItems;
                    this.customItems.clear();
                    // A null or empty custom list leaves customItems empty after the clear.
                    if (customizedItems != null && customizedItems.size() > 0) {
                        this.customItems.addAll(customizedItems);
                    }
                    this.adapter.notifyDataSetChanged();
                    this.customAdapter.notifyDataSetChanged();
                } else {
                    // The trigger point is set to 60% of the first value read, kept in
                    // baseTriggerPoint, so repeated calls don't keep shrinking it. Example: base
                    // 300 gives 180 on every call, not 180 and then 108.
                    if (this.items.size() <= 5) {
                        if (this.baseTriggerPoint < 0) {
                            this.baseTriggerPoint = this.pullDownLayout.getTriggerPoint();
                        }
                        this.pullDownLayout.setTriggerPoint((int) (((float) this.baseTriggerPoint) * 0.6f));
                    }
                    this.fbAdapter.notifyDataSetChanged();
                    GridDecorationState gridDecorationState = this.gDecoration;
                    // Each build replaces any previous chain; DismissHandler later removes the
                    // listeners from its springs.
                    gridDecorationState.animationChain = SpringChain.create(GridDecorationState.MAIN_TENSION, GridDecorationState.MAIN_FRICTION, GridDecorationState.ATTACHMENT_TENSION, GridDecorationState.ATTACHMENT_FRICTION);
                    if (!ShareUtils.checkNetworkStateCompat()) {
                        // Hide the items first; the delayed runnable reveals them
                        int childCount = gridDecorationState.itemContainer.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            gridDecorationState.itemContainer.getChildAt(index).setAlpha(0.0f);
                        }
                        // Reveal runs 100 ms later; DismissHandler removes this callback if the
                        // dialog closes first.
                        gridDecorationState.itemContainer.postDelayed(gridDecorationState.revealRunnable, 100L);
                    }
                }
                SharePingback.reportShareDelivery(this.shareBean, "21", "", "");
                ShareLog.log("SNSSharePopWindow", Helpers.newBuilderOf("intent to show share dialog ").append(this.shareBean.toString()).toString());
                break;
            }
            default:
                // Reached for any state other than 1 or 3.
                shareView.setVisibility(8);
                this.llShareError.setVisibility(8);
                this.llShareEmpty.setVisibility(0);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The error view retries, cancel or pad close ends the panel with code 2, the reward
        // layout or button opens showRewardJumpUrl, and the image opens imageUrl.
        int id = view.getId();
        if (id == ShareIdRes.ll_share_error) {
            showState(1);
        } else if (id == ShareIdRes.dialog_cancel || id == ShareIdRes.pad_close_btn) {
            ShareTarget target = this.shareTarget;
            Activity currentActivity = this.activity;
            ShareBean bean = this.shareBean;
            SharePresenter sharePresenter = (SharePresenter) target;
            // Set before close so DismissHandler skips its own untracked-close report; close(2)
            // stores 2 for the result listener.
            sharePresenter.sharing = true;
            ShareBizHelper.sendShare(bean, 2, null);
            ((SharePopup) sharePresenter.view).close(2);
            ShareBizHelper.finishSharePanel(currentActivity);
            ShareBizHelper.onShareResume();
        } else if (id == ShareIdRes.show_reward_layout || id == ShareIdRes.show_reward_btn) {
            // The pingback is sent before the page opens here, but after it in the image branch
            // below.
            SharePingback.reportQqShare("half_ply", "bofangqi1", "share_gift_review", "20", "");
            ((SharePresenter) this.shareTarget).openRewardPage(this.activity, this.showRewardJumpUrl);
        } else if (id == ShareIdRes.img && !TextUtils.isEmpty(this.imageUrl)) {
            ((SharePresenter) this.shareTarget).openRewardPage(this.activity, this.imageUrl);
            SharePingback.reportQqShare("half_ply", "bofangqi1", "half_fxyl", "20", "");
        }
    }
}

/*
 * Runs a share request either straight to one platform or through a share panel built on the
 * SharePopup held in view. share() first copies the bean's listeners into the ShareResultTransfer
 * singleton. If a direct platform is set, it checks plugin availability and app installation
 * before calling sharePlatform; otherwise it builds the panel views, adapters and dialog on the
 * popup once, then shows the dialog. sharePlatform maps a channel key to a SharePlatform handler
 * and a statistics seat, fills default texts, checks install and online state, and may fetch a
 * command code or poster before sharing; it then decides whether to finish the panel.
 * onShareItemClick is the panel's entry point: it checks the network, calls sharePlatform, closes
 * the popup and fires one-shot click callbacks. State is shared through static fields on
 * ShareBizHelper and the ShareResultTransfer instance.
 */
package share.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.velreren.share.SharePanelActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.VerticalPullDownLayoutView;
import org.velreren.context.QyContext;
import org.velreren.share.bean.ShareParams;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

import app.compat.code.outline.OutlineHelper;
import app.display.DensityUtils;
import app.display.ScreenUtils;
import multilink.request.Request.HttpMethod;
import multilink.request.Request.RequestBuilder;
import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import app.resources.ShareColorRes;
import app.resources.ShareDrawableRes;
import app.resources.ShareIdRes;
import app.resources.ShareLayoutRes;
import app.resources.ShareStyleRes;
import app.core.share.adapter.ShareAdapter;
import app.core.share.adapter.ShareExtraAdapter;
import app.core.share.adapter.ShareItemDecoration;
import share.api.ShareActionListener;
import share.api.ShareTarget;
import share.config.ShareConfig;
import app.core.share.animation.GridDecorationState;
import app.share.popup.BackKeyHandler;
import app.share.popup.DecorationInstaller;
import app.share.popup.DismissHandler;
import app.share.popup.LayoutItemHandler;
import app.share.popup.PlatformClickHandler;
import app.share.popup.PullDownHandler;
import app.share.popup.ShareItemClickHandler;
import app.share.popup.ShareItemSelectHandler;
import app.share.popup.SharePopup;
import app.share2.ShareCommandModel;
import app.share2.ShareJsonParser;
import app.share2.ShareRequestContext;
import app.share2.ShareResultTransfer;
import app.share.callback2.ChatRoomShare;
import app.share.callback2.LinkShare;
import app.share.callback2.NoOpShare;
import app.share.callback2.PaoPaoShare;
import app.share.callback2.PlatformShareCallback;
import app.share.callback2.PosterShare;
import app.share.callback2.QqShareHandler;
import app.share.callback2.ReportShareHandler;
import app.share.callback2.ShareCodeLoadCallback;
import app.share.callback2.SharePlatform;
import app.share.callback2.ShortcutShare;
import app.share.callback2.WeChatShare;
import app.share.callback2.WeiboShare;
import app.share.callback2.ZfbShare;
import share.log.ShareLog;
import share.toast.ToastHelper;
import app.share3.SharePlatforms;
import app.share3.ShareTokenTask;
import app.video.share.utils.ShareUtils;
import app.share3.TaskFinishCallback;
import app.area.AreaConfig;
import base.kit.device.popup.PopupInitializer;
import app.jobs.JobManagerHolder;
import log.core.DebugLog2;
import fingerprint.core.FingerPrintUtils;

/**
 * Share presenter
 */
public class SharePresenter implements ShareTarget {

    /**
     * The panel path of share() and onShareItemClick cast this to SharePopup, so it must be a
     * SharePopup whenever those paths run.
     */
    public ShareActionListener view;
    public boolean reporting = false;
    public boolean sharing = false;
    /**
     * Set to true in onShareItemClick and reset to false at the end of share(), together with the
     * two flags above.
     */
    public boolean panelShowing = false;

    public SharePresenter(ShareActionListener view) {
        this.view = view;
    }

    /**
     * Entry point for one share request: a non-empty directPlatform skips the panel, while an
     * empty one builds or reuses the popup dialog and shows it.
     */
    public final void share(Activity activity, ShareBean shareBean) {
        if (ShareLog.isEnabled()) {
            String directPlatform = shareBean.directPlatform;
            if (!ShareUtils.isBlank(directPlatform)) {
                switch (directPlatform) {
                    case "link":
                    case "shortcut":
                    case "report":
                        break;
                }
            }
        }

        // The listeners and the refresh flag are copied before either branch runs, so both the
        // direct path and the panel path report results through the same transfer instance.
        ShareBizHelper.refreshOnShare = shareBean.shareResultEnabled;
        ShareResultTransfer transfer = ShareResultTransfer.instance;
        transfer.shareResultListener = shareBean.shareResultListener;
        transfer.resultListener = shareBean.shareListener;
        // Stat reporting is switched on only for fromType "8" with shareResultEnabled; any other
        // combination leaves statEnabled and statExtra at whatever they already hold.
        if ("8".equals(shareBean.fromType)) {
            if (shareBean.shareResultEnabled) {
                transfer.statEnabled = true;
                transfer.statExtra = shareBean.statParam;
            }
        }
        //存在直接分享平台,不展示面板
        if (!TextUtils.isEmpty(shareBean.directPlatform)) {
            // Direct path: no panel is shown, and every outcome either hands off to sharePlatform
            // or closes the panel with a toast.
            String platform = shareBean.directPlatform;
            ShareLog.log("SharePresenter---->", "sendSingleShare");
            // Without the share plugin, the four keys "qq", "qqsp", "zfb" and "xlwb" cannot be
            // served and are rejected; any other key still goes to sharePlatform.
            if (!share.util.ShareUtils.isSharePluginAvailable()) {
                //判断渠道并弹出Toast
                if ("qq".equals(platform)
                        || "qqsp".equals(platform)
                        || "zfb".equals(platform)
                        || "xlwb".equals(platform)) {
                    //判断插件没装的情况下，分享到qq，qq空间，支付宝，微博，弹toast并直接分面板不处理
                    ToastHelper.showToastById(activity, ResourceIds.sns_need_share_plugin);
                    // finishSharePanel followed by onShareResume is the abort pair used on every
                    // rejected path in this method, so the panel host is closed and the resume
                    // hook runs even though nothing was shared.
                    ShareBizHelper.finishSharePanel(activity);
                    ShareBizHelper.onShareResume();
                } else {
                    //掉起三方分享
                    sharePlatform(activity, shareBean, platform);
                }
            } else {
                // With the plugin present, each platform that needs a client app is checked for
                // installation first; keys not listed fall through to the default case.
                switch (platform) {
                    case "qqsp":
                    case "qq": //qq
                        //检查QQ是否安装
                        if (ShareUtils.isQqSupported(activity)) {
                            sharePlatform(activity, shareBean, platform);
                        } else {
                            ToastHelper.showToastById(activity, ResourceIds.sns_need_install_qq);
                            ShareBizHelper.finishSharePanel(activity);
                            ShareBizHelper.onShareResume();
                        }

                        break;
                    case "zfb"://ali share
                        if (ShareUtils.isAlipaySupported(activity)) {
                            sharePlatform(activity, shareBean, platform);
                        } else {
                            ToastHelper.showToastById(activity, ResourceIds.sns_need_install_ap);
                            ShareBizHelper.finishSharePanel(activity);
                            ShareBizHelper.onShareResume();
                        }

                        break;
                    case "xlwb": //weibo
                        // With ShareConfig.isOffLine set, an installed client must also pass
                        // SharePlatforms.isWeiboAvailable; otherwise installation alone is enough.
                        boolean isWeiboInstalled = ShareUtils.isWeiboInstalled(activity);
                        if (ShareConfig.isOffLine) {
                            if (isWeiboInstalled) {
                                if (SharePlatforms.isWeiboAvailable(activity)) {
                                    sharePlatform(activity, shareBean, platform);
                                } else {
                                    ToastHelper.showToastById(QyContext.getAppContext(), ResourceIds.sns_cannot_share_to_weibo);
                                    ShareLog.log("SharePresenter---->", "sdk >= 24, not support weibo share");
                                    ShareBizHelper.finishSharePanel(activity);
                                    ShareBizHelper.onShareResume();
                                }
                            } else {
                                ToastHelper.showToastById(activity, ResourceIds.sns_need_install_weibo);
                                ShareBizHelper.finishSharePanel(activity);
                                ShareBizHelper.onShareResume();
                            }
                        } else {
                            if (isWeiboInstalled) {
                                sharePlatform(activity, shareBean, platform);
                            } else {
                                ToastHelper.showToastById(activity, ResourceIds.sns_need_install_weibo);
                                ShareBizHelper.finishSharePanel(activity);
                                ShareBizHelper.onShareResume();
                            }
                        }
                        break;
                    case "line": //line
                        if (ShareUtils.isLineInstalled(activity)) {
                            sharePlatform(activity, shareBean, platform);
                        } else {
                            ToastHelper.showToastById(activity, ResourceIds.sns_need_install_line);
                            ShareBizHelper.finishSharePanel(activity);
                            ShareBizHelper.onShareResume();
                        }
                        break;
                    case "fb"://facebook
                        // The "fb" key is rejected in every case: the device check's result is not
                        // used, and a toast plus the abort pair always follow.
                        ShareUtils.isNotSupportedOnDevice(activity);
                        ToastHelper.showToastById(activity, ResourceIds.sns_facebool_need_googleplay);
                        ShareBizHelper.finishSharePanel(activity);
                        ShareBizHelper.onShareResume();
                        break;
                    default:
                        // Unknown keys also reach sharePlatform, which logs them, sends an empty
                        // seat to statistics and finishes the panel.
                        sharePlatform(activity, shareBean, platform);
                        break;
                }
            }
        } else {
            // Panel path: outside the traditional region a missing plugin triggers a download
            // request, but the panel is still built and shown in the same call.
            if (!AreaConfig.isTraditionalRegion()) {
                if (!share.util.ShareUtils.isSharePluginAvailable()) {
                    downloadPlugin();
                }
            }
            // The panel is built on the popup passed to the constructor, so view must be a
            // SharePopup here.
            SharePopup popup = (SharePopup) view;
            if (activity != null) {
                // Views and dialog are built only while no dialog exists, and rootView is inflated
                // only once, so a repeated call with an existing dialog goes straight to showing
                // it.
                if (popup.dlg == null) {
                    PopupInitializer.init(popup);
                    // 构建分享面板
                    if (popup.rootView == null) {
                        popup.rootView = LayoutInflater.from(popup.activity).inflate(ShareLayoutRes.share_main_entry_new, null);
                        popup.mainLayout = popup.rootView.findViewById(ShareIdRes.ll_share_main);
                        popup.mainLayout.setBackgroundResource(ShareDrawableRes.share_shape_main_bg);
                        View horizontalContainer = popup.rootView.findViewById(ShareIdRes.share_horizontal_container);
                        popup.fbRecyclerView = (RecyclerView) popup.rootView.findViewById(ShareIdRes.rv_default_share);
                        // shareMode 1 or 2 selects horizontal rows in share_horizontal_container;
                        // any other value hides that container and uses a wrapping grid in
                        // rv_default_share.
                        int panelStyle = popup.shareMode;
                        if (panelStyle != 1 && panelStyle != 2) {
                            horizontalContainer.setVisibility(View.GONE);
                            popup.fbRecyclerView.setVisibility(View.VISIBLE);
                            // The adapter is given the same list instance that is stored in
                            // popup.items, so the popup fills the grid through that field.
                            ArrayList items = popup.items = new ArrayList<>();
                            ShareAdapter adapter = new ShareAdapter(popup.activity, items);
                            popup.fbAdapter = adapter;
                            adapter.gridMode = true;
                            // isShareEnabled(shareBean) is the same test that later switches the
                            // panel to its night colours, so the adapters and the panel background
                            // stay in step.
                            adapter.nightMode = ShareUtils.isShareEnabled(popup.shareBean);
                            popup.fbRecyclerView.setAdapter(popup.fbAdapter);
                            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(popup.activity);
                            // Items flow left to right and wrap onto new rows, stretched to a
                            // common row height and packed at the start.
                            layoutManager.setFlexWrap(FlexWrap.WRAP);
                            layoutManager.setFlexDirection(FlexDirection.ROW);
                            layoutManager.setAlignItems(AlignItems.STRETCH);
                            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                            if (ScreenUtils.isLandscape(popup.activity)) {
                                // In landscape the decoration is installed by a runnable posted to
                                // mainLayout, so it runs from the message queue after this build
                                // step rather than now.
                                popup.mainLayout.post(new DecorationInstaller(popup));
                            } else if (popup.isPad) {
                                // Pads use fixed spacings of 18dp and 23dp, converted to pixels
                                // for the current density.
                                popup.fbRecyclerView.addItemDecoration(new ShareItemDecoration(DensityUtils.dip2px(popup.activity, 18.0F),
                                        DensityUtils.dip2px(popup.activity, 23.0F), 5));
                            } else {
                                // On phones in portrait the first spacing comes from
                                // computeItemSize applied to the screen width, while the second
                                // stays at 23dp, as on pads.
                                int spacing = popup.computeItemSize(ScreenUtils.getScreenWidth(popup.activity));
                                popup.fbRecyclerView.addItemDecoration(new ShareItemDecoration(spacing, DensityUtils.dip2px(popup.activity, 23.0F), 5));
                            }
                            popup.fbRecyclerView.setLayoutManager(layoutManager);
                            popup.fbAdapter.onItemClickListener = new ShareItemClickHandler(popup);
                            // The grid decoration state wraps the RecyclerView only after its
                            // adapter, layout manager and click handler are set.
                            popup.gDecoration = new GridDecorationState(popup.fbRecyclerView);
                        } else {
                            horizontalContainer.setVisibility(View.VISIBLE);
                            popup.fbRecyclerView.setVisibility(View.GONE);
                            popup.items = new ArrayList<>();
                            RecyclerView horizontalRecycler = (RecyclerView) popup.rootView.findViewById(ShareIdRes.share_horizontal_recycle);
                            popup.adapter = new ShareAdapter(popup.activity, popup.items);
                            // Orientation 0 is RecyclerView's horizontal constant, so the platform
                            // row scrolls sideways without reversal.
                            horizontalRecycler.setLayoutManager(new LinearLayoutManager(popup.activity, 0, false));
                            horizontalRecycler.addItemDecoration(new ShareItemDecoration());
                            horizontalRecycler.setAdapter(popup.adapter);
                            popup.adapter.nightMode = ShareUtils.isShareEnabled(popup.shareBean);
                            popup.adapter.onItemClickListener = new PlatformClickHandler(popup);
                            int style = popup.shareMode;
                            // Style 1 adds a second row backed by menuItems and handled by
                            // ShareItemSelectHandler; style 2 backs that row with customItems in a
                            // ShareExtraAdapter handled by LayoutItemHandler.
                            if (style == 1) {
                                popup.menuItems = new ArrayList<>();
                                RecyclerView extraRecycler = (RecyclerView) popup.rootView.findViewById(ShareIdRes.share_extra_recycle);
                                popup.menuAdapter = new ShareAdapter(popup.activity, popup.menuItems);
                                popup.menuAdapter.nightMode = ShareUtils.isShareEnabled(popup.shareBean);
                                extraRecycler.setLayoutManager(new LinearLayoutManager(popup.activity, 0, false));
                                extraRecycler.addItemDecoration(new ShareItemDecoration());
                                extraRecycler.setAdapter(popup.menuAdapter);
                                popup.menuAdapter.onItemClickListener = new ShareItemSelectHandler(popup);
                            } else if (style == 2) {
                                popup.customItems = new ArrayList<>();
                                RecyclerView extraRecycler = (RecyclerView) popup.rootView.findViewById(ShareIdRes.share_extra_recycle);
                                popup.customAdapter = new ShareExtraAdapter(popup.activity, popup.customItems);
                                popup.customAdapter.nightMode = ShareUtils.isShareEnabled(popup.shareBean);
                                extraRecycler.setLayoutManager(new LinearLayoutManager(popup.activity, 0, false));
                                extraRecycler.addItemDecoration(new ShareItemDecoration());
                                extraRecycler.setAdapter(popup.customAdapter);
                                popup.customAdapter.onItemClickListener = new LayoutItemHandler(popup);
                            }
                        }
                        // Views common to both layouts are looked up after the mode-specific
                        // setup, and the pull-down container reports its trigger to
                        // PullDownHandler.
                        popup.pullDownLayout = (VerticalPullDownLayoutView) popup.rootView.findViewById(ShareIdRes.main_container);
                        popup.pullDownLayout.setTriggerListener(new PullDownHandler(popup));
                        popup.shareView = popup.rootView.findViewById(ShareIdRes.ll_share_content);
                        popup.llShareEmpty = popup.rootView.findViewById(ShareIdRes.ll_share_loading);
                        popup.llShareError = popup.rootView.findViewById(ShareIdRes.ll_share_error);
                        TextView cancelView = (TextView) popup.rootView.findViewById(ShareIdRes.dialog_cancel);
                        popup.titleView = (TextView) popup.rootView.findViewById(ShareIdRes.tex_left_title);
                        popup.subTitleView = (TextView) popup.rootView.findViewById(ShareIdRes.tv_sub_title);
                        // The custom title replaces the layout's text only when it is not blank,
                        // and the subtitle view is made visible only when a subtitle is given.
                        if (popup.titleView != null && !ShareUtils.isBlank(popup.shareBean.customTitle)) {
                            popup.titleView.setText(popup.shareBean.customTitle);
                        }
                        if (popup.subTitleView != null && !ShareUtils.isBlank(popup.shareBean.customSubTitle)) {
                            popup.subTitleView.setVisibility(View.VISIBLE);
                            popup.subTitleView.setText(popup.shareBean.customSubTitle);
                        }
                        popup.extraContainer = (FrameLayout) popup.rootView.findViewById(ShareIdRes.frame_layout);
                        popup.imageView = (ImageView) popup.rootView.findViewById(ShareIdRes.img);
                        popup.showRewardContainer = (FrameLayout) popup.rootView.findViewById(ShareIdRes.show_reward_layout);
                        popup.showRewardBtn = (Button) popup.rootView.findViewById(ShareIdRes.show_reward_btn);
                        // The popup itself is the click listener for the error view, the cancel
                        // text and, on pads, the close button, so it tells them apart by view.
                        popup.llShareError.setOnClickListener(popup);
                        cancelView.setOnClickListener(popup);
                        // Makes the root view able to take focus, including in touch mode.
                        popup.rootView.setFocusable(true);
                        popup.rootView.setFocusableInTouchMode(true);
                        // Pads replace the cancel text and its divider with a close icon and use
                        // the pad background shape.
                        if (popup.isPad) {
                            cancelView.setVisibility(View.GONE);
                            popup.rootView.findViewById(ShareIdRes.cancel_line).setVisibility(View.GONE);
                            popup.mainLayout.setBackgroundResource(ShareDrawableRes.share_shape_pad_bg);
                            ImageView closeButton = (ImageView) popup.rootView.findViewById(ShareIdRes.pad_close_btn);
                            closeButton.setVisibility(View.VISIBLE);
                            closeButton.setOnClickListener(popup);
                        }
                        // 夜间模式
                        if (ShareUtils.isShareEnabled(popup.shareBean)) {
                            // The default night background depends on pad or phone; a shareBundle
                            // can override it with the int under "force_night_bg_id". With no
                            // bundle, or a bundle lacking that key, nightBgId is used.
                            int nightBgId;
                            if (popup.isPad) {
                                nightBgId = ShareDrawableRes.share_shape_pad_bg_night;
                            } else {
                                nightBgId = ShareDrawableRes.share_shape_main_bg_night;
                            }
                            Bundle bundle = popup.shareBean.shareBundle;
                            int bgId = bundle != null ? bundle.getInt("force_night_bg_id", nightBgId)
                                    : nightBgId;
                            popup.mainLayout.setBackgroundResource(bgId);
                            cancelView.setBackgroundColor(popup.activity.getResources().getColor(ShareColorRes.share_bg_dark));
                            cancelView.setTextColor(popup.activity.getResources().getColor(ShareColorRes.share_text_dark));
                            popup.titleView.setTextColor(popup.activity.getResources().getColor(ShareColorRes.share_text_dark));
                            ((TextView) popup.rootView.findViewById(ShareIdRes.other_fun))
                                    .setTextColor(popup.activity.getResources().getColor(ShareColorRes.share_subtext_dark));
                            popup.rootView.findViewById(ShareIdRes.other_fun_line_left)
                                    .setBackgroundColor(popup.activity.getResources().getColor(ShareColorRes.share_line_dark));
                            popup.rootView.findViewById(ShareIdRes.other_fun_line_right)
                                    .setBackgroundColor(popup.activity.getResources().getColor(ShareColorRes.share_line_dark));
                            popup.rootView.findViewById(ShareIdRes.cancel_line)
                                    .setBackgroundColor(popup.activity.getResources().getColor(ShareColorRes.share_line_dark));
                        }
                    }
                    // 创建弹窗
                    if (popup.dlg == null) {
                        // The dialog is created only once per popup and reuses rootView as its
                        // content.
                        popup.dlg = new Dialog(popup.activity, ShareStyleRes.SharePopupDialog);
                        popup.dlg.setContentView(popup.rootView);
                        Window window = popup.dlg.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            // Pads centre a content-wide dialog, while phones pin a full-width
                            // dialog to the bottom of the screen.
                            if (popup.isPad) {
                                attributes.gravity = Gravity.CENTER;
                                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            } else {
                                attributes.gravity = Gravity.BOTTOM;
                                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                            }
                            // A transparent window background lets the shape drawable on
                            // mainLayout show as the panel's visible edge.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        // Dismissal and key events, including back, are handed to popup-specific
                        // handlers.
                        popup.dlg.setOnDismissListener(new DismissHandler(popup));
                        popup.dlg.setOnKeyListener(new BackKeyHandler(popup));
                    }
                }
                // 展示弹窗
                Activity popupActivity = popup.activity;
                // Showing goes through popup.shareTarget cast to SharePresenter and that
                // presenter's view, so shareTarget must be a SharePresenter whose view is a
                // SharePopup.
                ShareBean popupBean = popup.shareBean;
                SharePresenter presenter = (SharePresenter) popup.shareTarget;
                SharePopup presenterPopup = (SharePopup) presenter.view;
                // The dialog is shown only if it exists, is not already showing and its activity
                // is alive. For example, a second call while the dialog is up gives shown = false
                // and runs the abort pair.
                boolean shown = true;
                Dialog dialog = presenterPopup.dlg;
                if (dialog != null && !dialog.isShowing()) {
                    if (ShareUtils.isActivityAlive(presenterPopup.activity)) {
                        presenterPopup.dlg.show();
                    } else {
                        ShareLog.log("SNSSharePopWindow", "current activity is not exist");
                        shown = false;
                    }
                } else {
                    shown = false;
                }
                if (!shown) {
                    ShareBizHelper.finishSharePanel(popupActivity);
                    ShareBizHelper.onShareResume();
                } else {
                    // A non-empty reward image URL starts an authorize step that reports to
                    // RewardLoadCallback; without a URL, the extra container is hidden, but only
                    // when both it and the image view were found.
                    String rewardImageUrl = popupBean.rewardImageUrl;
                    if (!TextUtils.isEmpty(rewardImageUrl)) {
                        share.util.ShareUtils.startAuthorize(popupActivity, rewardImageUrl, new RewardLoadCallback(presenter, popupBean));
                    } else {
                        SharePopup rewardPopup = (SharePopup) presenter.view;
                        FrameLayout frameLayout = rewardPopup.extraContainer;
                        if (frameLayout != null && rewardPopup.imageView != null) {
                            frameLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Runs after every panel-path call, including one with a null activity where nothing
            // was built or shown.
            popup.showState(3);
        }

        // The three flags are reset after both the direct and the panel path.
        sharing = false;
        reporting = false;
        panelShowing = false;
    }

    //掉起三方分享
    public final void sharePlatform(Context context, ShareBean shareBean, String shareType) {
        //创建platform
        String rseat = "";
        // rseat starts empty, so an unmapped key records an empty seat in the statistics call
        // below.
        SharePlatform platform = null;

        // Maps the channel key to a handler and a statistics seat. Key pairs such as "wechat" and
        // "wechatpyq", or "qq" and "qqsp", use the same handler class and differ here only in the
        // seat; shareBean.platform later carries the exact key.
        switch (shareType) {
            case "wechat":
                platform = new WeChatShare();
                rseat = "share_wechat_friend";
                break;
            case "wechatpyq":
                platform = new WeChatShare();
                rseat = "share_wechat_circle";
                break;
            case "paopao":
                platform = new PaoPaoShare();
                rseat = "share_paopao";
                break;
            case "qq":
                platform = new QqShareHandler();
                rseat = "share_qq_friend";
                break;
            case "qqsp":
                platform = new QqShareHandler();
                rseat = "share_qq_zone";
                break;
            case "xlwb":
                platform = new WeiboShare();
                rseat = "share_weibo";
                break;
            case "zfb":
                platform = new ZfbShare();
                rseat = "share_zhifubao";
                break;
            case "link":
                platform = new LinkShare();
                rseat = "share_link";
                break;
            case "chatroom":
                // The chat-room entry also overwrites the bean's clickRseat before the share is
                // sent.
                shareBean.clickRseat = "yiqikan_entrance_click";
                platform = new ChatRoomShare();
                rseat = "yiqikan_click";
                break;
            case "shortcut":
                platform = new ShortcutShare();
                rseat = "share_desktop";
                break;
            case "poster":
                platform = new PosterShare();
                rseat = "generate_poster";
                break;
            case "report":
                platform = new ReportShareHandler();
                rseat = "share_report";
                break;
            case "share_collect":
                // The collect seat depends on the collect bundle: an int of 1 under
                // "share_has_collect" gives "cancel_collect", while any other value or a missing
                // bundle gives "collect". Both use a no-op handler.
                boolean hasCollect = false;
                // 已经收藏，则显示为：取消收藏
                if (shareBean.collectBundle != null
                        && 1 == shareBean.collectBundle.getInt("share_has_collect")) {
                    hasCollect = true;
                }
                rseat = (hasCollect) ? ("cancel_collect") : ("collect");
                platform = new NoOpShare();
                break;
            default:
                // An unmapped key leaves platform null, which ends the method after statistics and
                // the abort pair.
                ShareLog.log("ShareFactory-->: ", "platform is not right, see ShareBean defination");
                break;
        }
        //统计
        ShareBizHelper.lastSharePage = rseat;
        // The platform key is written to the bean and the transfer only for mapped keys, which the
        // install and online switches below read back.
        if (platform != null) {
            shareBean.platform = shareType;
            ShareResultTransfer.instance.platform = shareType;
        }
        ShareBizHelper.sendShare(shareBean, 1, rseat);
        if (platform == null) {
            // Unmapped key: close the panel, resume, and skip all sharing and panel-closing logic
            // below.
            ShareBizHelper.finishSharePanel(context);
            ShareBizHelper.onShareResume();
            return;
        }

        //打印日志
        ShareLog.log("SharePresenter---->", "absSharePlatform send share ");
        // Content types 0, 1 and 5 get a default title when theirs is empty, which also marks
        // hasCustomTitle false, and a default description when theirs is empty.
        int contentType = shareBean.contentType;
        if (contentType == 0 || contentType == 1 || contentType == 5) {
            if (TextUtils.isEmpty(shareBean.title)) {
                shareBean.title = context.getResources().getString(ResourceIds.share_webpage_default_title);
                shareBean.hasCustomTitle = false;
            }

            if (TextUtils.isEmpty(shareBean.des)) {
                shareBean.des = context.getResources().getString(ResourceIds.share_default_des);
            }

        }
        // When isChannelSupported is true, this call only shows the bean's blockTips, or a default
        // message if it is blank, and does not share.
        if (ShareBizHelper.isChannelSupported(shareBean)) {
            if (context != null) {
                String blockTips = shareBean.blockTips;
                share.util.ShareUtils.showToast(context, ShareUtils.isBlank(blockTips)
                        ? context.getString(ResourceIds.share_block_tips_default_msg) : blockTips);
            }
        } else {
            // 调试时检查 rpage 是否传递
            boolean rpageMissing = false;
            // Debug-only check, run when logging is on, ShareConfig.isOffLine is set and the
            // context is a live Activity: a missing or "undefinition_page" rpage shows a fixed
            // warning and skips the share for this call.
            if (ShareLog.isEnabled() && ShareConfig.isOffLine && context instanceof Activity && ShareUtils.isActivityAlive((Activity) context)) {
                String rpage = ShareBizHelper.resolvePageType(shareBean);
                if (TextUtils.isEmpty(rpage) || "undefinition_page".equals(rpage)) {
                    share.util.ShareUtils.showToast(QyContext.getAppContext(),
                            "\u9700\u8981\u4f20\u9012 rpage \u503c\u7ed9\u5206\u4eab\uff0c\u5982\u672a\u4f20\u540e\u7eed\u5c06\u5f71\u54cd\u529f\u80fd\u4f7f\u7528");
                    rpageMissing = true;
                }
            }
            if (!rpageMissing) {
                // pendingPlatform is cleared before canShare, so the failure text further down
                // carries only a value set during this call.
                share.util.ShareUtils.pendingPlatform = "";
                //check args
                if (platform.canShare(context, shareBean)) {
                    // Only the four client-app families are checked for installation; every other
                    // key counts as installed.
                    boolean installed;
                    switch (shareBean.platform) {
                        case "wechat":
                        case "wechatpyq":
                            installed = SharePlatforms.isPlatformInstalled(context, "wechat");
                            break;
                        case "qq":
                        case "qqsp":
                            installed = SharePlatforms.isPlatformInstalled(context, "qq");
                            break;
                        case "xlwb":
                            installed = SharePlatforms.isPlatformInstalled(context, "xlwb");
                            break;
                        case "zfb":
                            installed = SharePlatforms.isPlatformInstalled(context, "zfb");
                            break;
                        default:
                            installed = true;
                            break;
                    }
                    // Online state is checked only for installed clients, so a missing client also
                    // ends in the offline toast. For example, "qqsp" without the client gives
                    // installed false, online false, and a share_offline toast naming the channel.
                    boolean online = false;
                    if (installed) {
                        switch (shareBean.platform) {
                            case "wechat":
                            case "wechatpyq":
                                online = SharePlatforms.isPlatformOnline("wechat");
                                break;
                            case "qq":
                            case "qqsp":
                                online = SharePlatforms.isPlatformOnline("qq");
                                break;
                            case "xlwb":
                                online = SharePlatforms.isPlatformOnline("xlwb");
                                break;
                            case "zfb":
                                online = SharePlatforms.isPlatformOnline("zfb");
                                break;
                            default:
                                online = true;
                                break;
                        }
                    }
                    if (!online) {
                        //渠道未支持
                        String msg = ShareUtils.getChannelTitle(context, shareBean);
                        ToastHelper.showToast(context, context.getString(ResourceIds.share_offline, msg));
                    } else {
                        // A delivery report with code "20" is sent before any token, command or
                        // share work begins.
                        share.util.ShareUtils.reportShareDelivery(shareBean, "20", "", shareBean.platform);
                        // 取出百度 token 并异步提交
                        Bundle args = shareBean.shareBundle;
                        if (args != null) {
                            String bizParams = args.getString("KEY_SHARE_REG_BIZ_PARAMS", "");
                            // Only whether params exist is logged; their value is masked as "***".
                            DebugLog2.debug("RequestUtils", "baidu token is : " + (TextUtils.isEmpty(bizParams) ? "" : "***"));
                            if (!TextUtils.isEmpty(bizParams)) {
                                shareBean.shareBundle.putString("KEY_SHARE_REG_BIZ_PARAMS", "");
                                String[] pairs = bizParams.split("&");
                                String baiduToken = "";
                                for (String pair : pairs) {
                                    if (!TextUtils.isEmpty(pair) && pair.startsWith("baidu_token")) {
                                        baiduToken = pair.substring(pair.indexOf("=") + 1);
                                        break;
                                    }
                                }
                                Callback<String> taskFinishCallback = new TaskFinishCallback();
                                // An empty token or an unavailable network fails the callback at
                                // once with a reason string; otherwise the token task is queued as
                                // a background job and the share continues without waiting for it.
                                if (TextUtils.isEmpty(baiduToken)) {
                                    taskFinishCallback.onFail("token is empty");
                                } else if (!(QyContext.getAppContext() != null
                                        && share.util.ShareUtils.getActiveNetworkInfo(QyContext.getAppContext()) != null)) {
                                    taskFinishCallback.onFail("network error");
                                } else {
                                    JobManagerHolder.addJob(new ShareTokenTask(baiduToken, taskFinishCallback), "baidu_action");
                                }
                            }
                        }
                        //指令有效，使用指令内容，而非分享内容
                        if (ShareBizHelper.isCommandValid(shareBean) && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            // Without a network the command request is skipped and the handler's
                            // shareSafely runs directly.
                            if (!share.util.ShareUtils.isNetworkAvailable(QyContext.getAppContext())) {
                                ShareLog.log("AbsSharePlatform", "requestCommondWord net work is null ,so callback failed");
                                platform.shareSafely(activity, shareBean);
                            } else {
                                // A wait dialog is shown before the request; ShareCodeLoadCallback
                                // carries the handler, activity and bean so the share can finish
                                // when the command result arrives.
                                FingerPrintUtils.showTipsDialog(activity, QyContext.getAppContext().getString(ResourceIds.share_wait));
                                ShareRequestContext requestContext = new ShareRequestContext();
                                String commandData = shareBean.commandData;
                                ShareCodeLoadCallback callback1 = new ShareCodeLoadCallback(platform, activity, shareBean);
                                //解析出业务所需数据
                                String appType = null;
                                String business = null;
                                String commandUrl = null;
                                String commandContent = null;
                                String expireStartTime = "";
                                String expireTime = "";
                                String actId = "";

                                // Fields absent from commandData, or all of them when the JSON
                                // fails to parse (the error is only logged), keep their defaults:
                                // null for the first four and "" for the rest.
                                if (!ShareUtils.isBlank(commandData)) {
                                    try {
                                        JSONObject json = new JSONObject(commandData);
                                        appType = share.util.ShareUtils.optJsonString(json, "appType");
                                        business = share.util.ShareUtils.optJsonString(json, "business");
                                        commandUrl = share.util.ShareUtils.optJsonString(json, "command_url");
                                        commandContent = share.util.ShareUtils.optJsonString(json, "command_content");
                                        expireStartTime = share.util.ShareUtils.optJsonString(json, "expireStartTime");
                                        expireTime = share.util.ShareUtils.optJsonString(json, "expireTime");
                                        actId = share.util.ShareUtils.optJsonString(json, "actId");
                                    } catch (JSONException e) {
                                        FingerPrintUtils.logException(e);
                                    }
                                }
                                //若apptype为null，则按包名取值
                                if (ShareUtils.isBlank(appType)) {
                                    String code = QyContext.getAppContext().getPackageName();
                                    if (ShareUtils.sourceTag.equals(code)) {
                                        appType = "B";
                                    } else {
                                        appType = "A";
                                    }
                                }
                                if (ShareUtils.isBlank(business)) {
                                    business = "0";
                                }
                                RequestBuilder commandBuilder = new RequestBuilder<>();
                                commandBuilder.parser = new ShareJsonParser(requestContext);
                                String encodedUrl;
                                // Only the command URL is URL-encoded as UTF-8; an encoding
                                // failure leaves it empty. The other values are appended as they
                                // are.
                                try {
                                    encodedUrl = URLEncoder.encode(commandUrl, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    FingerPrintUtils.logException(e);
                                    encodedUrl = "";
                                }
                                //拼rul
                                StringBuilder urlBuilder = OutlineHelper.startBuilder("http://mpaas.example/common/icode/generate/?content=",
                                        encodedUrl, "&", "appType", "=");
                                OutlineHelper.appendAll(urlBuilder, appType, "&", "business", "=");
                                OutlineHelper.appendAll(urlBuilder, business, "&", "actId", "=");
                                OutlineHelper.appendAll(urlBuilder, actId, "&", "expireStartTime", "=");
                                OutlineHelper.appendAll(urlBuilder, expireStartTime, "&", "expireTime", "=");
                                commandBuilder.url = urlBuilder.append(expireTime).toString();
                                // An uncached GET whose body is parsed into a JSONObject by
                                // ShareJsonParser; ShareCommandModel receives the shared request
                                // context, the command content and the load callback.
                                commandBuilder.method = HttpMethod.GET;
                                commandBuilder.shouldCache = false;
                                commandBuilder.useLegacyCache = false;
                                commandBuilder.responseClass = JSONObject.class;
                                commandBuilder.build().enqueue(
                                        new ShareCommandModel(requestContext, commandContent, callback1));
                            }
                        } else {
                            // Mini-program sharing applies only when ShareConfig.isOffLine is set
                            // and the key is not "chatroom", "poster", "share_collect" or
                            // "report"; it then follows the bean's miniProgramShare flag.
                            boolean sendMiniCode = false;
                            if (ShareConfig.isOffLine
                                    && !"chatroom".equals(shareBean.platform)
                                    && !"poster".equals(shareBean.platform)
                                    && !"share_collect".equals(shareBean.platform)
                                    && !"report".equals(shareBean.platform)) {
                                sendMiniCode = shareBean.miniProgramShare;
                            }
                            // The mini-program route needs an Activity for its wait dialog; it
                            // requests a poster first, and PlatformShareCallback completes the
                            // share. Any other context shares directly.
                            if (sendMiniCode && context instanceof Activity) {
                                Activity activity = (Activity) context;
                                FingerPrintUtils.showTipsDialog(activity, QyContext.getAppContext().getString(ResourceIds.share_wait));
                                share.util.ShareUtils.requestSharePoster(false, shareBean, new PlatformShareCallback(platform, activity, shareBean));
                            } else {
                                //调用share分享
                                platform.share(shareBean, context);
                            }
                        }
                    }
                } else {
                    // canShare failed: a result toast with code 2, the resume hook, and a failed
                    // result carrying "args_failed " plus pendingPlatform are delivered through
                    // the transfer.
                    share.util.ShareUtils.showShareResultToast(QyContext.getAppContext(), shareBean, 2);
                    ShareBizHelper.onShareResume();
                    //结果传递
                    ShareResultTransfer.instance.transResult(2, true,
                            OutlineHelper.newBuilder("args_failed ").append(share.util.ShareUtils.pendingPlatform).toString());
                    ShareLog.log("AbsSharePlatform",
                            OutlineHelper.newBuilder(" check args failed ").append(share.util.ShareUtils.pendingPlatform).toString());
                }
            }
        }
        //close
        boolean closePanel = false;
        // In the blocked-channel case the panel is closed only for a direct-platform request.
        // Otherwise it closes unless the command path ran or the handler is a shortcut.
        if (ShareBizHelper.isChannelSupported(shareBean)) {
            closePanel = !ShareUtils.isBlank(shareBean.directPlatform);
        } else {
            if (!ShareBizHelper.isCommandValid(shareBean) && !(platform instanceof ShortcutShare)) {
                // shareEnabled is reset before each decision. A report from SharePanelActivity
                // with a bundle copies "need_report_ok_result" into it and closes only when that
                // is false; for example, true keeps the panel open.
                ShareBizHelper.shareEnabled = false;
                Bundle data;
                if ((context instanceof SharePanelActivity) && "report".equals(shareBean.platform)
                        && (data = shareBean.shareBundle) != null) {
                    ShareBizHelper.shareEnabled = data.getBoolean("need_report_ok_result");
                    closePanel = !ShareBizHelper.shareEnabled;
                } else {
                    closePanel = true;
                }
            }
        }
        if (closePanel) {
            ShareBizHelper.finishSharePanel(context);
        }
    }

    /**
     * Asks the plugin-center module to handle a download request built from a bean obtained with
     * code 104; nothing is waited on or returned.
     */
    public void downloadPlugin() {
        final ICommunication iCommunication = ModuleManager.getInstance().getPluginCenterModule();
        final PluginCenterExBean exBean = PluginCenterExBean.obtain(104);
        exBean.pluginVersion = "com.iqiyi.share";
        exBean.pluginId = "manually download";
        iCommunication.sendDataToModule(exBean);
    }

    /**
     * Opens the reward page in the share web view with a localized title and a tag made from this
     * class name followed by ",SharePresenter".
     */
    public void openRewardPage(Activity activity, String url) {
        String title = activity.getResources().getString(ResourceIds.share_get_reward_h5_title);
        ShareUtils.openShareWebview2(activity, url, title,
                OutlineHelper.classNameWith(SharePresenter.class, new StringBuilder(), ",SharePresenter"));
    }

    /**
     * Panel item handler: it needs a network, shares through sharePlatform, closes the popup and
     * then fires the item-click callbacks, even when the share itself was blocked or failed.
     */
    @Override
    public void onShareItemClick(Context context, ShareBean shareBean, String channel) {
        panelShowing = true;
        // 判断是否有网络，无网络时提示并结束
        if (!share.util.ShareUtils.isNetworkAvailable(context)) {
            ToastHelper.showToastById(context, ResourceIds.sns_net_error);
            ((SharePopup) view).close(5);
            ShareBizHelper.finishSharePanel(context);
            ShareBizHelper.onShareResume();
            return;
        }
        //分享到第三方
        sharePlatform(context, shareBean, channel);
        // In the blocked-channel case the popup stays open so its tip can be read; in all other
        // cases it closes with code 0.
        if (!ShareBizHelper.isChannelSupported(shareBean)) {
            //关闭面板
            ((SharePopup) view).close(0);
        }
        //回调
        ShareResultTransfer transfer = ShareResultTransfer.instance;
        // Both listeners are one-shot: each is cleared after it fires, so a later click does not
        // reach it. The second listener receives the key converted by toPlatformName rather than
        // the raw channel.
        ShareBean.OnItemClickListener callback = transfer.shareItemClickListener;
        if (callback != null) {
            callback.onShareItemClick(channel);
            ShareResultTransfer.instance.shareItemClickListener = null;
        }
        //回调
        ShareParams.IOnShareItemClickListener callback2 = transfer.itemClickListener;
        if (callback2 != null) {
            callback2.onShareItemClick(share.util.ShareUtils.toPlatformName(channel));
            ShareResultTransfer.instance.itemClickListener = null;
        }
    }

}

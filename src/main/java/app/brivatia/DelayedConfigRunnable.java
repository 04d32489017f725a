/*
 * Applies the parsed ad configuration to the web panel and its bottom bar in one pass. In order,
 * it handles true-view clicks, the download override URL, the popup URL and interval, H5 feedback
 * info, the landing-page button texts, the app-info rows and extra links, cloud-gaming styling,
 * the tips popup, and finally the creative app name and icon. Values come both from
 * extension.entity and from the listener of extension.pageState. Steps that need webDependent or
 * bottomLayout are skipped when those are null, while entity, pageState and its listener are read
 * without checks.
 */
package app.brivatia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.helpers.Helpers;
import app.util.StringUtils;
import share.util.ShareUtils;
import app.login.finger.FingerLoginHelper;
import app.webcontainer.popup.WebContainerManager;
import webview.util.WebViewHelper;

/**
 * Applies the ad business configuration to the web panel.
 */
public class DelayedConfigRunnable implements Runnable {
    public final AdExtension extension;

    public DelayedConfigRunnable(AdExtension extension) {
        this.extension = extension;
    }

    @Override
    public void run() {
        WebViewHelper.logInfo("AdBusinessExtension", "delayRunAfterConfiguration");

        QYWebviewCorePanel mWebviewCorePanel = extension.panel;
        final AdExtraEntity entity = extension.entity;

        CommonWebViewConfiguration webViewConfiguration = mWebviewCorePanel.getWebViewConfiguration();
        // The true-view branch needs all of these: C0 equal to 14, clickForDeeplink equal to 1, a
        // non-empty deeplink, a non-empty X, and isAppInstalled returning true for X. If any one
        // fails, click and long-click handling stay untouched.
        if (webViewConfiguration.C0 == 14
                && entity.clickForDeeplink == 1 && !TextUtils.isEmpty(entity.deeplink)
                && !TextUtils.isEmpty(webViewConfiguration.X)
                && WebViewHelper.isAppInstalled(mWebviewCorePanel.mHostActivity, webViewConfiguration.X)) {
            WebViewHelper.logInfo("TrueViewAd", "setViewClickEventListener for true view ad.");
            mWebviewCorePanel.setViewClickEventListener(new TrueViewClickListener(mWebviewCorePanel, entity));
            WebView webview = mWebviewCorePanel.getWebview();
            if (webview != null) {
                // Long-press haptics are switched off, and LongClickBlocker returns true, which
                // tells Android the long click was consumed, so the web view's default long-press
                // handling does not run.
                webview.setHapticFeedbackEnabled(false);
                webview.setOnLongClickListener(new LongClickBlocker());
            }
        }

        QYWebviewCorePanel mWebviewCorePanel1 = extension.panel;
        CommonWebViewConfiguration webViewConfiguration1 = mWebviewCorePanel1.getWebViewConfiguration();
        // setDownloadOverrideUrl is called only when downloadUrlFrom is 1 and U is non-empty; any
        // other combination leaves it uncalled.
        if (entity.downloadUrlFrom == 1) {
            if (StringUtils.isNotEmpty(webViewConfiguration1.U)) {
                mWebviewCorePanel1.setDownloadOverrideUrl(webViewConfiguration1.U);
            }
        }

        PermissionPopup permissionPopup = extension.pageState;
        String animationUrl = permissionPopup.listener.animationUrl;
        // popupUrl is replaced only for a non-empty animationUrl and an existing webDependent, so
        // an empty value keeps the previous URL.
        if (!TextUtils.isEmpty(animationUrl) && permissionPopup.webDependent != null) {
            WebViewHelper.logInfo("AppInfoUI", Helpers.concatTwo("animationUrl ", animationUrl));
            permissionPopup.webDependent.popupUrl = animationUrl;
        }
        long animationInterval = permissionPopup.listener.animationInterval;
        WebViewHelper.logInfo("AppInfoUI", Helpers.concatLong("animation interval ", animationInterval));
        // lastPopupTime is written even when animationInterval is 0, which is what a missing key
        // parses to.
        if (permissionPopup.webDependent != null) {
            permissionPopup.webDependent.lastPopupTime = animationInterval;
        }
        // These three values drive the cloud-gaming styling and tips-popup steps that run after
        // the bottom bar is set up.
        long cloudGameWebViewBack = permissionPopup.listener.cloudGameWebViewBack;
        String cloudGameGif = permissionPopup.listener.cloudGameGif;
        long cloudGaming = permissionPopup.listener.cloudGaming;

        String h5FeedbackInfo = permissionPopup.listener.h5FeedbackInfo;
        // Feedback info is stored even when it is empty; GetAdExtrasInfoHandler returns the
        // panel's stored value to the page.
        permissionPopup.panel.setH5FeedbackInfo(h5FeedbackInfo);
        if (permissionPopup.webDependent != null) {
            QYWebviewCorePanel mWebviewCorePanel2 = permissionPopup.panel;
            // The whole landing-page block below needs both webDependent and bottomLayout; without
            // either one, no button text, app info or extra links are applied.
            if (mWebviewCorePanel2.bottomLayout != null){
                // When showBottomButton is false the bar is hidden, and neither button text nor app info is
                // applied.
                if (!mWebviewCorePanel2.getWebViewConfiguration().showBottomButton) {
                    mWebviewCorePanel2.bottomLayout.setVisibility(View.GONE);
                } else {
                    AdExtraEntity.LandingPageButton landingPageBtn = permissionPopup.listener.landingPageBtn;
                    if (landingPageBtn != null) {
                        int showType = landingPageBtn.showType;
                        // showType 0 or 2 hides the top row and the whole bar, and 0 also sets
                        // WebContainerManager's initialized flag; the default -1 and the value 1
                        // leave visibility alone. The hide is not final, because the app-info
                        // steps below set the bar VISIBLE again. So showType 2 with an app name
                        // still ends with a visible bar.
                        if (showType == 0 || showType == 2) {
                            mWebviewCorePanel2.bottomLayout.topRow.setVisibility(View.GONE);
                            mWebviewCorePanel2.bottomLayout.setVisibility(View.GONE);
                        }
                        if (showType == 0) {
                            WebContainerManager.INSTANCE.initialized = true;
                        }

                        String buttonTitle = landingPageBtn.buttonTitle;
                        // The button title replaces the current text only while
                        // downloadButton.getState() returns -2, and in any other state it is
                        // ignored. The cloud game title below is applied regardless of state.
                        if (!TextUtils.isEmpty(buttonTitle)
                                && mWebviewCorePanel2.bottomLayout.downloadButton.getState() == -2) {
                            mWebviewCorePanel2.bottomLayout.downloadButton.setCurrentText(buttonTitle);
                            mWebviewCorePanel2.bottomLayout.downloadButton.invalidate();
                        }
                        String cloudGameBtnTitle = landingPageBtn.cloudGameBtnTitle;
                        if (!TextUtils.isEmpty(cloudGameBtnTitle)) {
                            mWebviewCorePanel2.bottomLayout.progressStroke.setmCurrentText(cloudGameBtnTitle);
                            mWebviewCorePanel2.bottomLayout.progressStroke.invalidate();
                        }
                    }

                    AdExtraEntity.AppInfo appInfo = permissionPopup.listener.appInfo;
                    if (appInfo != null) {
                        // Each missing entry leaves its string as "", so the checks below only
                        // need isEmpty and never meet a null entry.
                        String appName = "";
                        AdExtraEntity.AppInfo.AppInfoEntry appNameEntry = appInfo.appName;
                        if (appNameEntry != null) {
                            appName = appNameEntry.title;
                        }
                        String appVersion = "";
                        AdExtraEntity.AppInfo.AppInfoEntry version = appInfo.version;
                        if (version != null) {
                            appVersion = version.title;
                        }
                        String developer = "";
                        AdExtraEntity.AppInfo.AppInfoEntry developerEntry = appInfo.developer;
                        if (developerEntry != null) {
                            developer = developerEntry.title;
                        }
                        String privacy = "";
                        AdExtraEntity.AppInfo.AppInfoEntry privacyEntry = appInfo.privacy;
                        if (privacyEntry != null) {
                            privacy = privacyEntry.title;
                        }
                        String privacyUrl = "";
                        AdExtraEntity.AppInfo.AppInfoEntry privacyEntry1 = appInfo.privacy;
                        if (privacyEntry1 != null) {
                            privacyUrl = privacyEntry1.url;
                        }
                        String permission = "";
                        AdExtraEntity.AppInfo.AppInfoEntry permissionEntry = appInfo.permission;
                        if (permissionEntry != null) {
                            permission = permissionEntry.title;
                        }
                        String permissionUrl = "";
                        AdExtraEntity.AppInfo.AppInfoEntry permissionEntry1 = appInfo.permission;
                        if (permissionEntry1 != null) {
                            permissionUrl = permissionEntry1.url;
                        }
                        // The name/version row is shown when at least one of the two values is
                        // non-empty and all three views exist. An empty value is not written, so
                        // that view keeps whatever text it already had.
                        if ((!TextUtils.isEmpty(appName) || !TextUtils.isEmpty(appVersion))
                                && mWebviewCorePanel2.bottomLayout.titleRow != null
                                && mWebviewCorePanel2.bottomLayout.nameText != null
                                && mWebviewCorePanel2.bottomLayout.rightText != null) {
                            if (!TextUtils.isEmpty(appName)) {
                                mWebviewCorePanel2.bottomLayout.nameText.setText(appName);
                            }
                            if (!TextUtils.isEmpty(appVersion)) {
                                mWebviewCorePanel2.bottomLayout.rightText.setText(appVersion);
                            }
                            mWebviewCorePanel2.bottomLayout.setVisibility(View.VISIBLE);
                            mWebviewCorePanel2.bottomLayout.contentLayout.setVisibility(View.VISIBLE);
                            mWebviewCorePanel2.bottomLayout.titleRow.setVisibility(View.VISIBLE);
                        }

                        // A privacy or permission URL turns the matching label into a link with
                        // its own click listener, whether or not that label's text is set below.
                        if (!TextUtils.isEmpty(privacyUrl)) {
                            mWebviewCorePanel2.bottomLayout.tagText.setTextColor(Color.parseColor("#00B32D"));
                            mWebviewCorePanel2.bottomLayout.tagText.setOnClickListener(new ViewPanelClickListener(permissionPopup, mWebviewCorePanel2.bottomLayout, privacyUrl));
                        }
                        if (!TextUtils.isEmpty(permissionUrl)) {
                            mWebviewCorePanel2.bottomLayout.statusText.setTextColor(Color.parseColor("#00B32D"));
                            mWebviewCorePanel2.bottomLayout.statusText.setOnClickListener(new ViewPanelActionClickListener(permissionPopup, mWebviewCorePanel2.bottomLayout, permissionUrl));
                        }
                        // The " | " separator is written only when both the privacy and permission
                        // titles exist; with just one of them it is not written.
                        if (!TextUtils.isEmpty(privacy) && !TextUtils.isEmpty(permission)) {
                            mWebviewCorePanel2.bottomLayout.sizeText.setText(" | ");
                        }
                        // The developer/privacy/permission row follows the same rule as the name
                        // row: any one non-empty value plus all four views present makes the row
                        // and the bar visible.
                        if ((!TextUtils.isEmpty(developer)
                                || !TextUtils.isEmpty(privacy)
                                || !TextUtils.isEmpty(permission))
                                && mWebviewCorePanel2.bottomLayout.bottomRow != null
                                && mWebviewCorePanel2.bottomLayout.descText != null
                                && mWebviewCorePanel2.bottomLayout.tagText != null
                                && mWebviewCorePanel2.bottomLayout.statusText != null) {
                            if (!TextUtils.isEmpty(developer)) {
                                mWebviewCorePanel2.bottomLayout.descText.setText(developer);
                            }
                            if (!TextUtils.isEmpty(permission)) {
                                mWebviewCorePanel2.bottomLayout.statusText.setText(permission);
                            }
                            if (!TextUtils.isEmpty(privacy)) {
                                mWebviewCorePanel2.bottomLayout.tagText.setText(privacy);
                            }
                            mWebviewCorePanel2.bottomLayout.setVisibility(View.VISIBLE);
                            mWebviewCorePanel2.bottomLayout.contentLayout.setVisibility(View.VISIBLE);
                            mWebviewCorePanel2.bottomLayout.bottomRow.setVisibility(View.VISIBLE);
                        }

                        AdExtraEntity.AppInfo appInfo2 = permissionPopup.listener.appInfo;
                        Activity activity = mWebviewCorePanel2.bottomLayout.getActivity();
                        // ext is never null when appInfo came from AppInfo.parse. An entry adds
                        // nothing if its title is empty or if getActivity returns null. An entry
                        // with a URL gets the link color and a click listener, while one without a
                        // URL keeps the plain text color.
                        for (AdExtraEntity.AppInfo.AppInfoEntry ext : appInfo2.ext) {
                            String url = ext.url;
                            String title = ext.title;
                            ActivityClickListener listener = new ActivityClickListener(permissionPopup, activity, url);
                            if (activity != null
                                    && !TextUtils.isEmpty(title)) {
                                TextView textView = new TextView(activity);
                                textView.setTextSize(FingerLoginHelper.pxToSp(activity, 26.0F));
                                textView.setText(title);
                                textView.setTextColor(Color.parseColor("#666666"));
                                if (!TextUtils.isEmpty(url)) {
                                    textView.setTextColor(Color.parseColor("#00B32D"));
                                    textView.setOnClickListener(listener);
                                }
                                mWebviewCorePanel2.bottomLayout.descRow.addView(textView);
                                mWebviewCorePanel2.bottomLayout.setVisibility(View.VISIBLE);
                                mWebviewCorePanel2.bottomLayout.contentLayout.setVisibility(View.VISIBLE);
                                mWebviewCorePanel2.bottomLayout.descRow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
        // When cloudGaming equals 1 and a bottom bar exists, the bar and its buttons are restyled:
        // bold progress text, new background and text colors, side padding of 20, and corner radii
        // of 1 dp converted to pixels for the host activity.
        if (cloudGaming == 1 && permissionPopup.panel.bottomLayout != null) {
            permissionPopup.panel.bottomLayout.progressStroke.setTypeface(null, Typeface.BOLD);
            permissionPopup.panel.bottomLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            permissionPopup.panel.bottomLayout.setPaddingLR(20);
            permissionPopup.panel.bottomLayout.downloadButton.setBackgroundColor(ShareUtils.parseColor("#F5F7FA"));
            permissionPopup.panel.bottomLayout.downloadButton.setBackgroundCoverColor(ShareUtils.parseColor("#23DE68"));
            permissionPopup.panel.bottomLayout.downloadButton.setTextColor(ShareUtils.parseColor("#FFFFFF"));
            permissionPopup.panel.bottomLayout.downloadButton.setTextCoverColor(ShareUtils.parseColor("#FFFFFF"));
            permissionPopup.panel.bottomLayout.downloadButton.setButtonRadius(FingerLoginHelper.dpToPx(permissionPopup.panel.mHostActivity, 1));
            String cloudGameBtnTextColor = "#222222";
            if (!TextUtils.isEmpty(cloudGameBtnTextColor)) {
                permissionPopup.panel.bottomLayout.downloadButton.setProgressTextColor(ShareUtils.parseColor(cloudGameBtnTextColor));
            }
            permissionPopup.panel.bottomLayout.progressStroke.setButtonRadius(FingerLoginHelper.dpToPx(permissionPopup.panel.mHostActivity, 1));
            permissionPopup.panel.bottomLayout.invalidate();
        }
        // When cloudGameWebViewBack is 1 and webDependent exists, the popup is shown on
        // webDependent.webPanel only if the app for X is not installed and the download bean is
        // absent or has a status other than 2 and 6; otherwise the progress stroke is hidden. For
        // example, an app that is not installed with status 6 hides the stroke. If webPanel is
        // null, neither happens. In every other case the popup is shown on pageState's own panel.
        if (cloudGameWebViewBack == 1 && permissionPopup.webDependent != null) {
            if (permissionPopup.webDependent.webPanel != null) {
                if (cloudGameWebViewBack == 1) {
                    WebViewHelper.logDebug("QYWebDependent", "(mWebviewCorePanel.getCloudGameWebViewBack() == 1");
                    if (!WebViewHelper.isAppInstalled(permissionPopup.webDependent.webPanel.mHostActivity,
                            permissionPopup.webDependent.webPanel.getWebViewConfiguration().X)
                            && (permissionPopup.webDependent.downloadBean == null || permissionPopup.webDependent.downloadBean.getStatus() != 2)
                            && (permissionPopup.webDependent.downloadBean == null || permissionPopup.webDependent.downloadBean.getStatus() != 6)) {
                        permissionPopup.webDependent.webPanel.showTipsPopwindow(cloudGaming, cloudGameGif);
                    } else if (permissionPopup.webDependent.webPanel.bottomLayout != null
                            && permissionPopup.webDependent.webPanel.bottomLayout.progressStroke != null) {
                        permissionPopup.webDependent.webPanel.bottomLayout.progressStroke.setVisibility(View.GONE);
                        WebViewHelper.logDebug("QYWebDependent", "  mWebviewCorePanel.bottomLayout.webTextView.setVisibility(View.GONE);");
                    }
                } else {
                    WebViewHelper.logDebug("QYWebDependent","(mWebviewCorePanel.getCloudGameWebViewBack() != 1");
                    permissionPopup.webDependent.webPanel.showTipsPopwindow(cloudGaming, cloudGameGif);
                }
            }
        } else {
            permissionPopup.panel.showTipsPopwindow(cloudGaming, cloudGameGif);
        }
        // The creative app name and icon overwrite the configuration's O and P only when a
        // creativeObject was parsed; otherwise O and P keep their values.
        AdExtraEntity.CreativeObject creativeObject = permissionPopup.listener.creativeObject;
        if (creativeObject != null
                && permissionPopup.panel.getWebViewConfiguration() != null) {
            permissionPopup.panel.getWebViewConfiguration().O = creativeObject.appName;
            permissionPopup.panel.getWebViewConfiguration().P = creativeObject.appIcon;
        }
    }
}

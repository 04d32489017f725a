package org.velreren.basecore.widget.commonwebview;

/**
 * The older form of a web page's launch settings, which CommonWebView still takes from the
 * "CONFIGURATION" extra and copies into a CommonWebViewConfiguration. progressBarMode 0 shows the
 * title bar's progress bar; couponCenterId and couponCenterSource open the coupon-center window,
 * and reactNativeConfig its React Native form.
 */
public class WebViewConfiguration {
    public String loadUrl;
    public String titleText;
    public boolean disableAutoAddParams;
    public boolean filterToNativePlayer;
    public boolean showOrigin;
    public boolean useOldJavaScriptOrScheme;
    public boolean fullScreen;
    public int progressBarMode;
    public boolean haveMoreOperationView;
    public String adMonitorExtra;
    public String serverId;
    public String playSource;
    public String screenOrientation;
    public String adAppName;
    public String adAppIconUrl;
    public String adDownloadUrl;
    public boolean catchJsError;
    public boolean showBottomButton;
    public boolean needAudio;
    public boolean commercial;
    public boolean forbidDownloadOrJump;
    public String adExtrasInfo;
    public boolean hideShareButton;
    public int titleBarBackgroundColor;
    public String backText;
    public String couponCenterId;
    public String couponCenterSource;
    public Object reactNativeConfig;
    public String wndClassName;
    public String wndClassPath;
    public String bridgeClassName;
    public String bridgeClassPath;
    public int titleTextColor;
    public int titleBarIconColor;
    public boolean showCloseButton;
    public int statusBarStartColor;
    public int statusBarEndColor;
    public int statusBarGradientAngle;
    public boolean themeTransparent;
    public String adTunnelData;
    public String packageName;
    public String adType;
    public boolean textSelectable;
    public boolean supportZoom;
    public boolean allowFileAccess;
    public String injectJsUrl;
    public int pageType;
    public String sourcePage;
    public String entrancesClass;
    public String firstEntrance;
    public String secondEntrance;
    public String adId;
    public String creativeId;
    public String tunnel;
    public int orderItemType;
    public String adClickArea;
    public boolean needFinishAnimation;
    public boolean hideBackButton;
    public String adSource;
    public int deliverType;
    public boolean negativeFeedback;
    public int enterAnimation;
    public int exitAnimation;
    public int statusBarColor;
    public int navigationBarColor;
    public boolean fullScreenVideo;
    public int backgroundColor;
    public boolean hideNavigationBar;
    public int titleBarHeight;
    public int webViewCacheMode;
    public String reportPage;
}

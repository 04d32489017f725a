package com.iqiyi.webcontainer.conf;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.iqiyi.webcontainer.interactive.QYWebContainerConf;

/**
 * Settings of one web container page: the URL to load, the title bar, status bar and animation
 * styles, and the ad fields of ad landing pages. Built with {@link Builder} and handed to the
 * container as the "_$$_navigation" intent extra.
 */
public class CommonWebViewConfiguration extends WebConfigFields implements Parcelable {

    public static final Creator<CommonWebViewConfiguration> CREATOR = new Creator<CommonWebViewConfiguration>() {
        @Override
        public CommonWebViewConfiguration createFromParcel(Parcel in) {
            return (CommonWebViewConfiguration) in.readSerializable();
        }

        @Override
        public CommonWebViewConfiguration[] newArray(int size) {
            return new CommonWebViewConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        return "CommonWebViewConfiguration{loadUrl=" + loadUrl + ", titleText=" + titleText
                + ", titleBarStyle=" + titleBarStyle + ", C0=" + C0 + "}";
    }

    /** Collects the settings; {@link #build()} copies them into a new configuration. */
    public static class Builder extends WebConfigFields {
        /** The page URL; used when loadUrl is not set. */
        public String url;

        public CommonWebViewConfiguration build() {
            CommonWebViewConfiguration configuration = new CommonWebViewConfiguration();
            for (Class<?> type = WebConfigFields.class; type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    try {
                        field.set(configuration, field.get(this));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            if (configuration.loadUrl == null) {
                configuration.loadUrl = url;
            }
            // The container (QYWebContainer) loads the page from the settings' first text, title.
            configuration.title = configuration.loadUrl;
            return configuration;
        }
    }

    /** The short builder: o is the URL, i hides the close button. */
    public static class b extends Builder {
        public String o;
        public boolean i;
        public boolean w0;

        public CommonWebViewConfiguration a() {
            url = o;
            showCloseButton = !i;
            return build();
        }
    }
}

/** The fields that a configuration and its builder share. */
class WebConfigFields extends QYWebContainerConf implements Serializable {
    /** Shows the container's popup background behind the page. */
    public boolean usePopupBackground;
    /** Loads the url as given, without the business url rewrite. */
    public boolean skipUrlRewrite;
    /** Marks urls outside the app's own hosts before loading them. */
    public boolean checkExternalUrl;
    /** The page scrolls unless this is turned off. */
    public boolean scrollEnabled = true;
    /** The file chooser opens the camera at once instead of offering a choice. */
    public boolean openCameraDirectly;
    /** The camera records video rather than taking a picture. */
    public boolean recordVideo;
    /** Video recording asks for the microphone too. */
    public boolean requireAudioForVideo;
    /** The page's camera request takes video only. */
    public boolean onlyInvokeVideo;
    /** Closing the last page goes back to the main page. */
    public boolean backToMainPage;
    /** The page handles the share result code itself. */
    public boolean ignoreReceivedCode;
    /** The camera starts on its default (back) lens. */
    public boolean defaultCamera;
    public String loadUrl;
    public String titleText;
    public boolean lockTitleText;
    public boolean disableAutoAddParams;
    public boolean filterToNativePlayer;
    public boolean showOrigin;
    public boolean useOldJavaScriptOrScheme;
    public int titleBarStyle;
    public String wndClassName;
    public String wndClassPath;
    public String bridgeClassName;
    public String bridgeClassPath;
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
    public int titleTextColor;
    public int titleBarIconColor;
    public boolean showCloseButton;
    public int statusBarStartColor;
    public int statusBarEndColor;
    public int statusBarGradientAngle;
    public boolean themeTransparent;
    public String adTunnelData;
    /** 1: a download click also loads the tunnel data URL (M) through the container's settings host. */
    public int tunnelReportType;
    /** Starts the ad app's download by itself once the page has its download bean. */
    public boolean autoDownload;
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
    public boolean hideNavigationBar;
    public int titleBarHeight;
    public int webViewCacheMode;
    /** 1: a share from the page also offers a report entry, to reportUrl with reportParams. */
    public int reportMode;
    public String reportUrl;
    public String reportParams;
    /** Registration params a share from the page carries (KEY_SHARE_REG_BIZ_PARAMS). */
    public String shareRegBizParams;
    /** 1: the page is an ad landing page. */
    public int adPageMode;
    /** 1: a jump to another app needs a click on the page first. */
    public int forbidAutoJump;
    /** Schemes other than http(s) are not opened. */
    public boolean forbidNonHttpScheme;
    public String reportPage;
    public boolean fromDeepLink;
    public boolean openedFromJs;
    public boolean standalonePage;
    public String bizParams;
    public boolean launchMainPageOnExit;
    public boolean immersive;
    public boolean immersiveNavigation;
    public int gradientStartColor;
    public int gradientEndColor;
    public int navIconColor;
    public int statusBarTextColor;
    public boolean useClientListener;
    public boolean lockPortrait;
    public int menuType;
    public String menuData;
    public boolean deferLoadUrl;
    public boolean destroyAfterLaunch;
    /** Ad fields under their short names: C0 the page type, X the app package, M the tunnel data. */
    public int C0;
    public String X;
    public String M;
    public String O;
    public String P;
    public String U;
    public String d0;
    public String s0;
    public String t0;
    public boolean s;
    /** The page may call every bridge API, not only the white-listed ones, without injected JS. */
    public boolean z;
}

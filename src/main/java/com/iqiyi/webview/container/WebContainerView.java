/*
 * Embeddable web container view put together by the nested Builder. The Builder creates a new web
 * view core, builds a bridge from the supplied bridge builder, registers the non-null widgets and
 * then lays them out. buildContentView picks the navigation, error view and progress bar out of
 * the widgets, initialises each with the bridge that already exists, and adds the views in a fixed
 * order. A separate helper checks the WebView data-directory lock file on Android P and later.
 */
package com.iqiyi.webview.container;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.webview.core.WebViewCore;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.iqiyi.webview.widget.IWebWidget;
import com.iqiyi.webview.widget.WebErrorView;
import com.iqiyi.webview.widget.WebNavigation;
import com.iqiyi.webview.widget.WebProgressBar;
import com.iqiyi.webview.widget.WebWidgetManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import app.helpers.Helpers;
import app.bridge.Bridge;
import app.web.bridge.config.ContainerConfig;
import webview.util.WebViewHelper;

public class WebContainerView extends RelativeLayout implements WebWidgetManager{

    public static final String TAG ="WebContainerView";

    public Bridge mBridge;
    public WebViewCore mWebViewCore = null;
    /**
     * Widgets in the order they were registered; buildContentView keeps only the last one of each
     * recognised type.
     */
    public final List<IWebWidget> mWidgetList = new ArrayList<IWebWidget>();
    public WebNavigation mWebNavigation;
    public WebErrorView mWebErrorView;
    public WebProgressBar mWebProgressBar;

    public WebContainerView(FragmentActivity context) {
        super(context);
    }

    public WebContainerView(Context context) {
        super(context);
    }

    private void createWebViewCore(Context context) {
        mWebViewCore = new WebViewCore(context);
    }

    /**
     * Must run after createWebViewCore, because it hands mWebViewCore to the builder and calls
     * create() at once.
     */
    private void configBridge(BridgeImpl.Builder builder) {
        builder.setWebView(mWebViewCore)
                .addPlugins(WebViewHelper.getPluginClasses());
        mBridge = builder.create();
    }

    @Override
    public void addWidget(IWebWidget widget) {
        mWidgetList.add(widget);
    }

    public void buildContentView() {
        // When several widgets share a type, later ones overwrite earlier ones. The error view
        // starts out hidden as GONE.
        for (IWebWidget iWebWidget : mWidgetList) {
            if (iWebWidget instanceof WebNavigation) {
                mWebNavigation = (WebNavigation) iWebWidget;
            }
            if (iWebWidget instanceof WebErrorView) {
                mWebErrorView = (WebErrorView) iWebWidget;
                mWebErrorView.setVisibility(GONE);
            }
            if (iWebWidget instanceof WebProgressBar) {
                mWebProgressBar = (WebProgressBar) iWebWidget;
            }
        }

        // Children are added as navigation, web view, error view, then progress bar; in a
        // RelativeLayout, later children draw on top of earlier ones where they overlap.
        if (mWebNavigation != null) {
            View view = mWebNavigation.init(mBridge);
            addView(view);
        }
        if (mWebViewCore != null) {
            addView(mWebViewCore);
        }
        if(mWebErrorView != null) {
            View view = mWebErrorView.init(mBridge);
            addView(view);
        }
        if(mWebProgressBar != null) {
            View view = mWebProgressBar.init(mBridge);
            addView(view);
        }
    }

    @Override
    public IWebWidget getWidget(String name) {
        return null;
    }

    public Bridge getBridge() {
        return mBridge;
    }

    public WebProgressBar getProgressBar() {
        return mWebProgressBar;
    }

    public static class Builder {

        public FragmentActivity activity;
        public BridgeImpl.Builder bridgeBuilder;
        public List<IWebWidget> widgets = new ArrayList<>();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Takes the fragment's current activity, which is null when the fragment is not attached,
         * so this should be called only after attachment.
         */
        public Builder(Fragment fragment) {
            this.activity = fragment.getActivity();
        }

        /**
         * setBridgeBuilder must be called before create(), because configBridge calls the builder
         * directly. The steps run as core, bridge, widgets, then layout, so each widget's init
         * gets a bridge that already exists.
         */
        public WebContainerView create() {
            WebContainerView containerView = new WebContainerView(activity);
            containerView.createWebViewCore(activity);
            containerView.configBridge(bridgeBuilder);
            for (IWebWidget iWebWidget : widgets) {
                if (iWebWidget != null) {
                    containerView.addWidget(iWebWidget);
                }
            }
            containerView.buildContentView();
            return containerView;
        }


        public Builder setConfig(ContainerConfig config) {
            return this;
        }

        public Builder setBridgeBuilder(BridgeImpl.Builder builder) {
            this.bridgeBuilder = builder;
            return this;
        }

        public Builder addWidget(IWebWidget widget) {
            widgets.add(widget);
            return this;
        }

    }

    public void initDataDirectorySuffix(Activity activity) {
        // On API 28 and later, if the lock file under app_webview exists, the code tries to lock
        // it. If it gets the lock, no one else holds it, so the lock is released at once. If
        // tryLock returns null, another process holds it, so the file is deleted and
        // WebViewHelper.createFileIfNeeded is given the result of the delete. An error while
        // locking takes the same delete path, and any other failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String lockFolderPath = activity.getDataDir().getAbsolutePath() + "/app_webview/webview_data.lock";
                File lockFile = new File(lockFolderPath);

                if (lockFile.exists()) {
                    try (RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw")) {
                        FileLock fileLock = randomAccessFile.getChannel().tryLock();
                        if (fileLock != null) {
                            fileLock.close();
                        } else {
                            WebViewHelper.createFileIfNeeded(lockFile, lockFile.delete());
                        }
                    } catch (Exception e) {
                        WebViewHelper.logDebug("MultiProgressWebViewLock", "MultiProgressWebViewLock tryLockOrRecreateFile" + e.toString());
                        WebViewHelper.createFileIfNeeded(lockFile, lockFile.exists() ? lockFile.delete() : false);
                    }
                }
            } catch (Exception e) {
                WebViewHelper.logDebug("MultiProgressWebViewLock", Helpers.newBuilderOf("MultiProgressWebViewLock tryLockOrRecreateFile fail").append(e.toString()).toString());
            }
        }
    }
}

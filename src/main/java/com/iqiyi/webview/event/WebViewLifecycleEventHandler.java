package com.iqiyi.webview.event;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import webview.util.WebViewHelper;

/**
 * Handle lifecycle events to {@link QYWebviewCorePanel}
 */
public class WebViewLifecycleEventHandler implements LifecycleObserver {
    /**
     * Panels in registry
     * <p>
     * Usually you don't need to check this field directly, use {@link #isRegistered} instead
     */
    public static final WeakHashMap<QYWebviewCorePanel, Boolean> panelRegistry = new WeakHashMap<>();

    /**
     * A reference to the panel
     */
    public final WeakReference<QYWebviewCorePanel> panelRef;

    /**
     * Register a panel with a {@link LifecycleOwner}.
     *
     * @param panel         The panel to register
     * @param stateOwner    A {@link LifecycleOwner} used to bind with lifecycle events.
     */
    public static void register(QYWebviewCorePanel panel, LifecycleOwner stateOwner) {
        // Without an owner the panel is not added to the registry, so isRegistered stays false for
        // it.
        if (stateOwner != null) {
            // The handler holds the panel weakly, so the lifecycle owner does not keep it alive.
            // Registry keys are likewise dropped once the panel is collected.
            stateOwner.getLifecycle().addObserver(new WebViewLifecycleEventHandler(panel));
            panelRegistry.put(panel, true);
        } else {
            WebViewHelper.logWarning("WebViewLifecycleEventHandler", "This instance of " +
                    "QYWebviewCorePanel has no LifecycleOwner. Lifecycle events cannot be " +
                    "observed automatically. Please either call `onPause`, `onResume`, `destroy` " +
                    "methods manually, or pass current `Activity` or `Fragment` as lifecycleOwner " +
                    "via constructor. Otherwise abnormal behaviors may occur at runtime.");
        }

    }

    public WebViewLifecycleEventHandler(QYWebviewCorePanel panel) {
        panelRef = new WeakReference<>(panel);
    }

    /**
     * After destroy the reference is cleared, so any later pause or resume events find null and do
     * nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        WebViewHelper.logInfo("WebViewLifecycleEventHandler", "call onDestroy");
        QYWebviewCorePanel panel = panelRef.get();
        if (panel != null) {
            panel.destroy();
        }
        // Runs even if the panel was already collected; removing an absent key changes nothing.
        panelRegistry.remove(panel);
        panelRef.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        WebViewHelper.logInfo("WebViewLifecycleEventHandler", "call onPause");
        QYWebviewCorePanel panel = panelRef.get();
        if (panel != null) {
            panel.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        WebViewHelper.logInfo("WebViewLifecycleEventHandler", "call onResume");
        QYWebviewCorePanel panel = panelRef.get();
        if (panel != null) {
            panel.onResume();
        }
    }

    /**
     * Check if the given panel is already registered
     *
     * @param panel The panel to check
     * @return Whether the panel is already registered
     */
    public static boolean isRegistered(QYWebviewCorePanel panel) {
        // A null panel is never registered.
        return panel != null && panelRegistry.containsKey(panel);
    }
}

/*
 * Shared state for page navigation: the factory, the activity's FragmentManager, the container,
 * the page stack, ids of pages pushed with a back-stack entry and a change listener; subclasses
 * supply key handling and navigation.
 */
package app.ui.page;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.login.ui.NavActivity;

import java.util.HashSet;

public abstract class PageManager {

    public PageFactory factory;
    public FragmentManager fragmentManager;
    /**
     * Not set by the constructor; PageNavigator skips every transaction while it is null.
     */
    public ViewGroup container;
    public PageStack pageStack = new PageStack();
    public HashSet<Integer> pageIds = new HashSet<>();
    public PageListener listener;

    public abstract boolean onKey(int keyCode, KeyEvent event);

    public abstract void navigateTo(int pageId);

    public interface PageListener {
        void onPageChanged(int pageId);
    }

    public PageManager(NavActivity activity) {
        this.factory = new PageFactory(activity);
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public void notifyPageChanged(int pageId) {
        PageListener listener = this.listener;
        if (listener != null) {
            listener.onPageChanged(pageId);
        }
    }
}

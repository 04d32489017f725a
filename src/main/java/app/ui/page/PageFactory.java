/*
 * Turns a numeric page id into a BasePage by looking up its class in pageClasses and instantiating
 * it through the activity's FragmentFactory, then stamping the id onto the new page.
 */
package app.ui.page;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import app.login.ui.NavActivity;
import fingerprint.core.FingerPrintUtils;

import java.util.LinkedHashMap;

public class PageFactory {

    public final NavActivity activity;

    public LinkedHashMap<Integer, Class<? extends UiPage>> pageClasses = new LinkedHashMap<>();

    public PageFactory(NavActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when the id has no registered class or instantiation throws; the cast also
     * requires the registered class to extend BasePage.
     */
    public BasePage createPage(int pageId) {
        BasePage page = null;
        Class<? extends UiPage> pageClass = pageClasses.get(pageId);

        if (pageClass != null) {
            try {
                FragmentFactory factory = activity.getSupportFragmentManager().getFragmentFactory();
                page = (BasePage) factory.instantiate(activity.getClassLoader(), pageClass.getName());
            } catch (Fragment.InstantiationException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (page != null) {
            page.pageId = pageId;
        }

        return page;
    }
}

/*
 * Base fragment page that records each lifecycle step through LoginStatistics, keeps its pageId
 * across state saves, and inflates a layout chosen by subclasses. onSaveInstanceState writes
 * pageId into the bundle and onCreate reads it back, so a recreated page keeps the id the
 * navigator gave it.
 */
package app.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import passport.ui.account.AccountUiHelper;
import passport.statistics.LoginStatistics;
import app.login.ui.NavActivity;
import fingerprint.core.FingerPrintUtils;

public class BasePage extends UiPage {

    public NavActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // activity stays null when the host is not a NavActivity, so subclasses that dereference
        // it need a NavActivity host.
        if (context instanceof NavActivity) {
            this.activity = (NavActivity) context;
        }

        LoginStatistics.logMessage(getClass().getSimpleName(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginStatistics.logMessage(getClass().getSimpleName(), "onCreate");

        // The default of -1 marks a bundle with no saved id; in that case the pageId already set,
        // for example by PageFactory, is kept.
        if (savedInstanceState != null) {
            int id = savedInstanceState.getInt("pageId", -1);
            LoginStatistics.logMessage(getClass().getSimpleName(), "onCreate restore pageId=" + id);

            if (id != -1) {
                pageId = id;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LoginStatistics.logMessage(getClass().getSimpleName(), "onCreateView");

        // Subclasses choose the layout by overriding getLayoutId; the base version returns 0.
        int layoutId = getLayoutId();
        View view = null;
        try {
            view = inflater.inflate(layoutId, container, false);
        } catch (InflateException e) {
            FingerPrintUtils.logException(e);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pageId", pageId);
        LoginStatistics.logMessage(getClass().getSimpleName(), "onSaveInstanceState ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginStatistics.logMessage(getClass().getSimpleName(), "onViewCreated");

        if (needsStatusBarPadding()) {
            AccountUiHelper.setHighlightBackground(view, false);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getTag() + " " + hashCode() + "}";
    }

    public boolean needsStatusBarPadding() {
        return true;
    }

    public int getLayoutId() {
        return 0;
    }
}

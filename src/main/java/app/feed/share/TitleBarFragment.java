/*
 * Fragment base whose header is a JDTitleBar with a back icon on the left. The bar reports its
 * clicks to the fragment: a left press goes to the activity's back handling, and a right press
 * does nothing unless a subclass overrides it. createHeaderView must run before getTitleBar,
 * showBackButton or showActionButton, which otherwise throw.
 */
package app.feed.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import com.iqiyi.fry.main.widget.JDStyledButton;
import com.iqiyi.fry.main.widget.JDTitleBar;
import com.iqiyi.jiandan.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import app.android.ActivityUtilsKt;

/**
 * 带标题栏的 Fragment
 */
public abstract class TitleBarFragment extends BaseRefreshFragment implements JDTitleBar.OnTitleBarClickListener {

    public JDTitleBar titleBar;

    /**
     * Throws UninitializedPropertyAccessException, naming mTitleBar, until createHeaderView or
     * setTitleBar has stored a bar.
     */
    public final JDTitleBar getTitleBar() {
        JDTitleBar jDTitleBar = this.titleBar;
        if (jDTitleBar != null) {
            return jDTitleBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
        throw null;
    }

    public final void setTitleBar(JDTitleBar jDTitleBar) {
        Intrinsics.checkNotNullParameter(jDTitleBar, "<set-?>");
        this.titleBar = jDTitleBar;
    }

    @Override
    public View createHeaderView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Context context = layoutInflater.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "inflater.context");
        // A new bar is built on every call and replaces the stored one through setTitleBar.
        JDTitleBar jDTitleBar = new JDTitleBar(context);
        jDTitleBar.setBackgroundResource(R.color.background_dark_5);
        jDTitleBar.getMTitleTextView().setTextColor(ContextCompat.getColor(layoutInflater.getContext(), R.color.text_high));
        // Style 1 is Typeface.BOLD. With a null typeface, Android uses the default family in bold.
        jDTitleBar.getMTitleTextView().setTypeface(null, 1);
        jDTitleBar.setLeftButtonIcon(R.drawable.edit_icon_back);
        // Routes left and right presses to onLeftClick and onRightClick on this fragment.
        jDTitleBar.setOnTitleBarClickListener(this);
        // Full width (-1 is MATCH_PARENT) with a fixed height of 44 dp converted to pixels by
        // dipToPx.
        jDTitleBar.setLayoutParams(new ViewGroup.LayoutParams(-1, ActivityUtilsKt.dipToPx(44)));
        setTitleBar(jDTitleBar);
        return getTitleBar();
    }

    /** Shows or hides the title bar's left (back) button. */
    public final void showBackButton(boolean show) {
        // Goes through getTitleBar, so it throws before createHeaderView has run. If the bar has
        // no left button, nothing changes.
        JDStyledButton button = getTitleBar().leftButton;
        if (button != null) {
            button.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows or hides the title bar's right (action) button. */
    public final void showActionButton(boolean show) {
        // Same rule as showBackButton: it throws without a title bar and does nothing when
        // rightButton is null.
        JDStyledButton button = getTitleBar().rightButton;
        if (button != null) {
            button.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLeftClick() {
        // getActivity is null while the fragment is detached, and the click is then ignored.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setTitleBarOverlap(false);
    }
}

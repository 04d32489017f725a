/*
 * Holds the views of a search screen: a LinearLayout root with a JDSearchView, a text view, a
 * divider, an AutoFlowLayout, a container and a JDStatePtrListLayout2. The constructor stores the
 * views it receives without checking them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.fry.widget.AutoFlowLayout;
import com.iqiyi.fry.widget.JDSearchView;

public final class SearchListBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView textView;

    public final View dividerView;

    public final AutoFlowLayout autoFlowLayout;
    public final RelativeLayout containerLayout;

    public final JDSearchView searchView;

    public final JDStatePtrListLayout2 listLayout;

    /**
     * Two RelativeLayouts are passed; only containerLayout is stored, and the one named container
     * is not kept.
     */
    public SearchListBinding(LinearLayout rootView,
                             TextView textView, View dividerView, AutoFlowLayout autoFlowLayout, RelativeLayout containerLayout, RelativeLayout container, JDSearchView searchView, JDStatePtrListLayout2 listLayout) {
        this.rootView = rootView;
        this.textView = textView;
        this.dividerView = dividerView;
        this.autoFlowLayout = autoFlowLayout;
        this.containerLayout = containerLayout;
        this.searchView = searchView;
        this.listLayout = listLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

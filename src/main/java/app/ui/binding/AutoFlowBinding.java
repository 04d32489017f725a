/*
 * Holds the views of a wrapping tag layout under two sets of names. Each alias field points at the
 * same object as its primary field, so a change made through either name reaches the same view.
 * The constructor is the only place any field is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.AutoFlowLayout;

// 自动换行布局
public final class AutoFlowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final AutoFlowLayout viewFlowLayout;

    // The same views under the names SearchHistoryFragment also reads.
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AutoFlowLayout tagLayout;

    @NonNull
    public final RelativeLayout searchHistoryTitle;

    public AutoFlowBinding(@NonNull LinearLayout rootLayout, @NonNull View divider,
                          @NonNull AutoFlowLayout viewFlowLayout, @NonNull RelativeLayout headerLayout) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.viewFlowLayout = viewFlowLayout;
        this.headerLayout = headerLayout;
        // These are plain reference assignments from the same arguments: root == rootLayout,
        // tagLayout == viewFlowLayout and searchHistoryTitle == headerLayout.
        this.root = rootLayout;
        this.tagLayout = viewFlowLayout;
        this.searchHistoryTitle = headerLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;

/**
 * Binding for a LinearLayout that stacks a CommonPanelTitleView with a member RecyclerView.
 */
public final class PanelTitleListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final CommonPanelTitleView titleView;

    /**
     * The list comes before the title view, the reverse of how a reader might expect the panel to
     * be ordered.
     */
    public PanelTitleListBinding(@NonNull LinearLayout rootView,
                                 @NonNull RecyclerView memberList,
                                 @NonNull CommonPanelTitleView titleView) {
        this.rootView = rootView;
        this.memberList = memberList;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}

/*
 * Holds a RelativeLayout root with a RecyclerView list and a VideoSelectBottomView, stored as
 * passed with no null checks; getRoot returns the root, and the three arguments have distinct
 * types, so misordering them fails to compile.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.widget.VideoSelectBottomView;

public final class VideoSelectPanelBinding implements androidx.viewbinding.ViewBinding {
    public final VideoSelectBottomView bottomView;
    public final RecyclerView list;

    public final RelativeLayout root;

    public VideoSelectPanelBinding(RelativeLayout root, RecyclerView list, VideoSelectBottomView bottomView) {
        this.root = root;
        this.list = list;
        this.bottomView = bottomView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

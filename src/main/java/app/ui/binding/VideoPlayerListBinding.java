package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.JDStatePtrListLayout;
import com.iqiyi.fry.widget.CommonVideoPlayer;
import com.iqiyi.jiandan.R;

/**
 * The binding of res/layout/select_cloud_layout.xml, the cloud material panel of the picker: a
 * title bar (back, title, collapse), the library's description (one line and full), the search
 * result and library texts, the collect button, the preview player, the result list under pull to
 * refresh, and the empty state with its recommended list. The views stand in id order, as
 * ViewBinding writes them.
 */
public final class VideoPlayerListBinding implements androidx.viewbinding.ViewBinding {
    public final View rootView;
    public final View backBtn;
    public final ImageView collapseBtn;
    public final ImageView collectBtn;
    public final TextView descTv;
    public final TextView descTvSingleLine;
    public final TextView describe;
    public final View emptyScroll;
    public final Group group;
    public final View hasNoMore;
    public final TextView libDescribe;
    public final CommonVideoPlayer previewVideoPlayer;
    public final JDStatePtrListLayout recPtr;
    public final RecyclerView recyclerView;
    public final TextView searchDescribe;

    public VideoPlayerListBinding(View rootView, View backBtn, ImageView collapseBtn, ImageView collectBtn, TextView descTv, TextView descTvSingleLine, TextView describe, View emptyScroll, Group group, View hasNoMore, TextView libDescribe, CommonVideoPlayer previewVideoPlayer, JDStatePtrListLayout recPtr, RecyclerView recyclerView, TextView searchDescribe) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.collapseBtn = collapseBtn;
        this.collectBtn = collectBtn;
        this.descTv = descTv;
        this.descTvSingleLine = descTvSingleLine;
        this.describe = describe;
        this.emptyScroll = emptyScroll;
        this.group = group;
        this.hasNoMore = hasNoMore;
        this.libDescribe = libDescribe;
        this.previewVideoPlayer = previewVideoPlayer;
        this.recPtr = recPtr;
        this.recyclerView = recyclerView;
        this.searchDescribe = searchDescribe;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /** Binds the panel's views under rootView; a missing one throws, naming its id. */
    public static VideoPlayerListBinding bind(View rootView) {
        int[] ids = {R.id.backBtn, R.id.collapseBtn, R.id.collectBtn, R.id.descTv, R.id.descTvSingleLine,
            R.id.describe, R.id.emptyScroll, R.id.group, R.id.hasNoMore, R.id.libDescribe,
            R.id.previewVideoPlayer, R.id.recPtr, R.id.recyclerView, R.id.searchDescribe};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new VideoPlayerListBinding(rootView, views[0], (ImageView) views[1], (ImageView) views[2],
            (TextView) views[3], (TextView) views[4], (TextView) views[5], views[6], (Group) views[7],
            views[8], (TextView) views[9], (CommonVideoPlayer) views[10], (JDStatePtrListLayout) views[11],
            (RecyclerView) views[12], (TextView) views[13]);
    }
}

/*
 * Inflates the importer layout with no parent, then looks up ten ids in one loop and casts each
 * found view to its field type. The ids array, the indices into views and the constructor's
 * parameters all share one order, so changing any one of them means changing the other two.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomView;
import com.iqiyi.jiandan.R;

/**
 * The media importer's views (media_importer_activity): a header with the close button and the
 * tabs, the pages, the library name and two description lines, the import button and the select
 * bottom view. Constructor arguments come in the alphabetical order of their ids.
 */
public final class MediaPickerTabsBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView selectClose;
    public final FrameLayout frameLayout;
    public final TextView importToBtn;
    public final ViewPager2 viewPager;
    public final RelativeLayout bottomImporterLayout;
    public final TextView libraryDesc1;
    public final TextView libraryDesc2;
    public final TextView mediaLibraryName;
    public final TabLayout selectTabLayout;
    public final MediaPickerSelectBottomView bottomView;
    public final ConstraintLayout rootView;

    /**
     * importToBtn, libraryDesc1, libraryDesc2 and mediaLibraryName are four consecutive TextView
     * arguments. Passing them in the wrong order compiles and only shows up at runtime.
     */
    public MediaPickerTabsBinding(ConstraintLayout rootView, RelativeLayout bottomImporterLayout, MediaPickerSelectBottomView bottomView, FrameLayout frameLayout, TextView importToBtn, TextView libraryDesc1, TextView libraryDesc2, TextView mediaLibraryName, ImageView selectClose, TabLayout selectTabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomImporterLayout = bottomImporterLayout;
        this.bottomView = bottomView;
        this.frameLayout = frameLayout;
        this.importToBtn = importToBtn;
        this.libraryDesc1 = libraryDesc1;
        this.libraryDesc2 = libraryDesc2;
        this.mediaLibraryName = mediaLibraryName;
        this.selectClose = selectClose;
        this.selectTabLayout = selectTabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static MediaPickerTabsBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater builds no layout params for the root, so attachToRoot
        // false has no effect here. The view gets its params only once something adds it to a
        // parent.
        View root = inflater.inflate(R.layout.media_importer_activity, null, false);
        // Order matters: views[i] is cast by index below, so ids[0] must be the RelativeLayout,
        // ids[1] the bottom view, and so on through ids[9], the ViewPager2.
        int[] ids = {R.id.bottomImporterLayout, R.id.bottomView, R.id.frameLayout, R.id.importToBtn,
                R.id.libraryDesc1, R.id.libraryDesc2, R.id.mediaLibraryName, R.id.selectClose,
                R.id.selectTabLayout, R.id.viewPager};
        View[] views = new View[ids.length];
        // Stops at the first null. For example, if frameLayout is absent the loop throws at i = 2,
        // and the seven later ids are never looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceEntryName gives the id's short name, such as "libraryDesc1", without
                // the package and type prefix.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceEntryName(ids[i])));
            }
        }
        // The casts rely on the index order above. A view found with an unexpected type throws
        // ClassCastException here, after all ten lookups succeeded.
        return new MediaPickerTabsBinding((ConstraintLayout) root, (RelativeLayout) views[0],
                (MediaPickerSelectBottomView) views[1], (FrameLayout) views[2], (TextView) views[3],
                (TextView) views[4], (TextView) views[5], (TextView) views[6], (ImageView) views[7],
                (TabLayout) views[8], (ViewPager2) views[9]);
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomView;

/**
 * View holder for a media picker header with a TabLayout, a ViewPager2, four tab labels and a
 * select bottom view. b() returns the root.
 */
public final class MediaPickerTabsBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView closeImage;
    public final FrameLayout contentFrame;
    public final TextView tabText1;
    public final ViewPager2 viewPager;
    public final RelativeLayout headerLayout;
    public final TextView tabText2;
    public final TextView tabText3;
    public final TextView tabText4;
    public final TabLayout tabLayout;
    public final MediaPickerSelectBottomView selectBottomView;
    public final ConstraintLayout rootView;

    /**
     * tabText1 to tabText4 are four consecutive TextView arguments. Passing them in the wrong
     * order compiles and only shows up at runtime.
     */
    public MediaPickerTabsBinding(ConstraintLayout rootView, RelativeLayout headerLayout, MediaPickerSelectBottomView selectBottomView, FrameLayout contentFrame, TextView tabText1, TextView tabText2, TextView tabText3, TextView tabText4, ImageView closeImage, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.selectBottomView = selectBottomView;
        this.contentFrame = contentFrame;
        this.tabText1 = tabText1;
        this.tabText2 = tabText2;
        this.tabText3 = tabText3;
        this.tabText4 = tabText4;
        this.closeImage = closeImage;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

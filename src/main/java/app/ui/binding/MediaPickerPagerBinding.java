/*
 * Holds the views of a media picker screen under a ConstraintLayout root: a header RelativeLayout,
 * a close image, a title, a TabLayout, a ViewPager2 and two bottom views, one for selection and
 * one for adding stickers. It has no inflate or bind, so a caller finds these views and passes
 * them to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomView;

public final class MediaPickerPagerBinding implements androidx.viewbinding.ViewBinding {
    public final MediaPickerAddStickerBottomView addStickerBottomView;
    public final ImageView closeImage;
    public final ViewPager2 viewPager;
    public final RelativeLayout headerLayout;
    public final MediaPickerSelectBottomView selectBottomView;
    public final TextView titleText;
    public final TabLayout tabLayout;
    public final ConstraintLayout rootView;

    /**
     * Every parameter has a distinct type, so the compiler rejects a swapped pair. The views are
     * stored without any null check.
     */
    public MediaPickerPagerBinding(ConstraintLayout rootView, RelativeLayout headerLayout, MediaPickerSelectBottomView selectBottomView, TabLayout tabLayout, ImageView closeImage, TextView titleText, MediaPickerAddStickerBottomView addStickerBottomView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.selectBottomView = selectBottomView;
        this.tabLayout = tabLayout;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.addStickerBottomView = addStickerBottomView;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.editplayer.GestureStickerContainer;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerLocalEmptyView;
import com.iqiyi.fry.publish.cover.view.CoverClickAreaView;
import com.iqiyi.fry.publish.cover.view.CoverEditPanelContainer;
import com.iqiyi.fry.publish.cover.view.CoverSelectItemView;
import com.iqiyi.fry.ui.widget.JDProgressView;

/**
 * Binding for the cover editor. It holds three cover items, a click area, the preview surface, the
 * edit panel, the timeline, a sticker container and a toolbar.
 */
public final class CoverEditBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final CoverSelectItemView coverItemOne;

    public final CoverSelectItemView coverItemTwo;

    public final CoverSelectItemView coverItemThree;

    public final CoverClickAreaView clickArea;

    public final RelativeLayout editLayout;

    public final View maskView;

    public final SurfaceView previewSurface;

    public final CoverEditPanelContainer panelContainer;

    public final RelativeLayout timelineLayout;

    public final ConstraintLayout bottomLayout;

    public final GestureStickerContainer stickerContainer;

    public final TextView confirmText;

    public final ImageView backImage;

    public final RelativeLayout toolbarLayout;

    /**
     * Nineteen views come in and fifteen are stored. hintText, emptyView, placeholderView and
     * progressView are not kept. With no bind method shown here, nothing guarantees any argument
     * is non-null. The two RelativeLayout and two ConstraintLayout parameters can be swapped
     * without a compile error.
     */
    public CoverEditBinding(ConstraintLayout rootLayout, CoverSelectItemView coverItemOne, CoverSelectItemView coverItemTwo, CoverSelectItemView coverItemThree, CoverClickAreaView clickArea, RelativeLayout editLayout, TextView hintText, View maskView, SurfaceView previewSurface, CoverEditPanelContainer panelContainer, MediaPickerLocalEmptyView emptyView, View placeholderView, JDProgressView progressView, RelativeLayout timelineLayout, ConstraintLayout bottomLayout, GestureStickerContainer stickerContainer, TextView confirmText, ImageView backImage, RelativeLayout toolbarLayout) {
        super();
        this.rootLayout = rootLayout;
        this.coverItemOne = coverItemOne;
        this.coverItemTwo = coverItemTwo;
        this.coverItemThree = coverItemThree;
        this.clickArea = clickArea;
        this.editLayout = editLayout;
        this.maskView = maskView;
        this.previewSurface = previewSurface;
        this.panelContainer = panelContainer;
        this.timelineLayout = timelineLayout;
        this.bottomLayout = bottomLayout;
        this.stickerContainer = stickerContainer;
        this.confirmText = confirmText;
        this.backImage = backImage;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public View getRoot() {
        return (View) this.rootLayout;
    }
}

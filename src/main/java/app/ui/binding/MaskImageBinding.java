package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDMaskProgressImageView;
import com.iqiyi.fry.widget.JDImageView;

// 图片 + 遮罩进度
public final class MaskImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final JDImageView imgBg;

    @NonNull
    public final JDImageView imgCover;

    @NonNull
    public final JDMaskProgressImageView imgMask;

    @NonNull
    public final TextView textTitle;

    /**
     * Argument order is bg, title, mask, cover. imgBg and imgCover are both JDImageView, so
     * swapping them compiles and binds each to the other's field.
     */
    public MaskImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull JDImageView imgBg, @NonNull TextView textTitle,
                           @NonNull JDMaskProgressImageView imgMask, @NonNull JDImageView imgCover) {
        this.rootLayout = rootLayout;
        this.imgBg = imgBg;
        this.textTitle = textTitle;
        this.imgMask = imgMask;
        this.imgCover = imgCover;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}

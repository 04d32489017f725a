package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.mediapicker.internal.ui.select.CircularProgressView;

// 圆形进度 + 文本
public final class CircularProgressBinding implements ViewBinding {
    /**
     * Root is typed as a plain View, so getRoot gives no layout type. Cast only if the layout's
     * root type is known.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final CircularProgressView circularProgress;

    @NonNull
    public final TextView outputProgress;

    @NonNull
    public final TextView title;

    /**
     * outputProgress and title are both TextView; passing them swapped compiles.
     */
    public CircularProgressBinding(@NonNull View rootView, @NonNull CircularProgressView circularProgress, @NonNull TextView outputProgress, @NonNull TextView title) {
        this.rootView = rootView;
        this.circularProgress = circularProgress;
        this.outputProgress = outputProgress;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

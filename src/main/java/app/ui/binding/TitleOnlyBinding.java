package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// 标题文本
public final class TitleOnlyBinding implements ViewBinding {
    /**
     * A ConstraintLayout root, returned by getRoot, and one title TextView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView textTitle;

    public TitleOnlyBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView textTitle) {
        this.rootLayout = rootLayout;
        this.textTitle = textTitle;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}

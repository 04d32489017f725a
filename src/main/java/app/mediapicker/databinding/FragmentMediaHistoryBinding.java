package app.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

/**
 * View binding of fragment_media_history (the media picker's "used before" page): the tips bar
 * with its close icon and the empty panel; the list and the sign-in prompt are looked up by id.
 */
public final class FragmentMediaHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout tipsBar;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final LinearLayout panelLayout;

    private FragmentMediaHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout tipsBar,
                                        @NonNull ImageView closeIcon, @NonNull LinearLayout panelLayout) {
        this.rootView = rootView;
        this.tipsBar = tipsBar;
        this.closeIcon = closeIcon;
        this.panelLayout = panelLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMediaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_media_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaHistoryBinding bind(@NonNull View rootView) {
        ConstraintLayout tipsBar = rootView.findViewById(R.id.tipsBar);
        ImageView closeIcon = rootView.findViewById(R.id.closeIcon);
        LinearLayout panelLayout = rootView.findViewById(R.id.panelLayout);
        if (tipsBar == null || closeIcon == null || panelLayout == null) {
            throw new NullPointerException("Missing required view in fragment_media_history");
        }
        return new FragmentMediaHistoryBinding((ConstraintLayout) rootView, tipsBar, closeIcon, panelLayout);
    }
}

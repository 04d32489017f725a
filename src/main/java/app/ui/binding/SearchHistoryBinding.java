/*
 * Binds an existing search history view: bind finds a clear image and a StarSearchHistoryTagView
 * inside the given root and wraps them, with the root cast to RelativeLayout. Nothing is inflated
 * here, so rootView must already contain both children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.StarSearchHistoryTagView;
import com.iqiyi.jiandan.R;

public final class SearchHistoryBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView clearImageView;

    public final StarSearchHistoryTagView tagView;

    public SearchHistoryBinding(RelativeLayout rootView,
                                ImageView clearImageView, StarSearchHistoryTagView tagView) {
        this.rootView = rootView;
        this.clearImageView = clearImageView;
        this.tagView = tagView;
    }

    public static SearchHistoryBinding bind(View rootView) {
        // The clear image is checked first, so if both views are missing the message names
        // clearImg.
        ImageView clearImageView = (ImageView) rootView.findViewById(R.id.clearImg);
        if (clearImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("clearImg"));
        }
        StarSearchHistoryTagView tagView = (StarSearchHistoryTagView) rootView.findViewById(R.id.starSearchHistoryTagView);
        if (tagView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("starSearchHistoryTagView"));
        }

        // rootView must be a RelativeLayout; otherwise the cast throws ClassCastException once
        // both children are found.
        return new SearchHistoryBinding((RelativeLayout) rootView,
                clearImageView, tagView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

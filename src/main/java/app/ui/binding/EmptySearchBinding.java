/*
 * Binds the empty search result item (R.layout.item_search_empty). inflate builds the view tree
 * and passes it to bind, which finds the feedback button, an image and a text and wraps them with
 * the RelativeLayout root. Any lookup that returns null ends binding with a NullPointerException
 * naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class EmptySearchBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView btnFeedback;

    @NonNull
    public final TextView txt;

    public EmptySearchBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnFeedback,
            @NonNull ImageView image, @NonNull TextView txt) {
        this.rootView = rootView;
        this.btnFeedback = btnFeedback;
        this.txt = txt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptySearchBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptySearchBinding bind(@NonNull View rootView) {
        String missingId;
        // Here missingId is set only on the failure path, just before each break. Java accepts the
        // read after the block because every break out of it assigns missingId first.
        missingView: {
            TextView btnFeedback = rootView.findViewById(R.id.feedbackBtn);
            if (btnFeedback == null) {
                missingId = "feedbackBtn";
                break missingView;
            }

            ImageView image = rootView.findViewById(R.id.image);
            if (image == null) {
                missingId = "image";
                break missingView;
            }

            TextView txt = rootView.findViewById(R.id.txt);
            if (txt == null) {
                missingId = "txt";
                break missingView;
            }

            // The cast throws ClassCastException if the item's root is not a RelativeLayout, even
            // after all three lookups succeed.
            return new EmptySearchBinding((RelativeLayout) rootView, btnFeedback, image, txt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

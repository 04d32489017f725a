/*
 * Holds final references to the views under a ConstraintLayout root: a title, an info text, a
 * count text and the episode layout widget. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.quick.advance.widget.JDOKASEpisodeLayout;
import com.iqiyi.fry.ui.widget.JDTextView;

public final class EpisodeLayoutBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final JDOKASEpisodeLayout episodeLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final JDTextView infoText;

    @NonNull
    public final TextView countView;

    /**
     * The episode layout comes after the title and info arguments even though its field is
     * declared first, so callers must follow the parameter order, not the field order.
     */
    public EpisodeLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleView,
            @NonNull View divideView,
            @NonNull JDTextView infoText,
            @NonNull JDOKASEpisodeLayout episodeLayout,
            @NonNull TextView countView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.infoText = infoText;
        this.episodeLayout = episodeLayout;
        this.countView = countView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

/*
 * Shared placeholders and list-diff helpers for font and transition resources. The DEFAULT_ values
 * are placeholders for the "none" choice, isNoneTransition and isNoneFont recognize them or null,
 * and the DiffUtil callbacks let list adapters match rows by id and rebind a row when equals
 * reports changed content.
 */
package app.muses.resource;

import com.iqiyi.muses.resource.font.entity.MusesFont;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import java.io.File;
import java.util.Objects;

import androidx.recyclerview.widget.DiffUtil;

public final class MusesResources {

    /**
     * The transition placeholder has id -1, the same id that isNoneTransition treats as none, and
     * every other field is null.
     */
    public static final MusesTransition DEFAULT_TRANSITION =
            new MusesTransition(-1L, null, null, null, null, null, null, null);
    public static final MusesFont DEFAULT_FONT = new MusesFont(null, null, null, null, null, null);

    public static final DiffUtil.ItemCallback<MusesFont> FONT_DIFF_CALLBACK =
            new DiffUtil.ItemCallback<MusesFont>() {
                @Override
                public boolean areContentsTheSame(MusesFont oldItem, MusesFont newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areItemsTheSame(MusesFont oldItem, MusesFont newItem) {
                    // Rows are matched by font id alone, with null ids handled safely;
                    // areContentsTheSame then decides whether a matched row needs rebinding.
                    return Objects.equals(oldItem.getFontId(), newItem.getFontId());
                }
            };

    public static final DiffUtil.ItemCallback<MusesTransition> TRANSITION_DIFF_CALLBACK =
            new DiffUtil.ItemCallback<MusesTransition>() {
                @Override
                public boolean areContentsTheSame(MusesTransition oldItem, MusesTransition newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areItemsTheSame(MusesTransition oldItem, MusesTransition newItem) {
                    // Transitions are matched by id alone, the same way as fonts above.
                    return Objects.equals(oldItem.getId(), newItem.getId());
                }
            };

    public static boolean isNoneTransition(MusesTransition t) {
        // The equals call runs on the placeholder, so a null t fails it safely and is caught
        // before t.getId() is reached. Any transition with id -1 also counts as none, whatever its
        // other fields hold.
        return MusesResources.DEFAULT_TRANSITION.equals(t)
                || t == null
                || t.getId() == -1;
    }

    public static boolean isNoneFont(MusesFont f) {
        // Unlike transitions, a font counts as none only when it equals the all-null placeholder
        // or is null; no id is checked.
        return MusesResources.DEFAULT_FONT.equals(f) || f == null;
    }

    public static boolean isFontDownloaded(MusesFont f) {
        // A font counts as downloaded only when it has a local path and a file exists at that
        // path; f itself must not be null.
        return f.getLocalPath() != null && new File(f.getLocalPath()).exists();
    }

}

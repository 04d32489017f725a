/*
 * Inflates and binds one item of a grouped list. inflate builds the layout and optionally attaches
 * it. It then checks five child views in order and throws naming the first missing one. Only with
 * all five found does it cast the root to LinearLayout and build the binding, whose fields hold
 * every found view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

// 星人列表（带分组视图）项
public final class StarGroupItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final View selectedRing;

    @NonNull
    public final TextView paddingText;

    @NonNull
    public final ImageView starAvatarIv;

    @NonNull
    public final View mask;

    @NonNull
    public final TextView starNameTv;

    public StarGroupItemBinding(@NonNull LinearLayout rootLayout, @NonNull View mask, @NonNull TextView paddingText,
                                @NonNull View selectedRing, @NonNull ImageView starAvatarIv, @NonNull TextView starNameTv) {
        this.rootLayout = rootLayout;
        this.mask = mask;
        this.paddingText = paddingText;
        this.selectedRing = selectedRing;
        this.starAvatarIv = starAvatarIv;
        this.starNameTv = starNameTv;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StarGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params generated by it. Attach is false, so
        // inflate returns the item root itself rather than the parent.
        View rootView = inflater.inflate(R.layout.item_star_list_has_group, parent, false);
        // Passing true requires a non-null parent, since addView is called on it. Attaching
        // happens before the lookups, so a missing view throws after the item is already in the
        // parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        String missingId;
        // mask and selectedRing are looked up as plain View, so any view class satisfies them; the
        // other three must cast to their declared types.
        View mask = rootView.findViewById(R.id.mask);
        if (mask == null) {
            missingId = "mask";
        } else {
            TextView paddingText = rootView.findViewById(R.id.paddingText);
            if (paddingText == null) {
                missingId = "paddingText";
            } else {
                View selectedRing = rootView.findViewById(R.id.selectedRing);
                if (selectedRing == null) {
                    missingId = "selectedRing";
                } else {
                    ImageView starAvatarIv = rootView.findViewById(R.id.starAvatarIv);
                    if (starAvatarIv == null) {
                        missingId = "starAvatarIv";
                    } else {
                        TextView starNameTv = rootView.findViewById(R.id.starNameTv);
                        if (starNameTv == null) {
                            missingId = "starNameTv";
                        } else {
                            return new StarGroupItemBinding((LinearLayout) rootView, mask, paddingText, selectedRing, starAvatarIv, starNameTv);
                        }
                    }
                }
            }
        }
        // The message is the fixed prefix plus the short name. For example, a layout without
        // starNameTv yields a message ending in starNameTv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

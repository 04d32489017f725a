/*
 * Builds the view binding for one drag-strip row by finding its seven child views in the inflated
 * item. The adapter's view holder uses it as its lazy initializer. Lookups run in a fixed order,
 * and the first missing view stops the search and raises a NullPointerException naming that id.
 * The root view must be a LinearLayout, because it is cast when the binding is made.
 */
package app.edit.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.binding.LinearStripBinding;
import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FrameDragBindingFactory extends Lambda implements Function0 {
    public final View itemView;

    @Override // z.v.b.Function0
    public Object invoke() {
        View view = itemView;
        // Each nested check guards the next lookup, so a view is searched only when every earlier
        // one was found.
        ImageView cover = (ImageView) view.findViewById(R.id.dragFrameCover);
        String missingId;
        if (cover != null) {
            View selectedBg = view.findViewById(R.id.dragFrameCoverSelectedBg);
            if (selectedBg != null) {
                View frameMask = view.findViewById(R.id.dragFrameMask);
                if (frameMask != null) {
                    View musicTail = view.findViewById(R.id.dragMusicTail);
                    if (musicTail != null) {
                        View specialEffectTail = view.findViewById(R.id.dragSpecialEffectTail);
                        if (specialEffectTail != null) {
                            View stickerTail = view.findViewById(R.id.dragStickerTail);
                            if (stickerTail != null) {
                                View textTail = view.findViewById(R.id.dragTextTail);
                                if (textTail != null) {
                                    return new LinearStripBinding((LinearLayout) view, cover, selectedBg, frameMask,
                                            musicTail, specialEffectTail, stickerTail, textTail);
                                }
                                missingId = "dragTextTail";
                            } else {
                                missingId = "dragStickerTail";
                            }
                        } else {
                            missingId = "dragSpecialEffectTail";
                        }
                    } else {
                        missingId = "dragMusicTail";
                    }
                } else {
                    missingId = "dragFrameMask";
                }
            } else {
                missingId = "dragFrameCoverSelectedBg";
            }
        } else {
            missingId = "dragFrameCover";
        }
        // Reached only when a lookup failed; missingId holds the first absent id in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public FrameDragBindingFactory(View itemView) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.itemView = itemView;
    }
}

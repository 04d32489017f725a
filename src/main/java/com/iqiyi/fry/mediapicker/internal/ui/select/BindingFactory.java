/*
 * Builds the binding for the intelligent-template bottom panel on demand. It inflates that panel's
 * layout into the owning view, then looks up ten required children by id in a fixed order and
 * wraps them, together with the owner, in one PlayerBinding. It is a zero-argument Kotlin Lambda
 * so it can be handed to LazyKt.lazy. The owner's bindingLazy runs it on the first getBinding()
 * call, and the owner's constructor makes that call, so inflation happens while the view is being
 * built. If any child is absent, it throws a NullPointerException naming the first missing id.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

import app.ui.binding.PlayerBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingFactory extends Lambda implements Function0 {
    /**
     * The panel that receives the inflated children and becomes the root of the returned binding.
     */
    public final MediaPickerSelectIntellectBottomView owner;

    @Override
    public final Object invoke() {
        LayoutInflater inflater = LayoutInflater.from(this.owner.getContext());
        MediaPickerSelectIntellectBottomView view = this.owner;
        if (view == null) {
            throw new NullPointerException("parent");
        }
        String missingId;
        // With a non-null root, this inflate overload attaches the layout's children to the owner,
        // which is why the findViewById calls below on the owner can find them.
        inflater.inflate(R.layout.select_intellect_templete_bottom_layout, view);
        // The lookups are nested in a fixed order, so when several ids are missing only the
        // outermost one is reported; nextText is checked first.
        TextView nextText = (TextView) view.findViewById(R.id.next_text);
        if (nextText != null) {
            TextView playerLoadAgain = (TextView) view.findViewById(R.id.playerLoadAgain);
            if (playerLoadAgain != null) {
                JDProgressView playerLoading = (JDProgressView) view.findViewById(R.id.playerLoading);
                if (playerLoading != null) {
                    SurfaceView previewPlayer = (SurfaceView) view.findViewById(R.id.previewPlayer);
                    if (previewPlayer != null) {
                        ConstraintLayout previewPlayerContainer = (ConstraintLayout) view.findViewById(R.id.previewPlayerContainer);
                        if (previewPlayerContainer != null) {
                            TextView previewPlayerHint = (TextView) view.findViewById(R.id.previewPlayerHint);
                            if (previewPlayerHint != null) {
                                ImageView previewPlayerHolder = (ImageView) view.findViewById(R.id.previewPlayerHolder);
                                if (previewPlayerHolder != null) {
                                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                                    if (recyclerView != null) {
                                        TextView tip = (TextView) view.findViewById(R.id.tip);
                                        if (tip != null) {
                                            return new PlayerBinding(view, playerLoadAgain, previewPlayerHint, playerLoading, previewPlayer, previewPlayerContainer, nextText, previewPlayerHolder, recyclerView, tip);
                                        } else {
                                            missingId = "tip";
                                        }
                                    } else {
                                        missingId = "recyclerView";
                                    }
                                } else {
                                    missingId = "previewPlayerHolder";
                                }
                            } else {
                                missingId = "previewPlayerHint";
                            }
                        } else {
                            missingId = "previewPlayerContainer";
                        }
                    } else {
                        missingId = "previewPlayer";
                    }
                } else {
                    missingId = "playerLoading";
                }
            } else {
                missingId = "playerLoadAgain";
            }
        } else {
            missingId = "nextText";
        }
        // Reached only when some lookup returned null, for example "Missing required view with ID:
        // tip" when every other child exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public BindingFactory(MediaPickerSelectIntellectBottomView view) {
        // Arity 0 matches Function0, the interface invoke() implements.
        super(0);
        this.owner = view;
    }
}

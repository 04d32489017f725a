/*
 * Handles a click on one tag of a SearchTagAdapter. It records the position as selected and
 * restyles the previously highlighted tag as unselected. It then makes this item the highlighted
 * one, styles it, and tells the adapter's tag listener which position and tag were chosen. The
 * adapter's first view field holds the highlighted item view between clicks.
 */
package app.mediapicker.select;

import android.view.View;

import com.iqiyi.jiandan.R;

import app.helpers.Helpers;
import app.editor.menu.BindingViewHolder;
import app.ui.binding.TitleOnlyBinding;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabSelectHandler extends Lambda implements Function1 {
    public final SearchTagAdapter owner;
    public final int position;
    public final BindingViewHolder<TitleOnlyBinding> binding;
    public final View view;

    public TabSelectHandler(SearchTagAdapter owner, int position, BindingViewHolder<TitleOnlyBinding> binding, View view) {
        super(1);
        this.owner = owner;
        this.position = position;
        this.binding = binding;
        this.view = view;
    }

    public Object invoke(Object arg) {
        View it = (View) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        owner.setSelectedPosition(this.position);
        View previousView = owner.getFirstView();
        // On the first click nothing is highlighted yet, so only the new tag is styled; the old
        // title is found by this binding's title id.
        if (previousView != null) {
            Helpers.setTextColorFromRes(previousView, R.color.white_40, previousView.findViewById(binding.binding.titleText.getId()));
            previousView.findViewById(binding.binding.titleText.getId()).setBackgroundColor(ContextCompat.getColor(previousView.getContext(), R.color.transparent));
        }

        owner.setFirstView(binding.itemView);
        Helpers.setTextColorFromRes(view, R.color.color_main, binding.binding.titleText);
        binding.binding.titleText.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color_main_0f));
        SearchTagAdapter.TagSelectListener listener = owner.getListener();
        if (listener != null) {
            // The tag is looked up by position in the adapter's current tag list, so the position
            // must still be in range.
            listener.onTagSelected(this.position, owner.getTags().get(this.position));
        }

        return Unit.INSTANCE;
    }
}

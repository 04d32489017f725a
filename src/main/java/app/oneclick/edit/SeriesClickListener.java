/*
 * Click handler for one episode item of a SeriesTabAdapter. The adapter's headerView field holds
 * the view last clicked and is shared by all of its items. Clicking that same view again only
 * re-sends the selection to the adapter's listener. Clicking another item updates the colors,
 * reports a non-null entity to the listener, and makes the clicked view the new headerView, tagged
 * with its entity ID.
 */
package app.oneclick.edit;

import android.view.View;

import com.iqiyi.fry.repository.dorvavik.vo.TVSeriesEntity;
import com.iqiyi.jiandan.R;

import app.helpers.Helpers;
import app.ui.binding.VideoSeriesItemBinding;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeriesClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SeriesTabAdapter parent;
    public final int position;
    public final SeriesViewHolder holder;
    public final VideoSeriesItemBinding binding;

    public SeriesClickListener(SeriesTabAdapter adapter, int position, SeriesViewHolder holder, VideoSeriesItemBinding binding) {
        super(1);
        this.parent = adapter;
        this.position = position;
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public Unit invoke(View view) {
        View it = view;
        Intrinsics.checkNotNullParameter(it, "it");
        // Repeat click on the current view: the listener is told again, with the same position,
        // entity and tab, and no color changes.
        if (Intrinsics.areEqual(this.parent.headerView, it)) {
            SeriesTabAdapter adapter = this.parent;
            SeriesTabAdapter.SeriesClickListener listener = adapter.clickListener;
            if (listener != null) {
                listener.onSeriesSelected(this.position, adapter.entities.get(this.position), this.parent.getTab());
            }
        } else {
            // Before the new view takes over, the helper receives the previous view, the text_high
            // color and this holder's title view.
            if (!Intrinsics.areEqual(this.parent.headerView, it) && this.parent.headerView != null) {

                View previousView = this.parent.headerView;
                int color = R.color.text_high;
                VideoSeriesItemBinding holderBinding = this.holder.binding;
                Helpers.setTextColorFromRes(previousView, color, holderBinding.titleView);
            }

            // A null entity at this position is not reported to the listener.
            if (this.parent.entities.get(this.position)!= null) {
                SeriesTabAdapter adapter = this.parent;
                int position = this.position;
                SeriesTabAdapter.SeriesClickListener listener = adapter.clickListener;
                if (listener != null) {
                    listener.onSeriesSelected(position, adapter.entities.get(position), adapter.getTab());
                }
            }

            TVSeriesEntity entity = this.parent.entities.get(this.position);

            // The tag holds the entity ID, or null when the entity is null. This view then becomes
            // the adapter's shared headerView, so later clicks are compared with it.
            it.setTag(entity == null ? null : entity.id);
            this.parent.headerView = it;
            ((VideoSeriesItemBinding) this.holder.binding).titleView.setTextColor(ContextCompat.getColor(this.binding.rootView.getContext(), R.color.color_main));

            TVSeriesEntity tvSeriesEntity = this.parent.entities.get(this.position);
            if (Intrinsics.areEqual(tvSeriesEntity != null ? Long.valueOf(tvSeriesEntity.id) : null, it.getTag())) {
                ((VideoSeriesItemBinding) this.holder.binding).titleView.setTextColor(ContextCompat.getColor(this.binding.rootView.getContext(), R.color.color_main));
            } else {
                ((VideoSeriesItemBinding) this.holder.binding).titleView.setTextColor(ContextCompat.getColor(this.binding.rootView.getContext(), R.color.text_high));
            }
        }
        return Unit.INSTANCE;
    }
}

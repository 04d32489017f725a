package solicit.adapter;

import android.view.View;

import com.iqiyi.fry.ui.BaseRVFeedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a tap. The holder's own item click listener always runs first. The feed fragment, if
 * attached, then plays the tapped item as the user's choice.
 */
public final class ExposureReporter extends Lambda implements Function1 {
    public ExposureReporter(SolicitViewHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        holder.onTap();
        BaseRVFeedFragment feedFragment = holder.feedFragment;
        if (feedFragment != null) {
            View view = holder.itemView;
            // The argument this handler receives is never used.
            feedFragment.playFeedItem(view, holder.getAdapterPosition(), false, true);
        }
        return Unit.INSTANCE;
    }

    public final SolicitViewHolder holder;
}

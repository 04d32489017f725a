/*
 * Click handler for a local-material row that hands the click to the adapter's item listener.
 */
package app.oneclick.edit;

import android.view.View;

import app.editor.menu.OnItemClickListener;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Click on a local-material holder. It always reports VideoClipAdapter.EMPTY_CLIP rather
 * than a bound clip, together with the clicked view.
 */
public final class ItemClickListener extends Lambda implements Function1 {
    public final ClipListAdapter owner;
    public final ClipListAdapter.LocalMaterialHolder holder;

    /**
     * The listener is read from the adapter on each click, and a null listener skips the call. The
     * row position comes from getAdapterPosition at click time and can be RecyclerView.NO_POSITION
     * if the holder is no longer bound.
     */
    @Override
    public Object invoke(final Object o) {
        final View view = (View)o;
        Intrinsics.checkNotNullParameter((Object)view, "it");
        final OnItemClickListener<VideoClipVO> notifier = this.owner.notifier;
        if (notifier != null) {
            notifier.onItemClick(VideoClipAdapter.EMPTY_CLIP, view, this.holder.getAdapterPosition());
        }
        return Unit.INSTANCE;
    }

    public ItemClickListener(final ClipListAdapter owner, final ClipListAdapter.LocalMaterialHolder holder) {
        super(1);
        this.owner = owner;
        this.holder = holder;
    }
}

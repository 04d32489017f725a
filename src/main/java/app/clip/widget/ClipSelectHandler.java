/*
 * Click handler for one clip cell of ClipListAdapter2. It reads the tapped clip by its adapter
 * position and routes it to one of three adapter callbacks: onClipDelete, onClipEdit or
 * onClipSelected. For the last two, it first moves selectedPosition2 and redraws the affected
 * rows.
 */
package app.clip.widget;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ClipSelectHandler extends Lambda implements Function1 {
    public final ClipViewHolder viewHolder;
    public final ClipListAdapter2 timeline;

    @Override
    public Object invoke(Object item) {
        this.invoke((VideoClipVO)item);
        return Unit.INSTANCE;
    }

    public final void invoke(VideoClipVO it) {
        int pos = viewHolder.getAdapterPosition();
        ClipListAdapter2 adapter = timeline;
        // The old selection is captured before it is overwritten, so both the old row and the new
        // row can be redrawn.
        int previous = adapter.selectedPosition2;
        VideoClipVO clip = adapter.getItem(viewHolder.getAdapterPosition());
        // Blank clips (no material yet, isVideo as in ClipItemView.hasClip) only fire their
        // callback; the selection stays where it was.
        if (clip.isVideo()) {
            Function2 unselectableClick = this.timeline.onClipDelete;
            if (unselectableClick != null) {
                unselectableClick.invoke(clip, pos);
            }
        } else {
            ClipListAdapter2 selectAdapter = timeline;
            selectAdapter.selectedPosition2 = pos;
            // Both rows get a partial rebind with SELECTION_PAYLOAD; tapping the row that is
            // already selected notifies that same row twice.
            selectAdapter.notifyItemChanged(previous, ClipListAdapter2.SELECTION_PAYLOAD);
            ClipListAdapter2 refreshAdapter = timeline;
            int current = refreshAdapter.selectedPosition2;
            refreshAdapter.notifyItemChanged(current, ClipListAdapter2.SELECTION_PAYLOAD);

            // isSelected is read right after notifyItemChanged, which defers rebinding to a later
            // layout pass, so the value still reflects the cell as it was before this tap.
            if (((ClipItemView)viewHolder.itemView).isSelected()) {
                Function2 selectedClick = this.timeline.onClipEdit;
                if (selectedClick != null) {
                    selectedClick.invoke(clip, pos);
                }
            } else {
                Function2 clipSelect = this.timeline.onClipSelected;
                if (clipSelect != null) {
                    clipSelect.invoke(clip, pos);
                }
            }
        }

    }

    public ClipSelectHandler(ClipViewHolder viewHolder, ClipListAdapter2 timeline) {
        super(1);
        this.viewHolder = viewHolder;
        this.timeline = timeline;
    }
}

/*
 * Click handler for a standby-material row that reports the clip bound to the row's view to the
 * adapter's item listener.
 */
package app.oneclick.edit;

import android.view.View;

import app.editor.menu.OnItemClickListener;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ClipItemClickListener extends Lambda implements Function1 {
    public final ClipListAdapter.StandbyMaterialHolder holder;
    public final ClipListAdapter owner;

    /**
     * Reads the clip stored under the bind_item tag, and any other tag type counts as null. The
     * listener is called only when isBlankTitle returns false for that clip, and checkNotNull then
     * throws if the clip is null. The position is read at click time through getAdapterPosition.
     */
    @Override
    public Object invoke(final Object o) {
        final View view = (View)o;
        Intrinsics.checkNotNullParameter((Object)view, "it");
        final Object tag = this.holder.itemView.getTag(com.iqiyi.zenvaro.R.id.bind_item);
        VideoClipVO videoClipVO;
        if (tag instanceof VideoClipVO) {
            videoClipVO = (VideoClipVO)tag;
        }
        else {
            videoClipVO = null;
        }
        if (!this.owner.isBlankTitle(videoClipVO)) {
            final OnItemClickListener<VideoClipVO> notifier = this.owner.notifier;
            if (notifier != null) {
                Intrinsics.checkNotNull((Object)videoClipVO);
                notifier.onItemClick(videoClipVO, view, this.holder.getAdapterPosition());
            }
        }
        return Unit.INSTANCE;
    }

    public ClipItemClickListener(final ClipListAdapter.StandbyMaterialHolder holder, final ClipListAdapter owner) {
        super(1);
        this.holder = holder;
        this.owner = owner;
    }
}

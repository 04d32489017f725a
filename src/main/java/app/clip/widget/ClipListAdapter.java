/*
 * Adds single-selection tracking to a list adapter of VideoClipVO items; both methods store the
 * position and then ask every row to rebind.
 */
package app.clip.widget;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import app.editor.menu.BaseListAdapter;

public abstract class ClipListAdapter extends BaseListAdapter<VideoClipVO, ClipViewHolder> {
    // 当前选中位置，-1 表示未选中
    public int selectedPosition = -1;

    /**
     * 选中指定位置并刷新所有条目
     */
    public void select(int index) {
        this.selectedPosition = index;
        // The whole range is rebound, so both the old and the new selected rows redraw.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * 停止选中
     */
    public void clearSelection() {
        this.selectedPosition = -1;
        notifyItemRangeChanged(0, getItemCount());
    }
}

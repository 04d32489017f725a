/*
 * Scroll listener for the stampede panel's track: the start and end of a scroll go straight to the
 * panel's EditorCallback, and a drag by the user becomes a seek. The scrolled fraction of the
 * track width is scaled by the panel's totalDuration, shifted by the item's timelineStart, then
 * truncated to an int.
 */
package app.edit.panel;

import android.annotation.SuppressLint;
import android.util.Log;

import com.iqiyi.fry.edit.common.JDScrollerView;

public final class StampedeScrollListener implements JDScrollerView.OnScrollListener {
    public final MusicStampedeEditorPanel panel;

    public StampedeScrollListener(MusicStampedeEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStart(JDScrollerView scrollerView) {
        MusicStampedeEditorPanel.EditorCallback callback = this.panel.getEditorCallback();
        if (callback != null) {
            callback.onScrollStart();
        }
    }

    @Override
    public void onScrollEnd(JDScrollerView scrollerView) {
        MusicStampedeEditorPanel.EditorCallback callback = this.panel.getEditorCallback();
        if (callback != null) {
            callback.onScrollEnd();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onScrolled(JDScrollerView scrollerView, int dl, int dt, int odl, int odt, boolean draggedByUser) {
        // Scrolls not dragged by the user send no seek.
        if (draggedByUser) {
            // fraction of the track scrolled past
            float fraction = 1F * scrollerView.getScrollX() / MusicStampedeEditorPanel.trackWidthOf(panel);
            Log.d("MusicStampedeEditorPanel",
                "onScrollChanged: " + scrollerView.getScrollX() + ' ' + MusicStampedeEditorPanel.trackWidthOf(panel) + ' ' + fraction);
            float offset = panel.getMusicItem() != null ? (float) panel.getMusicItem().timelineStart : 0;
            // Example: scrollX 460 on a 920-wide track gives 0.5; with timelineStart 1000 and
            // totalDuration 30000 the seek is 16000; without an item the offset is 0.
            float time = offset + fraction * panel.totalDuration;
            MusicStampedeEditorPanel.EditorCallback callback = this.panel.getEditorCallback();
            if (callback != null) {
                callback.onSeek((int) time);
            }
        }
    }
}

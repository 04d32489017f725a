package app.feed.action;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The hash tag page's tag row: a drag or fling cancels the pending hide; once it rests while the
 * feed plays, the row hides again after the default delay.
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final HashTagFragment fragment;

    public ScrollStateListener(HashTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            fragment.handler.removeCallbacksAndMessages(null);
        } else {
            HashTagFragment.scheduleHide$default(fragment, 0L, 1);
        }
    }
}

package app.clip.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reposts itself until item animations stop and no pending item is undone. It stops silently when
 * recyclerView is null or detached, the holder is removed or has no adapter position.
 */
public class AnimationWaitRunnable implements Runnable {
	public final FrameAdapter frameAdapter;
	public final FrameAdapter.FrameHolder holder;
	public final int position;

	@Override
	public void run() {
		RecyclerView v = this.frameAdapter.recyclerView;
		if (v != null && v.isAttachedToWindow()) {
			FrameAdapter.FrameHolder holder = this.holder;
			if (!holder.removed && holder.viewHolder.getBindingAdapterPosition() != -1) {
				RecyclerView.ItemAnimator animator = this.frameAdapter.recyclerView.getItemAnimator();
				if (animator == null || !animator.isRunning()) {
					FrameAdapter adapter = this.frameAdapter;
					int size = adapter.pendingItems.size();
					boolean hasPending = false;
					for (int i = 0; i < size; i++) {
						if (!adapter.pendingItems.get(i).done) {
							hasPending = true;
							break;
						}
					}
					if (!hasPending) {
						// 所有动画都已结束，交给回调处理
						FrameAdapter.Callback callback = this.frameAdapter.callback;
						// A null callback makes throw null raise NullPointerException. Otherwise
						// the loop ends here without reposting.
						if ((FrameItemCallback) callback == null) {
							throw null;
						}
						return;
					}
				}
				// Each repost runs on a later message loop pass and repeats every check.
				this.frameAdapter.recyclerView.post(this);
			}
		}

	}

	public AnimationWaitRunnable( FrameAdapter frameAdapter, FrameAdapter.FrameHolder holder, int position) {
		this.frameAdapter = frameAdapter;
		this.holder = holder;
		this.position = position;
	}
}

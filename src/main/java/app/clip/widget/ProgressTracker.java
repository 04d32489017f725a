/*
 * Works on the player view's shared state, reading currentIndex, videoClips, totalDuration and
 * getClipOffset on each frame. run first checks whether the current clip has reached its end and
 * then advances or finishes. It then recomputes the bar from the durations of the clips before the
 * current one.
 */
package app.clip.widget;

import com.iqiyi.fry.quick.widget.ObraVexVideoView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.Iterator;

import androidx.core.view.ViewCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Polls the player while it plays: it switches to the next clip at each clip's end and updates the
 * overall progress bar. Every run ends by posting itself for the next animation frame, whether or not the player is
 * playing.
 */
public final class ProgressTracker implements Runnable {

	public final ObraVexVideoView videoView;

	public ProgressTracker(ObraVexVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void run() {
		int duration = 0;
		if (this.videoView.viewBinding.videoView.isPlaying()) {
			int currentOffset = this.videoView.viewBinding.videoView
					.getCurrentPosition();
			ObraVexVideoView viewBinding1 = this.videoView;
			// With the index out of range the end stays 0, so the end-of-clip check below is met.
			if (viewBinding1.currentIndex >= 0 && viewBinding1.currentIndex < viewBinding1.videoClips.size()) {
				Object clipItem = viewBinding1.videoClips.get(viewBinding1.currentIndex);
				Intrinsics.checkNotNullExpressionValue(clipItem, "mVideoClips[index]");
				VideoClipVO currentClip = (VideoClipVO) clipItem;
				// A clip's end on the player timeline is its startTime plus its startOffset plus
				// its duration.
				duration = currentClip.startTime + currentClip.startOffset + currentClip.duration;
			}

			if (currentOffset >= duration) {
				ObraVexVideoView viewBinding2 = this.videoView;
				if (viewBinding2.currentIndex == viewBinding2.videoClips.size()
						- 1) {
					// On the last clip showCompletion is called and playback pauses; the index
					// does not move.
					this.videoView.showCompletion();
					this.videoView.viewBinding.videoView.pause();
				} else {
					viewBinding2 = this.videoView;
					viewBinding2.currentIndex++;
					VideoClipVO nextClip = viewBinding2.videoClips
							.get(viewBinding2.currentIndex);
					viewBinding2.viewBinding.videoView.setVideoPath(nextClip.localPath);
					// The next clip starts at its own offset from getClipOffset, not at zero.
					viewBinding2.viewBinding.videoView.seekTo(viewBinding2.getClipOffset(viewBinding2.currentIndex));
					viewBinding2.viewBinding.videoView.start();
				}
			}

			viewBinding1 = this.videoView;
			currentOffset = 0;
			int position = 0;
			// Sums the durations of the clips before currentIndex; throwIndexOverflow guards
			// against the counter wrapping past Integer.MAX_VALUE.
			Iterator<VideoClipVO> clipIterator = viewBinding1.videoClips.iterator();

			while (clipIterator.hasNext()) {
				Object item = clipIterator.next();
				int index = position++;
				if (index < 0) {
					CollectionsKt.throwIndexOverflow();
				}

				VideoClipVO clip = (VideoClipVO) item;
				if (index < viewBinding1.currentIndex) {
					currentOffset += clip.duration;
				}
			}

			// Example: durations 4000 and 6000, currentIndex 1, clip offset 1000 and position 3000
			// give 4000 + 2000 = 6000, which is progress 60 of a 10000 total. While the position
			// is at or before the offset, the bar is left as it is.
			if (this.videoView.viewBinding.videoView.getCurrentPosition()
					> this.videoView.getClipOffset(this.videoView.currentIndex)) {
				currentOffset += this.videoView.viewBinding
						.videoView
						.getCurrentPosition()
						- this.videoView.getClipOffset(this.videoView.currentIndex);
				int progress = (int) (currentOffset * 1.0F
						/ this.videoView.totalDuration * 100);
				this.videoView.viewBinding.progressBar
						.setProgress(progress);
			}
		}

		ViewCompat.postOnAnimation(this.videoView, this);
	}
}

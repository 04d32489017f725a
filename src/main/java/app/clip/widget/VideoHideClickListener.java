package app.clip.widget;

import android.view.View;

import com.iqiyi.fry.quick.widget.ObraVexVideoView;

import z.Unit;
import z.v.b.Function0;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Handles a click by hiding the loading view and then running retryCallback, if one is set.
 */
public final class VideoHideClickListener extends Lambda implements Function1 {

	public final ObraVexVideoView videoView;

	public VideoHideClickListener(ObraVexVideoView videoView) {
		super(1);
		this.videoView = videoView;
	}

	@Override
	public Object invoke(Object clicked) {
		Intrinsics.checkNotNullParameter((View) clicked, "it");
		// 8 is View.GONE.
		this.videoView.viewBinding.loadingView.setVisibility(8);
		Function0<Unit> retryCallback = this.videoView.retryCallback;
		if (retryCallback != null) {
			retryCallback.invoke();
		}

		return Unit.INSTANCE;
	}
}

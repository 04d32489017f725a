/*
 * Click handler that hides the player view's loadingView (8 is View.GONE) and then runs its
 * retryCallback if one is set. Both fields are read when the tap happens, so a callback assigned
 * after the listener was created is still used.
 */
package app.clip.widget;

import android.view.View;

import com.iqiyi.fry.quick.widget.ObraVexVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoHideClickListener extends Lambda implements Function1 {

	public final ObraVexVideoView videoView;

	public VideoHideClickListener(ObraVexVideoView videoView) {
		super(1);
		this.videoView = videoView;
	}

	@Override
	public Object invoke(Object clicked) {
		Intrinsics.checkNotNullParameter((View) clicked, "it");
		this.videoView.viewBinding.loadingView.setVisibility(8);
		Function0<Unit> retryCallback = this.videoView.retryCallback;
		if (retryCallback != null) {
			retryCallback.invoke();
		}

		return Unit.INSTANCE;
	}
}

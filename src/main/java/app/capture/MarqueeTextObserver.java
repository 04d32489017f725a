/*
 * Shows the selected music title. Each new text hides the countdown view, shows the music layer,
 * sets the marquee text and then starts the marquee. The text is passed on without checks, and
 * each binding read throws if mViewBinding is unset.
 */
package app.capture;

import com.iqiyi.jiandan.databinding.VideoCaptureFragmentLayoutBinding;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class MarqueeTextObserver<T> implements Observer<T> {
    public final VideoCaptureFragment fragment;

    public MarqueeTextObserver(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        String text = (String) t;
        VideoCaptureFragmentLayoutBinding binding = this.fragment.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // Visibility 8 and 0 are View.GONE and View.VISIBLE, so the countdown view gives up its
        // space while the music layer is shown.
        binding.countDownView.setVisibility(8);
        VideoCaptureFragmentLayoutBinding binding2 = this.fragment.mViewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding2.svMusicLayer.setVisibility(0);
        VideoCaptureFragmentLayoutBinding binding3 = this.fragment.mViewBinding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding3.svMusicText.setMarqueeText(text);
        VideoCaptureFragmentLayoutBinding binding4 = this.fragment.mViewBinding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding4.svMusicText.startMarquee();
    }
}

/*
 * Preload listener that, when preloading ends, moves to the UI thread and starts playback.
 * startPreview adds up the durations of the videos before the selected segment and sets the
 * timeline region from 0 to that sum. It then attaches a MuseTemplateController to the root view
 * and applies its text segments, starts the player at 0, dismisses the progress dialog if it is
 * showing, and refreshes the thumbnails.
 */
package app.intellect.template;

import com.iqiyi.fry.template.TemplatePreviewActivity;
import com.iqiyi.muses.core.callback.IMusesPreloadCallback;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import app.ui.binding.VideoPageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TemplatePreloadCallback implements IMusesPreloadCallback {
  public final TemplatePreviewActivity activity;

  public TemplatePreloadCallback(TemplatePreviewActivity templatePreviewActivity) {
	this.activity = templatePreviewActivity;
  }

  // runs on the UI thread once preloading has ended
  public static final void startPreview(TemplatePreviewActivity activity) {
	Intrinsics.checkNotNullParameter(activity, "this$0");
	int whichSegment = TemplatePreviewActivity.viewModelOf(activity).selectedIndex;
	int minDuration = 0;
	// Adds up the first selectedIndex video durations. For example, selectedIndex 2 with durations
	// 3000 and 2000 gives 5000, and a value of 0 or less leaves the sum at 0. The track list needs
	// at least selectedIndex entries.
	if (whichSegment > 0) {
	  int i = 0;
	  do {
		int n = i + 1;
		VideoTemplatePlayer templateController = activity.templateController;
		if (templateController == null) {
		  Intrinsics.throwUninitializedPropertyAccessException("templateController");
		  throw null;
		}
		minDuration += ((MuseTemplateBean.Video) templateController.getVideoByTrack().get(i)).duration;
		if (n >= whichSegment) {
		  break;
		}
		i = n;
	  } while (true);
	}

	VideoTemplatePlayer templateController = activity.templateController;
	if (templateController == null) {
	  Intrinsics.throwUninitializedPropertyAccessException("templateController");
	  throw null;
	}
	templateController.setTimelineRegion(0, minDuration);
	VideoTemplatePlayer templateController2 = activity.templateController;
	if (templateController2 == null) {
	  Intrinsics.throwUninitializedPropertyAccessException("templateController");
	  throw null;
	}
	// Only a MuseTemplateController is attached to a container and given text segments; other
	// players go straight to start.
	if (templateController2 instanceof MuseTemplateController) {
	  VideoPageBinding binding = activity.mBinding;
	  if (binding == null) {
		Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		throw null;
	  } else {
		templateController2.attachToContainer(binding.rootView);
		VideoTemplatePlayer templateController3 = activity.templateController;
		if (templateController3 == null) {
		  Intrinsics.throwUninitializedPropertyAccessException("templateController");
		  throw null;
		}
		((MuseTemplateController) templateController3).applyTextSegments();
	  }
	}

	VideoTemplatePlayer templateController4 = activity.templateController;
	if (templateController4 == null) {
	  Intrinsics.throwUninitializedPropertyAccessException("templateController");
	  throw null;
	}
	templateController4.start(0, false, false);
	if (activity.getProgressDialog().isDialogShowing()) {
	  activity.getProgressDialog().dismissAllowingStateLoss();
	}

	TemplatePreviewActivity.updateThumbnails(activity);
  }

  @Override
  public void onAiProgress(int i) {
  }

  @Override
  public void onPreloadEnd(boolean z) {
	TemplatePreviewActivity activity = this.activity;
	// The callback may arrive on any thread, so runOnUiThread runs startPreview on the UI thread,
	// at once if it is already there.
	activity.runOnUiThread(() -> startPreview(activity));
  }
}

/*
 * Lifecycle adapter that calls the video view's onPause on ON_PAUSE and onResume on ON_RESUME,
 * ignoring other events and every onAny pass. When a MethodCallsLogger is supplied, each call runs
 * only if approveCall allows it; without a logger the call always runs.
 */
package com.iqiyi.fry.quick.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ObraVexVideoView_LifecycleAdapter implements GeneratedAdapter {

  public final ObraVexVideoView videoView;

  public ObraVexVideoView_LifecycleAdapter(ObraVexVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        videoView.onPause();
      }
    } else if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        videoView.onResume();
      }
    }
  }
}

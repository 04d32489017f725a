/*
 * Hosts the video surface for template editing and lets callers size and offset it. bind inflates
 * the player layout into this view, keeps the editor controller, and attaches a surface callback
 * and a touch listener to the SurfaceView. The sizing and offset methods then edit that surface's
 * layout parameters, and the stored offsets are reported back through the translation getters.
 */
package com.iqiyi.fry.template.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.iqiyi.jiandan.R;

import app.editor.bridge.BaseMuseEditor;
import app.template.view.NoOpTouchListener;
import app.template.view.PlayerSurfaceCallback;
import log.core.DebugLog2;

public class TemplateEditScalablePlayer extends RelativeLayout {

  public BaseMuseEditor playerController;
  public boolean enabled;

  public SurfaceView surfaceView;
  public float scrollX = 0;
  public float scrollY = 0;

  public TemplateEditScalablePlayer(Context context) {
    super(context);
  }

  public TemplateEditScalablePlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TemplateEditScalablePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void bind(
      Context context,
      BaseMuseEditor playerController) {
    // The layout is attached to this view here, so bind must run before setScollX or setScollY,
    // which use surfaceView directly.
    LayoutInflater.from(context).inflate(R.layout.ve_video_player_view, this, true);
    this.playerController = playerController;

    surfaceView = (SurfaceView) findViewById(R.id.video_surface_view);
    surfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this));
    surfaceView.setOnTouchListener(
        new NoOpTouchListener(this));
  }

  public void setPlayerLayoutParams(int width, int height) {
    DebugLog2.debug("NLEScalablePlayer",
        "setPlayerLayoutParams:width=" + width + ";height" + height);
    if (surfaceView != null) {
      // The cast relies on the surface's parent in the inflated layout being a FrameLayout, so
      // that its layout params are FrameLayout.LayoutParams.
      FrameLayout.LayoutParams params =
          (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
      if (params != null) {
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(params);
      }
    }
  }

  public void setScollX(float scollX) {
    this.scrollX = scollX;
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
    // The offset becomes the left margin, truncated toward zero (12.7 gives 12), and centre
    // gravity is set again alongside it.
    params.leftMargin = (int)scollX;
    params.gravity = Gravity.CENTER;
    surfaceView.setLayoutParams(params);
  }

  public void setScollY(float scollY) {
    this.scrollY = scollY;
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
    params.topMargin = (int)scollY;
    params.gravity = Gravity.CENTER;
    surfaceView.setLayoutParams(params);
  }

  @Override
  public float getTranslationX() {
    return scrollX;
  }

  @Override
  public float getTranslationY() {
    return scrollY;
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }
}

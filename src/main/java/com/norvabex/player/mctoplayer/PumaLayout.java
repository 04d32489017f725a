/*
 * Wraps a full-size GL surface view in an inner FrameLayout: the constructor creates frameLayout_
 * and, through Initialize, builds, initialises and adds dm_view_ to it, and Unitialize reverses
 * those steps.
 */
package com.norvabex.player.mctoplayer;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvabex.player.nativemediaplayer.MctoChoreographerSurfaceView;
import com.norvabex.player.nativemediaplayer.MctoPlayerGLSurfaceView;

public class PumaLayout
	extends FrameLayout
{

    /**
     * Inner container that holds dm_view_; the surface view is added here, not to PumaLayout
     * itself.
     */
    public FrameLayout frameLayout_;
	
	public Context ctx_;
	
	public SurfaceHolder video_view_;
	
	/**
	 * Surface view created in Initialize; null after Unitialize.
	 */
	public SurfaceView dm_view_;
	
	public PumaLayout(Context ctx)
	{
		super(ctx);
        frameLayout_ = new FrameLayout(ctx);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout_.setLayoutParams(params);
		ctx_ = ctx;
		video_view_ = null;
		dm_view_ = null;
		// Runs last because Initialize reads ctx_ and adds to frameLayout_, both assigned above.
		Initialize();
	}
	
	private void Initialize()
	{
        dm_view_ = new MctoPlayerGLSurfaceView(ctx_);
        if (dm_view_ instanceof MctoChoreographerSurfaceView) {
            ((MctoChoreographerSurfaceView)dm_view_).Inititalize();
        } else if (dm_view_ instanceof MctoPlayerGLSurfaceView) {
            ((MctoPlayerGLSurfaceView)dm_view_).Inititalize();
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dm_view_.setLayoutParams(params);
        frameLayout_.addView(dm_view_);
	}

	/**
	 * Lets the surface view run its own Unitialize before it is removed from frameLayout_, then
	 * drops this layout's references to it and to video_view_.
	 */
	public void Unitialize() {
        if (dm_view_ instanceof MctoChoreographerSurfaceView) {
            ((MctoChoreographerSurfaceView)dm_view_).Unitialize();
        }
        else if (dm_view_ instanceof MctoPlayerGLSurfaceView) {
            ((MctoPlayerGLSurfaceView)dm_view_).Unitialize();
        }

        frameLayout_.removeView(dm_view_);
		
		dm_view_ = null;
		
		video_view_ = null;
		
	}
	
}

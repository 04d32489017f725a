/*
 * Builds the full-size empty-state view for a container on demand. emptyView stays null until
 * createView runs, and then holds an EmptyView that starts hidden and white. defaultListener is an
 * empty Marker implementation.
 */
package app.emptyview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.velreren.basecore.widget.EmptyView;

import app.display.DensityUtils;
import app.webcontainer.popup.ContainerHolder;

/**
 * Holds the empty view shown by the web container.
 */
public class EmptyPageLayout implements ContainerHolder {
    public View emptyView = null;
    public ContainerHolder.Marker listener = null;
    
    public ContainerHolder.Marker defaultListener = new ContainerHolder.Marker() {
        
    };
    
    
    public void createView(Context context) {
        emptyView = new EmptyView(context);
        emptyView.setBackgroundColor(Color.rgb(255, 255, 255));
        emptyView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The 140 dp top padding is converted to pixels without a Context. The RelativeLayout cast
        // below requires EmptyView to extend RelativeLayout, or createView throws
        // ClassCastException.
        emptyView.setPadding(0, DensityUtils.dip2pxWithoutContext(140.0F), 0, 0);
        emptyView.setLayoutParams(params);
        ((RelativeLayout) emptyView).setGravity(Gravity.CENTER_HORIZONTAL);
        ((EmptyView) emptyView).setDefaultImageView();
    }
}

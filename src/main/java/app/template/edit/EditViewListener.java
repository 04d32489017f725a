/*
 * Turns gesture-controller scale and translate callbacks into Bundles keyed "scale" or
 * "scrollX"/"scrollY". Each Bundle goes to editView.scrollOrScalePlayer on the UI thread.
 */
package app.template.edit;

import android.os.Bundle;

import app.signature.gesture.TouchGestureController;

import log.core.DebugLog2;

public class EditViewListener implements TouchGestureController.TransformListener {
    public final TemplateEditView editView;

    public EditViewListener(TemplateEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onScale(float scale) {
        DebugLog2.debug("TemplateEditView", "scrollOrScale -> onScale:" + scale);
        Bundle bundle = new Bundle();
        bundle.putFloat("scale", scale);
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise.
        editView.activity.runOnUiThread(()->editView.scrollOrScalePlayer(bundle));
    }

    @Override
    public void onTranslate(float scrollX, float scrollY) {
        DebugLog2.debug("TemplateEditView", "scrollOrScale -> onScoll: scollX=" + scrollX + "; scollY=" + scrollY);
        Bundle bundle = new Bundle();
        bundle.putFloat("scrollX", scrollX);
        bundle.putFloat("scrollY", scrollY);
        editView.activity.runOnUiThread(()->editView.scrollOrScalePlayer(bundle));
    }
}

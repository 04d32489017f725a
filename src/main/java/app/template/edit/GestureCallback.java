/*
 * Forwards pinch and drag gestures from the touch gesture controller to the edit view. Each event
 * is packed into a fresh Bundle, under "scale" or under "scrollX" and "scrollY", and passed to
 * TemplateEditView2.updateEffect.
 */
package app.template.edit;

import android.os.Bundle;

import app.signature.gesture.TouchGestureController;
import log.core.DebugLog2;

public class GestureCallback implements TouchGestureController.TransformListener {
    public final TemplateEditView2 view;

    public GestureCallback(TemplateEditView2 view) {
        this.view = view;
    }

    @Override
    public void onScale(float factor) {
        DebugLog2.debugArgs("TemplateEditView", "scrollOrScale -> onScale:" + factor);
        Bundle args = new Bundle();
        args.putFloat("scale", factor);
        TemplateEditView2.updateEffect(view, args);
    }

    @Override
    public void onTranslate(float scollX, float scollY) {
        DebugLog2.debugArgs("TemplateEditView", "scrollOrScale -> onScoll: scollX=" + scollX + "; scollY=" + scollY);
        Bundle args2 = new Bundle();
        // Both axes always go into one Bundle, even when one of them is zero.
        args2.putFloat("scrollX", scollX);
        args2.putFloat("scrollY", scollY);
        TemplateEditView2.updateEffect(view, args2);
    }
}

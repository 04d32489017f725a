/*
 * Applies one gesture update to the edit view's player and clip state, carried in a Bundle with
 * optional "scale", "scrollX" and "scrollY" floats. The scale is clamped between minScale and 5
 * and resizes the player. Each nonzero scroll moves the player's translation, clamped for template
 * type 1, and adds its fraction of the box size to the clip's normalized translation. When
 * anything changed, the clip's scale and left, top, right and bottom edges are rewritten from the
 * player's current translation and copied into the template transform if there is one.
 */
package app.template.edit;

import android.os.Bundle;

import app.helpers.Helpers;
import app.signature.model.EffectTransform;
import log.core.DebugLog2;

public class ScrollScaleTask implements Runnable {
    public final TemplateEditView2 view;
    public final Bundle params;

    public ScrollScaleTask(TemplateEditView2 view, Bundle params) {
        this.view = view;
        this.params = params;
    }

    @Override
    public void run() {
        TemplateEditView2 templateEditView2 = view;
        Bundle uri = params;
        float scale;
        int changed;
        float dx;
        float targetX;
        float centerX;
        float dy;
        float targetY;
        float centerY;
        float right;
        float bottom;
        // A null view fails immediately, before any state is touched.
        if (templateEditView2 == null) {
            throw new NullPointerException();
        }
        // A null Bundle does nothing, not even logging.
        if (uri != null) {
            float[] size = templateEditView2.getImageSize();
            float playerAreaWidth = size[0];
            float playerAreaHeigth = size[1];
            // The crop box is converted into player space with the same initialScale that the
            // layout listener computed.
            float boxWidth = (((float) templateEditView2.cropBoxWidth) * 1.0f) / templateEditView2.initialScale;
            float boxHeight = (((float) templateEditView2.cropBoxHeight) * 1.0f) / templateEditView2.initialScale;
            changed = 0;

            scale = templateEditView2.clipData.scaleRatio;
            if (uri.containsKey("scale")) {
                float scaleRatio1 = uri.getFloat("scale");
                // Out-of-range scales are clamped: 7 becomes 5, and anything at or below minScale
                // becomes minScale.
                if (scaleRatio1 <= templateEditView2.minScale) {
                    scaleRatio1 = templateEditView2.minScale;
                } else if (scaleRatio1 >= 5.0f) {
                    scaleRatio1 = 5.0f;
                }
                // The player is resized only for a real scale change. The clamped value is kept in
                // scale and committed to clipData later, only if something changed.
                if (scale != scaleRatio1) {
                    int scervVideoPlayerWidth = (int) (((float) templateEditView2.playerWidth) * scaleRatio1);
                    int scervVideoPlayerHeigh = (int) (((float) templateEditView2.playerHeight) * scaleRatio1);
                    templateEditView2.player.setPlayerLayoutParams(scervVideoPlayerWidth, scervVideoPlayerHeigh);
                    changed = 1;
                    scale = scaleRatio1;
                }
            }


            if (uri.containsKey("scrollX")) {
                dx = uri.getFloat("scrollX");
                // A zero scroll is ignored, so it neither moves the player nor marks the state as
                // changed.
                if (Math.abs(dx) > 0.0f) {
                    targetX = templateEditView2.player.getTranslationX() + dx;
                    if (templateEditView2.templateType == 1) {
                        // keep the player within the allowed horizontal range
                        centerX = (playerAreaWidth - boxWidth) / 2.0f;
                        if (centerX < 0.0f) {
                            centerX = 0.0f;
                        }
                        if (targetX > centerX) {
                            targetX = centerX;
                            dx = targetX - templateEditView2.player.getTranslationX();
                        } else if (targetX < (-centerX)) {
                            targetX = -centerX;
                            dx = targetX - templateEditView2.player.getTranslationX();
                        }
                    }
                    templateEditView2.player.setScollX(targetX);

                    // The translation accumulates box-relative steps. A dx of 30 with a 600px box
                    // adds 0.05.
                    templateEditView2.clipData.translationX += dx / boxWidth;
                    changed = 1;
                }
            }


            if (uri.containsKey("scrollY")) {
                dy = uri.getFloat("scrollY");
                if (Math.abs(dy) > 0.0f) {
                    targetY = templateEditView2.player.getTranslationY() + dy;
                    if (templateEditView2.templateType == 1) {
                        // keep the player within the allowed vertical range
                        centerY = (playerAreaHeigth - boxHeight) / 2.0f;
                        if (centerY < 0.0f) {
                            centerY = 0.0f;
                        }
                        if (targetY > centerY) {
                            targetY = centerY;
                            dy = targetY - templateEditView2.player.getTranslationY();
                        } else if (targetY < (-centerY)) {
                            targetY = -centerY;
                            dy = targetY - templateEditView2.player.getTranslationY();
                        }
                    }
                    templateEditView2.player.setScollY(targetY);

                    templateEditView2.clipData.translationY += dy / boxHeight;
                    changed = 1;
                }
            }


            // Edges are derived from the player's actual translation rather than from the
            // requested deltas.
            if (changed != 0) {
                templateEditView2.clipData.scaleRatio = scale;

                float translationX = templateEditView2.player.getTranslationX();
                float translationY = templateEditView2.player.getTranslationY();

                float x2 = playerAreaWidth / 2.0f;
                float y2 = playerAreaHeigth / 2.0f;

                float cx1 = boxWidth / 2.0f;
                float cy1 = boxHeight / 2.0f;

                // centerX and dy are reused here to hold the left and top edges. With a 900px
                // area, a 600px box and a translation of 150, left is (450 - 300 - 150) / 900 = 0.
                centerX = ((x2 - cx1) - translationX) * 1.0f / playerAreaWidth;
                dy = ((y2 - cy1) - translationY) * 1.0f / playerAreaHeigth;
                right = Helpers.sumDiffScaleDivide(x2, cx1, translationX, 1.0f, playerAreaWidth);
                bottom = Helpers.sumDiffScaleDivide(y2, cy1, translationY, 1.0f, playerAreaHeigth);

                templateEditView2.clipData.left = centerX;
                templateEditView2.clipData.top = dy;
                templateEditView2.clipData.right = right;
                templateEditView2.clipData.bottom = bottom;

                // Without template properties, only clipData is updated.
                if (templateEditView2.templateProperties != null) {
                    EffectTransform templateTransform = templateEditView2.templateProperties;
                    templateTransform.checkPlayerBounds(scale, templateEditView2.clipData.videoWidth, templateEditView2.clipData.videoHeight, templateEditView2.sourceWidth, templateEditView2.sourceHeight);
                    templateTransform.setTransform(templateEditView2.clipIndex, templateEditView2.clipData.scaleRatio, templateEditView2.clipData.translationX, templateEditView2.clipData.translationY);
                }
            }

            String tag = "TemplateEditView";
            StringBuilder sb = new StringBuilder("scrollOrScalePlayer: tempScale = ");
            // Bundle.getFloat returns 0 for a missing key, so absent values are logged as 0.0.
            sb.append(uri.getFloat("scale"));
            sb.append(";scale=");
            sb.append(scale);
            sb.append(";boxWidth=");
            sb.append(boxWidth);
            sb.append(";boxHeight =");
            sb.append(boxHeight);
            sb.append(";playWidth=");
            sb.append(playerAreaWidth);
            sb.append(";playHeight =");
            sb.append(playerAreaHeigth);
            sb.append(";scrollX=");
            sb.append(uri.getFloat("scrollX"));
            sb.append(";scrollY=");
            sb.append(uri.getFloat("scrollY"));
            sb.append(";translationX=");
            sb.append(templateEditView2.clipData.translationX);
            sb.append(";translationY=");
            sb.append(templateEditView2.clipData.translationY);
            sb.append(";left=");
            sb.append(templateEditView2.clipData.left);
            sb.append(";top=");
            sb.append(templateEditView2.clipData.top);
            sb.append(";right=");
            sb.append(templateEditView2.clipData.right);
            sb.append(";bottom=");
            sb.append(templateEditView2.clipData.bottom);
            DebugLog2.debugArgs(tag, sb.toString());
        }
    }
}

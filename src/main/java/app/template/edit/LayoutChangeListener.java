/*
 * Runs after the player layout is measured. It fits the target frame into the space available,
 * then sets up the clip's player size and crop state. initialScale is the larger of the two
 * target-to-space ratios, and the player box is derived from it. In split mode it computes the
 * visible play-area fractions, fills in default clip edges and pushes the serialized transform
 * into the image effect. Otherwise it resizes the player by the clip's scale and places it from
 * the saved crop translation or the clip edges, writing normalized translations and edges back
 * into clipData. The listener unregisters itself at the end, so later layout passes are ignored.
 */
package app.template.edit;

import android.view.ViewTreeObserver;

import app.android.ActivityUtilsKt;
import app.helpers.Helpers;
import app.signature.model.EffectTransform;
import log.core.DebugLog2;

public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TemplateEditView2 view;
    public final int targetWidth;
    public final int targetHeight;

    public LayoutChangeListener(
            TemplateEditView2 view,
            int targetWidth,
            int targetHeight
    ) {
        this.view = view;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onGlobalLayout() {
        int measuredHeight = view.playerLayout.getMeasuredHeight();
        // Usable width leaves a 15dp margin on each side. For example, a 1080px layout at 3x
        // density leaves 990px.
        int measuredWidth = view.playerLayout.getMeasuredWidth() - ActivityUtilsKt.dipToPx(15) * 2;
        float rX = ((targetWidth * 1.0f) / measuredWidth);
        float rY = ((targetHeight * 1.0f) / measuredHeight);
        // Taking the larger ratio makes the target fit in both directions. A 1080x1920 target in
        // 990x1500 gives ratios of about 1.09 and 1.28, so the scale is 1.28 and the box is about
        // 844x1500.
        view.initialScale = Math.max(rX, rY);
        float boxW = (targetWidth * 1.0f) / view.initialScale;
        float boxH = (targetHeight * 1.0f) / view.initialScale;

        if (view.isSplitMode()) {
            view.setPlayerSize((int) boxW, (int) boxH);
        } else {
            float widthRatio = view.clipData.videoWidth * 1.0f / boxW;
            // The player covers the box, keeping the video's aspect and overflowing in the video's
            // relatively wider direction. A 1920x1080 video in an 844x1500 box has width ratio
            // 2.27 against 0.72, so the height stays 1500 and the width becomes about 2667.
            if (Math.max(widthRatio, view.clipData.videoHeight * 1.0f / boxH) == widthRatio) {
                boxW = view.clipData.videoWidth * boxH / view.clipData.videoHeight;
                view.setPlayerSize((int) boxW, (int) boxH);
            } else {
                boxH = view.clipData.videoHeight * boxW / view.clipData.videoWidth;
                view.setPlayerSize((int) boxW, (int) boxH);
            }
        }

        DebugLog2.debugArgs("TemplateEditView", "onGlobalLayout -> scrollOrScale: height = " + measuredHeight + ", width = " + measuredWidth + ", newBoxW = " + boxW + ", newBoxH = " + boxH + ", mCropBoxRatio = " + view.initialScale);
        float left, dx, top, dy, right, bottom;
        if (view.isSplitMode()) {
            // The source size is read back from the player's layout params. With several rects, it
            // is then cut down to this clip's rect fraction.
            view.sourceHeight = view.player.getLayoutParams().height;
            view.sourceWidth = view.player.getLayoutParams().width;
            EffectTransform transform = view.templateProperties;
            if (transform != null && transform.hasMultipleRects()) {
                view.sourceWidth = (int) ((float) view.sourceWidth * transform.getRectWidth(view.clipIndex));
                view.sourceHeight = (int) ((float) view.sourceHeight * transform.getRectHeight(view.clipIndex));
            }
            float videoWidth, videoRatio = ((float) view.sourceWidth) * 1.0f / ((float) view.sourceHeight);
            float videoRatio2 = (view.clipData.videoWidth * 1.0f) / view.clipData.videoHeight;
            // When the area is at least as wide as the video aspect, the video spans the full
            // width and playAreaHeight is the visible height fraction. For example, a 1000x400
            // area with 16:9 video gives a video height of 562.5 and a fraction of about 0.71.
            if (videoRatio >= videoRatio2) {
                view.playAreaWidth = 1.0f;
                videoWidth = view.sourceWidth;
                view.playAreaHeight = (view.sourceHeight * 1.0f) / (videoWidth / videoRatio2);
                DebugLog2.debugArgs("TemplateEditView",  "refactorEditParams -> scrollOrScale: VideoWidth=" + view.sourceWidth + ";VideoHeight=" + (videoWidth / videoRatio2) + ";mPlayAreaRealWidth=" + view.sourceWidth + ";mPlayAreaRealHeight=" + view.sourceHeight + ";mPlayAreaWidth=" + view.playAreaWidth + ";mPlayAreaHeight=" + view.playAreaHeight + ";videoRatio=" + videoRatio2);

            } else {
                // Here the video spans the full height. An 800x600 area with 16:9 video gives a
                // video width of about 1067, so playAreaWidth is 0.75.
                view.playAreaHeight = 1.0f;
                videoWidth = view.sourceHeight * 1.0f * videoRatio2;
                view.playAreaWidth = view.sourceWidth / videoWidth;

                DebugLog2.debugArgs("TemplateEditView", "refactorEditParams -> scrollOrScale: VideoWidth=" + videoWidth + ";VideoHeight=" + view.sourceHeight + ";mPlayAreaRealWidth=" + view.sourceWidth + ";mPlayAreaRealHeight=" + view.sourceHeight + ";mPlayAreaWidth=" + view.playAreaWidth + ";mPlayAreaHeight=" + view.playAreaHeight + ";videoRatio=" + videoRatio2);

            }
            // Edges still at their defaults of 0 and 1 are replaced by a window centred on 0.5,
            // sized by the play-area fraction over the scale. With playAreaWidth 0.75 and
            // scaleRatio 1, left becomes 0.125 and right becomes 0.875.
            if (view.clipData.left == 0.0f) {
                view.clipData.left = (0.5f - ((view.playAreaWidth / 2.0f) / view.clipData.scaleRatio));
            }
            if (view.clipData.right == 1.0f) {
                view.clipData.right = ((view.playAreaWidth / 2.0f) / view.clipData.scaleRatio) + 0.5f;
            }
            if (view.clipData.top == 0.0f) {
                view.clipData.top = 0.5f - ((view.playAreaHeight / 2.0f) / view.clipData.scaleRatio);
            }
            if (view.clipData.bottom == 1.0f) {
                view.clipData.bottom = ((view.playAreaHeight / 2.0f) / view.clipData.scaleRatio) + 0.5f;
            }

            // Bounds are checked against the current scale and sizes before this clip's scale and
            // translation are stored in the shared transform.
            transform.checkPlayerBounds(view.clipData.scaleRatio, view.clipData.videoWidth, view.clipData.videoHeight, view.sourceWidth, view.sourceHeight);
            transform.setTransform(view.clipIndex, view.clipData.scaleRatio, view.clipData.translationX, view.clipData.translationY);
            if (view.isSplitMode()) {
                String properties = transform.toJsonString();
                DebugLog2.debugArgs("TemplateEditView", "updateEffect -> scrollOrScale: properties=" + properties);
                int imageEffectId = view.imageEffectId;
                // The serialized transform replaces the properties of the existing image effect
                // over the clip's start and duration, both truncated to int.
                view.modifyImageEffect(imageEffectId, (int) view.clipData.editStart, (int) view.clipData.duration, properties);
            }
        } else {
            float sdkTy;
            float sdkTx, playerAreaWidth, playerAreaHeigth, boxWidth, boxHeigth, centerX, centerY, scollX, scollY;
            boolean invalidCrop;
            DebugLog2.debugArgs("TemplateEditView", "refactorVideoPlayer");
            float scaleRatio1 = view.clipData.scaleRatio;
            // The player is resized to its base size times the clip scale. For example, 600x400 at
            // scale 1.5 becomes 900x600.
            int scervVideoPlayerWidth = (int) (scaleRatio1 * view.playerWidth);
            int scervVideoPlayerHeigh = (int) (scaleRatio1 * view.playerHeight);

            view.player.setPlayerLayoutParams(scervVideoPlayerWidth, scervVideoPlayerHeigh);

            float[] size = view.getImageSize();
            playerAreaWidth = size[0];
            playerAreaHeigth = size[1];
            // The crop box is converted into player space by dividing by initialScale.
            boxWidth = (((float) view.cropBoxWidth) * 1.0f) / view.initialScale;
            boxHeigth = (((float) view.cropBoxHeight) * 1.0f) / view.initialScale;
            centerX = playerAreaWidth / 2.0f;
            centerY = playerAreaHeigth / 2.0f;

            if (view.presenter.getVideo().crop == null) {
                invalidCrop = true;
            } else {
                invalidCrop = false;
            }
            // A saved crop is used when the clip's left and right edges are not both strictly
            // inside the frame. In that case the horizontal position comes from the crop's
            // translation times the box width; otherwise it comes from the stored left edge.
            if (!invalidCrop && (!(view.clipData.left > 0.0f) || !(view.clipData.right < 1.0f))) {
                if (view.presenter.getVideo().crop != null) {
                    sdkTx = view.presenter.getVideo().crop.mTranslationX * boxWidth;
                } else {
                    sdkTx = 0.0f;
                }
                // With a 900px play area, a 600px box and a crop translation of 0.1, sdkTx is 60.
                // The scroll is then 450 + 60 - 300 = 210, and translationX becomes 0.35.
                scollX = (centerX + sdkTx) - (boxWidth / 2.0f);
                view.player.setScollX(scollX);

                view.clipData.translationX = scollX / boxWidth;
                DebugLog2.debugArgs("TemplateEditView", "scrollOrScalePlayer : translationX = " + scollX + ";sdkTx=" + sdkTx + ";boxWidth=" + boxWidth);
            } else {
                scollX = view.clipData.left * playerAreaWidth;
                // The offset is how far the stored left edge sits from a centred box. Left 0.2 on
                // 900px gives 180, so dx is 450 - 300 - 180 = -30.
                dx = (centerX - (boxWidth / 2.0f)) - scollX;
                // Full-frame edges mean no offset at all.
                if (view.clipData.left == 0.0f && view.clipData.right == 1.0f) {
                    dx = 0.0f;
                }
                view.player.setScollX(dx);

                view.clipData.translationX = dx / boxWidth;
                left = scollX;
                // A zero left edge is recomputed from dx. The right edge comes from
                // Helpers.sumDiffScaleDivide applied to the same centre, half box, offset and
                // width.
                if (scollX == 0.0f) {
                    left = (((centerX - (boxWidth / 2.0f)) - dx) * 1.0f) / playerAreaWidth;
                    right = Helpers.sumDiffScaleDivide(centerX, boxWidth / 2.0f, dx, 1.0f, playerAreaWidth);

                    view.clipData.left = (left);
                    view.clipData.right = right;
                }
                DebugLog2.debugArgs("TemplateEditView", "scrollOrScalePlayer : dx = " + dx + ";left=" + left + ";boxWidth=" + boxWidth);
            }

            // The vertical axis follows the same two paths as the horizontal one, using the crop's
            // Y translation or the stored top edge.
            if (!invalidCrop && (!(view.clipData.top > 0.0f) || !(view.clipData.bottom < 1.0f))) {
                top = centerY;
                if (view.presenter.getVideo().crop != null) {
                    sdkTy = view.presenter.getVideo().crop.mTranslationY * boxHeigth;
                } else {
                    sdkTy = 0.0f;
                }
                scollY = (top + sdkTy) - (boxHeigth / 2.0f);


                view.player.setScollY(scollY);

                view.clipData.translationY = scollY / boxHeigth;

                DebugLog2.debugArgs("TemplateEditView", "scrollOrScalePlayer : translationY = " + scollY + ";sdkTy=" + sdkTy + ";boxHeight=" + boxHeigth);
            } else {
                top = view.clipData.top * playerAreaHeigth;
                dy = (centerY - (boxHeigth / 2.0f)) - top;
                if (view.clipData.top == 0.0f && view.clipData.bottom == 1.0f) {
                    dy = 0.0f;
                }
                view.player.setScollY(dy);

                view.clipData.translationY = dy / boxHeigth;
                // The check is on the pixel top, which is zero when the stored top is zero. Both
                // top and bottom are then recomputed from dy.
                if (top == 0.0f) {
                    top = (((centerY - (boxHeigth / 2.0f)) - dy) * 1.0f) / playerAreaHeigth;
                    bottom = Helpers.sumDiffScaleDivide(centerY, boxHeigth / 2.0f, dy, 1.0f, playerAreaHeigth);

                    view.clipData.top = top;
                    view.clipData.bottom = bottom;
                }
                DebugLog2.debugArgs("TemplateEditView", "scrollOrScalePlayer : dy = " + dy + ";top=" + top + ";boxHeight=" + boxHeigth);
            }
        }
        // The listener is removed so it does not run again on later layouts.
        view.playerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}

/*
 * Positions a crop frame and four dimming masks for a chosen cover aspect ratio inside a preview
 * whose width is the screen width minus a 15 dp margin and whose height is 10/16 of that width.
 * applyAspectRatio centres the frame, applyCutPosition places it from a saved cut point given in
 * source pixels, and applyTranslation moves it during a drag while keeping it inside the preview.
 * The wide ratios 16:9 and 2:1 span the full width and move vertically between the top and bottom
 * masks. 3:2, 1:1 and 4:3 span the full height and move horizontally between the left and right
 * masks. The offset fields carry the layout state from one call to the next, and
 * getCurrentOffsetScaleX/Y report the current position as a fraction of the preview.
 */
package com.iqiyi.fry.publish.cover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.android.ActivityUtilsKt;
import app.clip.frame.GestureView;
import app.config3.StyleableRes;
import app.publish.cover.CoverSelectState;
import app.main.res.binding.CoverScaleChangeLayoutBinding;

public final class CoverScaleContainer extends GestureView {

    /**
     * Defaults to origin and may be overwritten from the styled attribute in the constructor.
     * Every layout method reads it to pick the axis of movement.
     */
    public CoverSelectState.ChoiceStatus aspectStatus = CoverSelectState.ChoiceStatus.STATUS_ORIGIN;

    public CoverScaleContainer(Context context) {
        this(context,null);
    }

    public CoverScaleContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CoverScaleContainer(@NonNull @org.jetbrains.annotations.NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,StyleableRes.CoverScaleContainer, defStyleAttr, 0);
        // Index 0 holds the scale type: 0 is origin, 1 is 16:9, 2 is 3:2, 3 is 1:1, 4 is 2:1 and 5
        // is 4:3. Any other value keeps the STATUS_ORIGIN default.
        int scaleType = typedArray.getInt(0,0);
        if (scaleType != 0) {
            if (scaleType != 1) {
                if (scaleType != 2) {
                    if (scaleType != 3) {
                        if (scaleType != 4) {
                            if (scaleType == 5)
                                this.aspectStatus = CoverSelectState.ChoiceStatus.STATUS_4_3;
                        } else {
                            this.aspectStatus = CoverSelectState.ChoiceStatus.STATUS_2_1;
                        }
                    } else {
                        this.aspectStatus = CoverSelectState.ChoiceStatus.STATUS_1_1;
                    }
                } else {
                    this.aspectStatus = CoverSelectState.ChoiceStatus.STATUS_3_2;
                }
            } else {
                this.aspectStatus = CoverSelectState.ChoiceStatus.STATUS_16_9;
            }
        } else {
            this.aspectStatus = CoverSelectState.ChoiceStatus.STATUS_ORIGIN;
        }
        // The TypedArray is recycled as soon as its one value is read and must not be touched
        // after this.
        typedArray.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the attached root returns this view, so the lookups below
        // search this container's own children.
        View view = inflater.inflate(R.layout.cover_scale_change_layout,this);
        // The five required children are checked in turn. The first one that is missing aborts
        // construction with a NullPointerException naming it, so the layout must hold every one of
        // them.
        View frameContainer = view.findViewById(R.id.frame_container);
        if(frameContainer != null) {
            View maskBottom = view.findViewById(R.id.mask_bottom);
            if(maskBottom != null) {
                View maskLeft = view.findViewById(R.id.mask_left);
                if(maskLeft != null) {
                    View maskRight = view.findViewById(R.id.mask_right);
                    if(maskRight != null) {
                        View maskTop = view.findViewById(R.id.mask_top);
                        if(maskTop != null) {
                            this.viewBinding = new CoverScaleChangeLayoutBinding(this, frameContainer, maskBottom, maskLeft, maskRight, maskTop);
                            return;
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat("maskTop"));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat("maskRight"));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat("maskLeft"));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat("maskBottom"));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat("frameContainer"));
        }
    }

    /**
     * Set by the constructor and dereferenced by all three layout methods to reach the frame and
     * the masks.
     */
    public CoverScaleChangeLayoutBinding viewBinding;

    /**
     * Pixel size of the visible crop frame for the current ratio.
     */
    public int frameWidth;
    public int frameHeight;

    /**
     * leftOffset and topOffset are the frame's resting start and top margins. rightOffset and
     * bottomOffset hold the whole free width or height, which is the largest margin the frame may
     * take. So the right mask is rightOffset minus the start margin, and the bottom mask is
     * bottomOffset minus the top margin.
     */
    public float leftOffset;
    public float topOffset;
    public float rightOffset;
    public float bottomOffset;
    /**
     * Frame position after the latest drag, measured from the parent's start and top.
     * applyTranslation moves these but never the resting offsets.
     */
    public float currentOffsetX;
    public float currentOffsetY;

    public final float getCurrentOffsetScaleX() {
        // Current start margin as a fraction of the preview width: 26 px in a 1040 px preview
        // gives 0.025.
        return currentOffsetX / (ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dpToPx(15f));
    }

    public final float getCurrentOffsetScaleY() {

        float width = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dpToPx(15f);
        // The preview height is taken as 10/16 of its width, so 65 px in a 1040 px wide, 650 px
        // tall preview gives 0.1.
        float iconHeight = width * 10 / 16;
        return currentOffsetY / iconHeight;
    }

    // cutPosition is "x,y" in the coordinates of a source of the given width and height
    public final void applyCutPosition(@NotNull String cutPosition, int width, int height) {

        // Origin has no crop, so the current layout is left as it is.
        if (this.aspectStatus == CoverSelectState.ChoiceStatus.STATUS_ORIGIN)
            return;
        // Both parts are read, so both must be present even though each ratio uses only one of
        // them. Fewer than two parts throws IndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException from parseFloat.
        List infos = kotlin.text.StringsKt.split(cutPosition, new String[]{","}, false, 0);
        String xText = (String)infos.get(0);
        String yText = (String)infos.get(1);
        // The frame is full width and only y matters. y is capped at height - width*9/16 so a
        // full-width 16:9 cut stays inside the source, then scaled from source rows to preview
        // rows. For a 1600x1000 source, y 200 is capped to 100; in a 1040 px preview that is 650
        // tall, topOffset becomes 100*650/1000 = 65, equal to bottomOffset 650-585, so the frame
        // sits at the bottom.
        if (this.aspectStatus == CoverSelectState.ChoiceStatus.STATUS_16_9) {
            float totalWidth = (float)ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dpToPx(15f);
            this.frameWidth = (int)totalWidth;
            float scaledHeight = 9.0F * totalWidth / 16.0F;
            this.frameHeight = (int)scaledHeight;
            this.leftOffset = 0;
            float heightF = (float)height;
            float minCutY = Math.min(Float.parseFloat(yText), heightF - (float)width * 9 / 16);
            float originHeight = totalWidth * 10.0F / 16.0F;
            this.topOffset = minCutY * originHeight / heightF;
            this.bottomOffset = originHeight - scaledHeight;
        } else if (this.aspectStatus == CoverSelectState.ChoiceStatus.STATUS_3_2) {
            float totalWidth = (float)ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dpToPx(15f);
            float scaledHeight = 10.0F * totalWidth / 16.0F;
            this.frameHeight = (int)scaledHeight;
            float scaledWidth = scaledHeight * 3.0F / 2.0F;
            this.frameWidth = (int)scaledWidth;
            this.topOffset = 0;
            float widthF = (float)width;
            float maxCutX = widthF - height * 3.0F / 2.0F;
            float cutOffset = Math.min(Float.parseFloat(xText), maxCutX) * totalWidth / widthF;
            this.leftOffset = cutOffset;
            this.rightOffset = totalWidth - scaledWidth;
        } else if (this.aspectStatus == CoverSelectState.ChoiceStatus.STATUS_1_1) {
            float totalWidth = (float)ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dpToPx(15f);
            float scaledHeight = 10.0F * totalWidth / 16.0F;
            this.frameHeight = (int)scaledHeight;
            this.frameWidth = this.frameHeight;
            this.topOffset = 0;
            float widthF = (float)width;
            float maxCutX = widthF - height;
            float cutOffset = Math.min(Float.parseFloat(xText), maxCutX) * totalWidth / widthF;
            this.leftOffset = cutOffset;
            this.rightOffset = totalWidth - scaledHeight;
        } else if (this.aspectStatus == CoverSelectState.ChoiceStatus.STATUS_2_1) {
            float totalWidth = (float)ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dpToPx(15f);
            this.frameWidth = (int)totalWidth;
            float scaledHeight = 1.0F * totalWidth / 2.0F;
            this.frameHeight = (int)scaledHeight;
            this.leftOffset = 0;
            float heightF = (float)height;
            float minCutY = Math.min(Float.parseFloat(yText), heightF - (float)width * 1 / 2);
            float originHeight = totalWidth * 10.0F / 16.0F;
            this.topOffset = minCutY * originHeight / heightF;
            this.bottomOffset = originHeight - scaledHeight;
        } else if (this.aspectStatus == CoverSelectState.ChoiceStatus.STATUS_4_3) {
            float totalWidth = (float)ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dpToPx(15f);
            float scaledHeight = 10.0F * totalWidth / 16.0F;
            this.frameHeight = (int)scaledHeight;
            float scaledWidth = scaledHeight * 4.0F / 3.0F;
            this.frameWidth = (int)scaledWidth;
            this.topOffset = 0;
            float widthF = (float)width;
            float maxCutX = widthF - height * 4.0F / 3.0F;
            float cutOffset = Math.min(Float.parseFloat(xText), maxCutX) * totalWidth / widthF;
            this.leftOffset = cutOffset;
            this.rightOffset = totalWidth - scaledWidth;
        }
        // A drag after this starts from the cut position.
        this.currentOffsetX = this.leftOffset;
        this.currentOffsetY = this.topOffset;
        RelativeLayout.LayoutParams maskParams;
        RelativeLayout.LayoutParams frameParams;
        // The vertical ratios lay the frame against the parent top and size the top and bottom
        // masks. The others lay it against the start edge and size the left and right masks. Masks
        // on the unused axis are not changed here.
        if (this.aspectStatus != CoverSelectState.ChoiceStatus.STATUS_16_9 && this.aspectStatus !=

                CoverSelectState.ChoiceStatus.STATUS_2_1) {
            RelativeLayout.LayoutParams startFrameParams = new RelativeLayout.LayoutParams(this.frameWidth,this.frameHeight);
            // 20 and 21 are RelativeLayout.ALIGN_PARENT_START and ALIGN_PARENT_END, and -1 is
            // MATCH_PARENT.
            startFrameParams.addRule(20);
            startFrameParams.setMarginStart((int)this.leftOffset);
            this.viewBinding.frameContainer.setLayoutParams(startFrameParams);
            // The right mask takes whatever free width the start margin leaves, for example 65 -
            // 26 = 39 px.
            RelativeLayout.LayoutParams rightMaskParams = new RelativeLayout.LayoutParams((int)(this.rightOffset - this.leftOffset), -1);
            rightMaskParams.addRule(21);
            this.viewBinding.maskRight.setLayoutParams(rightMaskParams);
            RelativeLayout.LayoutParams leftMaskParams = new RelativeLayout.LayoutParams((int)this.leftOffset, -1);
            leftMaskParams.addRule(20);
            this.viewBinding.maskLeft.setLayoutParams(leftMaskParams);
        } else {
            frameParams = new RelativeLayout.LayoutParams(this.frameWidth, this.frameHeight);
            // 10 and 12 are ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM. The top mask is as tall as
            // the top margin, and the bottom mask takes the rest of the free height.
            frameParams.addRule(10);
            frameParams.topMargin = (int)this.topOffset;
            this.viewBinding.frameContainer.setLayoutParams(frameParams);
            maskParams = new RelativeLayout.LayoutParams(-1, (int)this.topOffset);
            maskParams.addRule(10);
            this.viewBinding.maskTop.setLayoutParams(maskParams);
            maskParams = new RelativeLayout.LayoutParams(-1, (int)(this.bottomOffset - this.topOffset));
            maskParams.addRule(12);
            this.viewBinding.maskBottom.setLayoutParams(maskParams);
        }
    }

    /**
     * deltaX and deltaY act as total displacement from the resting leftOffset/topOffset, not as
     * increments, because those fields are not changed here.
     */
    @Override
    public void applyTranslation(float deltaX, float deltaY) {

        float distance;
        float limit;
        RelativeLayout.LayoutParams bottomMaskParams;
        RelativeLayout.LayoutParams topMaskParams;
        RelativeLayout.LayoutParams frameParams;
        RelativeLayout.LayoutParams startFrameParams;
        // When the drag goes past the free space on a side, the bound is passed to setYTranslation
        // or setXTranslation, negated for up or left. This runs for every ratio, origin included.
        if (deltaY < 0.0F) {
            distance = Math.abs(deltaY);
            limit = this.topOffset;
            if (distance > limit) {
                this.setYTranslation(0 - limit);
            }
        } else if (deltaY > 0.0F) {
            limit = this.bottomOffset;
            float top = this.topOffset;
            if (deltaY > limit - top) {
                limit -= top;
                this.setYTranslation(limit);
            }
        }

        if (deltaX < 0.0F) {
            distance = Math.abs(deltaX);
            float left = this.leftOffset;
            if (distance > left) {
                this.setXTranslation(0 - left);
            }
        } else if (deltaX > 0.0F) {
            limit = this.rightOffset - this.leftOffset;
            if (deltaX > limit) {
                this.setXTranslation(limit);
            }
        }

        // Origin has no movable frame, so nothing is laid out again.
        if (this.aspectStatus == CoverSelectState.ChoiceStatus.STATUS_ORIGIN) {
            return;
        } else {
            float offsetY;
            float bottomOffset;
            float topOffset;
            RelativeLayout.LayoutParams leftMaskParams;
            if (this.aspectStatus == CoverSelectState.ChoiceStatus.STATUS_16_9 || this.aspectStatus ==

                    CoverSelectState.ChoiceStatus.STATUS_2_1) {
                // clamp the vertical move to the free space above and below the frame
                offsetY = deltaY;
                // A delta above 0.0001 is clamped to the room below the frame. Anything at or
                // below that, zero included, is clamped only when it reaches past the top. With
                // topOffset 30 and bottomOffset 60, a delta of -50 gives a position of 0 and +50
                // gives 60.
                if (!((float)0.0001 < deltaY)) {
                    if (((float)0.0001 > deltaY)) {
                        distance = Math.abs(deltaY);
                        limit = this.topOffset;
                        if (distance > limit) {
                            offsetY = 0 - this.topOffset;
                        }
                    }
                } else {
                    bottomOffset = this.bottomOffset;
                    topOffset = this.topOffset;
                    if (deltaY > bottomOffset - topOffset) {
                        offsetY = bottomOffset - topOffset;
                    }
                }

                // The frame margin and both masks are rebuilt from the new position, so the two
                // masks always add up to bottomOffset: at 20 px the top mask is 20 and the bottom
                // mask is 40.
                this.currentOffsetY = this.topOffset + offsetY;
                frameParams = new RelativeLayout.LayoutParams(this.frameWidth, this.frameHeight);
                frameParams.addRule(10);
                frameParams.topMargin = (int)this.currentOffsetY;
                this.viewBinding.frameContainer.setLayoutParams(frameParams);
                topMaskParams = new RelativeLayout.LayoutParams(-1, (int)this.currentOffsetY);
                topMaskParams.addRule(10);
                this.viewBinding.maskTop.setLayoutParams(topMaskParams);
                bottomMaskParams = new RelativeLayout.LayoutParams(-1, (int)(this.bottomOffset - this.currentOffsetY));
                bottomMaskParams.addRule(12);
                this.viewBinding.maskBottom.setLayoutParams(bottomMaskParams);
            } else {
                // clamp the horizontal move to the free space left and right of the frame
                float offsetX = deltaX;
                // The same clamp applied horizontally. With leftOffset 32.5 and rightOffset 65,
                // the start margin stays within 0 to 65.
                if (!((float)0.0001 < deltaX)) {
                    if (((float)0.0001 > deltaX)) {
                        distance = Math.abs(deltaX);
                        if (distance > this.leftOffset)
                            offsetX = 0.0F - this.leftOffset;
                    }
                } else {
                    limit = this.rightOffset - this.leftOffset;
                    if (deltaX > limit) {
                        offsetX = limit;
                    }
                }

                this.currentOffsetX = this.leftOffset + offsetX;
                startFrameParams = new RelativeLayout.LayoutParams(this.frameWidth, this.frameHeight);
                startFrameParams.addRule(20);
                startFrameParams.setMarginStart((int)this.currentOffsetX);
                this.viewBinding.frameContainer.setLayoutParams(startFrameParams);
                // The right mask width is the free width the new start margin leaves over.
                RelativeLayout.LayoutParams rightMaskParams = new RelativeLayout.LayoutParams((int)(this.rightOffset - this.currentOffsetX), -1);
                rightMaskParams.addRule(21);
                this.viewBinding.maskRight.setLayoutParams(rightMaskParams);
                leftMaskParams = new RelativeLayout.LayoutParams((int)this.currentOffsetX, -1);
                leftMaskParams.addRule(20);
                this.viewBinding.maskLeft.setLayoutParams(leftMaskParams);
            }
        }
    }

    /**
     * Resets the frame to the centre of the preview for aspectStatus, dropping any drag or cut
     * position. Each case splits the free space evenly between the two sides of its axis.
     */
    public final void applyAspectRatio() {

        switch (aspectStatus) {
            // Origin fills the whole preview, so topOffset and leftOffset are zero and all four
            // masks end up with zero size.
            case STATUS_ORIGIN:{
                frameWidth = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
                float stretch = frameWidth*10.0f/16;
                frameHeight = (int)stretch;
                leftOffset = 0;
                topOffset = 0;
            }
            break;
            // With a 1040 px width, the frame is 585 tall inside a 650 preview. That gives
            // bottomOffset 65 and topOffset 32.5.
            case STATUS_16_9: {
                frameWidth = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
                float stretch = frameWidth * 9.0f/16;
                frameHeight = (int)stretch;
                leftOffset = 0;
                //原始预览部分的高度
                float originHeight = frameWidth*10.0f/16;
                float offset = originHeight - frameHeight;
                topOffset = offset/2;
                bottomOffset=originHeight-frameHeight;
            }
            break;
            // The frame is as tall as the preview and 3/2 as wide: 650 by 975 in a 1040 width
            // leaves 65 px, or 32.5 on each side.
            case STATUS_3_2: {
                float totalWidth =  ActivityUtilsKt.getScreenWidth()- ActivityUtilsKt.dpToPx(15);
                int height = (int)(10.0f * totalWidth / 16.0f);
                float width = height * 3.0f / 2.0f;
                frameHeight = height;
                frameWidth = (int)width;
                topOffset = 0;
                float offsetX = totalWidth - width;
                rightOffset = offsetX;
                leftOffset = offsetX / 2;
            }
            break;
            // A square frame as tall as the preview.
            case STATUS_1_1: {
                float totalWidth = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
                int height = (int)(10.0f * totalWidth / 16.0f);
                float width = height * 1.0f / 1.0f;
                frameHeight = height;
                frameWidth = height;
                topOffset = 0;
                float offsetX = totalWidth - width;
                rightOffset = offsetX;
                leftOffset = offsetX / 2;
            }
            break;
            // Like 16:9 but 520 tall in a 650 preview, giving topOffset 65 and bottomOffset 130.
            case STATUS_2_1: {
                frameWidth = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
                float stretch = frameWidth * 1f/2;
                frameHeight = (int)stretch;
                leftOffset = 0;
                //原始预览部分的高度
                float originHeight = frameWidth*10.0f/16;
                float offset = originHeight - frameHeight;
                topOffset = offset/2;
                bottomOffset=originHeight-frameHeight;
            }
            break;
            // A 650 px tall frame is 866 wide, leaving about 173 px free and about 86 px on each
            // side.
            case STATUS_4_3: {
                float totalWidth =  ActivityUtilsKt.getScreenWidth()- ActivityUtilsKt.dpToPx(15);
                int height = (int)(10.0f * totalWidth / 16.0f);
                float width = height * 4.0f / 3.0f;
                frameHeight = height;
                frameWidth = (int)width;
                topOffset = 0;
                float offsetX = totalWidth - width;
                rightOffset = offsetX;
                leftOffset = offsetX / 2;
            }
            break;
        }

        // The current position restarts at the centred offsets, and getCurrentOffsetScaleX/Y read
        // it until the next drag.
        currentOffsetX = leftOffset;
        currentOffsetY = topOffset;

        RelativeLayout.LayoutParams layoutParams;

        RelativeLayout.LayoutParams maskLp1;
        RelativeLayout.LayoutParams maskLp2;
        RelativeLayout.LayoutParams maskLp3;
        RelativeLayout.LayoutParams maskLp4;

        layoutParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
        // The frame is centred rather than given margins. The masks mirror this by using topOffset
        // for both top and bottom and leftOffset for both sides, which holds only because the free
        // space is split evenly.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewBinding.frameContainer.setLayoutParams(layoutParams);

        maskLp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)topOffset);
        maskLp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        viewBinding.maskTop.setLayoutParams(maskLp2);

        maskLp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)topOffset);
        maskLp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewBinding.maskBottom.setLayoutParams(maskLp3);

        maskLp1 = new RelativeLayout.LayoutParams((int)leftOffset, RelativeLayout.LayoutParams.MATCH_PARENT);
        maskLp1.addRule(RelativeLayout.ALIGN_PARENT_END);
        viewBinding.maskRight.setLayoutParams(maskLp1);

        maskLp4= new RelativeLayout.LayoutParams((int)leftOffset, RelativeLayout.LayoutParams.MATCH_PARENT);
        maskLp4.addRule(RelativeLayout.ALIGN_PARENT_START);
        viewBinding.maskLeft.setLayoutParams(maskLp4);
    }
}

/*
 * Serves as the base for rectangular masks. updateTransformMatrix sizes an enclosing rect from
 * scaleX, scaleY and the transformed video rect, centers it on the video center, and derives five
 * touch regions from it. hitTest checks a mapped touch against the region for a handle type.
 * drawShapeContent calls the subclass's drawShape, then places the vertical, horizontal and
 * feather icons around the rect. dispatchTouchMove turns drags on the size handles into scaleX or
 * scaleY changes, each followed by updateTransformMatrix and invalidate so the rect and regions
 * match the params.
 */
package app.mask.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class RectMaskView extends BaseMaskShape{
    public RectMaskView(Context context){
        super(context);
    }
    /**
     * Holds the shape's on-screen rect; the initial 500 by 500 size is replaced on every
     * updateTransformMatrix.
     */
    public final RectF mEncloseShapeRect = new RectF(0,0,500f,500f);

    @Override
    public void setMaskRotation(float scaleFactor, float rotation) {
        getParams().rotation = rotation;
        float lastScale = getParams().scale;
        getParams().scale = scaleFactor;
        // Scales scaleX and scaleY by the ratio of new to old scale so their proportion survives:
        // going from scale 1 to 2 with scaleX 0.5 and scaleY 1 gives 1.0 and 2.0.
        if(scaleFactor > 0 && lastScale > 0){
            getParams().scaleX = getParams().scaleX * (scaleFactor / lastScale);
            getParams().scaleY = getParams().scaleY * (scaleFactor / lastScale);
        }else if(scaleFactor > 0){
            getParams().scaleX = scaleFactor;
            getParams().scaleY = scaleFactor;
        }else{
            getParams().scaleX = 0;
            getParams().scaleY = 0;
        }
        updateTransformMatrix();
        invalidate();
    }

    /**
     * Icon bounds start as a FURTHER_FUNC_SIZE square and are moved on each draw; the icons are
     * loaded once at construction and may be null, which the draw checks.
     */
    public final Rect mRoundedFuncBounds = new Rect(0, 0, FURTHER_FUNC_SIZE, FURTHER_FUNC_SIZE);
    public final Drawable mRoundedFuncIcon = getContext().getDrawable(com.iqiyi.zenvaro.R.drawable.mask_icon_roundcorner);

    public final Rect mHorizontalFuncBounds = new Rect(0,0,FURTHER_FUNC_SIZE,FURTHER_FUNC_SIZE);
    public final Drawable mHorizontalFuncIcon = getContext().getDrawable(com.iqiyi.zenvaro.R.drawable.mask_icon_leftright);

    public final Rect mVerticalFuncBounds = new Rect(0,0,FURTHER_FUNC_SIZE,FURTHER_FUNC_SIZE);
    public final Drawable mVerticalFuncIcon = getContext().getDrawable(com.iqiyi.zenvaro.R.drawable.mask_icon_updown);

    /**
     * The touch regions are filled by updateTransformMatrix and read by hitTest and the DEBUG
     * overlay.
     */
    public final RectF mRoundedTouchRegion = new RectF();

    public final RectF mVerticalSizeModifyTouchRegion = new RectF();
    public final RectF mHorizontalSizeModifyTouchRegion = new RectF();

    @Override
    public void drawShapeContent(Canvas canvas) {
        drawShape(canvas);

        // The icon sits above the shape at whichever y is higher: FURTHER_FUNC_OFFSET_TOP above
        // the center, or FEATHER_GAP above the top edge. This keeps it clear of small shapes.
        int iconX = ((int) mEncloseShapeRect.centerX() - (FURTHER_FUNC_SIZE / 2));
        int iconY = ((int)Math.min(
                        mEncloseShapeRect.centerY() - FURTHER_FUNC_SIZE - FURTHER_FUNC_OFFSET_TOP
                        , mEncloseShapeRect.top - FURTHER_FUNC_SIZE - FEATHER_GAP)
        );
        mVerticalFuncBounds.set(iconX,iconY,iconX + FURTHER_FUNC_SIZE,iconY + FURTHER_FUNC_SIZE);
        if (mVerticalFuncIcon != null) mVerticalFuncIcon.setBounds(mVerticalFuncBounds);
        if (mVerticalFuncIcon != null) mVerticalFuncIcon.draw(canvas);

        // The right-side icon takes whichever x is further right, so it clears both the center
        // offset and the shape's right edge.
        iconX = ((int)Math.max(
                        mEncloseShapeRect.centerX() + FURTHER_FUNC_OFFSET_TOP,
                        mEncloseShapeRect.right + FEATHER_GAP)
        );
        // getVideoCenterY equals the rect's center y, since updateTransformMatrix centers the rect
        // there.
        iconY = ((int) getVideoCenterY() - (FURTHER_FUNC_SIZE / 2));
        mHorizontalFuncBounds.set(iconX,iconY,iconX+FURTHER_FUNC_SIZE,iconY+FURTHER_FUNC_SIZE);
        if (mHorizontalFuncIcon != null) mHorizontalFuncIcon.setBounds(mHorizontalFuncBounds);
        if (mHorizontalFuncIcon != null) mHorizontalFuncIcon.draw(canvas);

        // The feather icon drops below the shape by featherRatio times FURTHER_FUNC_SCALE, so it
        // tracks the feather amount.
        float dynamicFeatherOffset = getParams().featherRatio * FURTHER_FUNC_SCALE;
        iconX = ((int) getVideoCenterX() - (FURTHER_FUNC_SIZE / 2));
        iconY = ((int)Math.max(
                        mEncloseShapeRect.centerY() + FURTHER_FUNC_OFFSET_TOP,
                        mEncloseShapeRect.bottom + FEATHER_GAP + dynamicFeatherOffset)
        );
        getMFurtherFuncBounds().set(iconX,iconY,iconX+FURTHER_FUNC_SIZE,iconY+FURTHER_FUNC_SIZE);
        if (getMFeatherFuncDrawable() != null) getMFeatherFuncDrawable().setBounds(getMFurtherFuncBounds());
        if (getMFeatherFuncDrawable() != null) getMFeatherFuncDrawable().draw(canvas);

        if(DEBUG){
            getMPaint().setStyle(Paint.Style.FILL);
            getMPaint().setColor(COLOR_RED_OVERLAY);
            canvas.drawRect(getMAnchorTouchRegion(),getMPaint());
            getMPaint().setColor(COLOR_GREEN_OVERLAY);
            canvas.drawRect(getMFeatureFunctionTouchRegion(),getMPaint());
            getMPaint().setColor(COLOR_CYAN_OVERLAY);
            canvas.drawRect(mVerticalSizeModifyTouchRegion,getMPaint());
            getMPaint().setColor(COLOR_YELLOW_OVERLAY);
            canvas.drawRect(mHorizontalSizeModifyTouchRegion,getMPaint());
        }
    }

    public abstract void drawShape(Canvas canvas);

    @Override
    public boolean hitTest(int type, float touchX, float touchY) {
        // Codes: 0 anchor, 1 feather, 2 horizontal size, 3 vertical size, 4 rounded corner; any
        // other type returns false. Each case maps the touch through mapPointByMatrix before
        // testing.
        switch (type){
            case 0:{ // anchor
                float[] touchXY = mapPointByMatrix(touchX,touchY);
                return getMAnchorTouchRegion().contains(touchXY[0],touchXY[1]);
            }
            case 4:{ // rounded corner handle
                float[] touchXY = mapPointByMatrix(touchX,touchY);
                return mRoundedTouchRegion.contains(touchXY[0],touchXY[1]);
            }
            case 3:{ // vertical size handle
                float[] touchXY = mapPointByMatrix(touchX,touchY);
                return mVerticalSizeModifyTouchRegion.contains(touchXY[0],touchXY[1]);
            }
            case 2:{ // horizontal size handle
                float[] touchXY = mapPointByMatrix(touchX,touchY);
                return mHorizontalSizeModifyTouchRegion.contains(touchXY[0],touchXY[1]);
            }
            case 1:{ // feather handle
                float[] touchXY = mapPointByMatrix(touchX,touchY);
                return getMFeatureFunctionTouchRegion().contains(touchXY[0],touchXY[1]);
            }
        }
        return false;
    }


    @Override
    public void updateTransformMatrix() {
        super.updateTransformMatrix();
        // Shape size is the per-axis scale times the transformed video rect: scaleX 0.5 on an
        // 800-wide rect gives 400.
        float shapeW = getParams().scaleX * getMTransformVideoRect().width();
        float shapeH = getParams().scaleY * getMTransformVideoRect().height();
        mEncloseShapeRect.set(0,0,shapeW,shapeH);
        // Centering on the video center lets drawShapeContent place the icons from either the
        // rect's center or the video center interchangeably.
        mEncloseShapeRect.offsetTo(getVideoCenterX() - mEncloseShapeRect.width() / 2,
                getVideoCenterY() - mEncloseShapeRect.height() / 2);
        getMAnchorTouchRegion().set(mEncloseShapeRect);
        // A thin shape still gets a usable anchor: a width below twice MIN_TOUCH_HALF_SIZE is
        // widened about its center, so with a half size of 30 a 20-wide rect centered at 100
        // becomes 70 to 130. Height is handled the same way.
        if(getMAnchorTouchRegion().width() < MIN_TOUCH_HALF_SIZE * 2f){
            float cx = getMAnchorTouchRegion().centerX();
            getMAnchorTouchRegion().left = cx - MIN_TOUCH_HALF_SIZE;
            getMAnchorTouchRegion().right = cx + MIN_TOUCH_HALF_SIZE;
        }
        if(getMAnchorTouchRegion().height() < MIN_TOUCH_HALF_SIZE * 2f){
            float cy = getMAnchorTouchRegion().centerY();
            getMAnchorTouchRegion().top = cy - MIN_TOUCH_HALF_SIZE;
            getMAnchorTouchRegion().bottom = cy + MIN_TOUCH_HALF_SIZE;
        }
        // Everything up and to the left of the anchor's top-left corner, reaching past the view
        // edges, counts as the rounded corner handle.
        mRoundedTouchRegion.set(-(float) getWidth(),-(float) getHeight(),
                getMAnchorTouchRegion().left,getMAnchorTouchRegion().top);

        // Column directly above the anchor, from -getHeight() down to the anchor's top edge.
        mVerticalSizeModifyTouchRegion.set(getMAnchorTouchRegion().left,-(float) getHeight(),
                getMAnchorTouchRegion().right,getMAnchorTouchRegion().top);

        // A band to the right of the anchor, as tall as the anchor, reaching out to twice the view
        // width.
        mHorizontalSizeModifyTouchRegion.set(getMAnchorTouchRegion().right,getMAnchorTouchRegion().top,
                2f * getWidth(),getMAnchorTouchRegion().bottom);

        // A column below the anchor, as wide as the anchor, reaching down to twice the view
        // height.
        getMFeatureFunctionTouchRegion().set(getMAnchorTouchRegion().left,getMAnchorTouchRegion().bottom,
                getMAnchorTouchRegion().right,2f * getHeight());
    }

    public final RectF getMEncloseShapeRect() {
        return mEncloseShapeRect;
    }

    public final Drawable getMRoundedFuncIcon() {
        return mRoundedFuncIcon;
    }

    public final Rect getMRoundedFuncBounds() {
        return mRoundedFuncBounds;
    }

    public final RectF getMRoundedTouchRegion() {
        return mRoundedTouchRegion;
    }

    public final RectF getMHorizontalSizeModifyTouchRegion() {
        return mHorizontalSizeModifyTouchRegion;
    }

    public final Drawable getMHorizontalFuncIcon() {
        return mHorizontalFuncIcon;
    }

    public final Rect getMHorizontalFuncBounds() {
        return mHorizontalFuncBounds;
    }

    public final Drawable getMVerticalFuncIcon() {
        return mVerticalFuncIcon;
    }

    public final Rect getMVerticalFuncBounds() {
        return mVerticalFuncBounds;
    }

    public final RectF getMVerticalSizeModifyTouchRegion() {
        return mVerticalSizeModifyTouchRegion;
    }


    @Override
    public void dispatchTouchMove(int type,float touchX,float touchY) {
        // The superclass handles its own types first; only types 2 and 3 are acted on here.
        super.dispatchTouchMove(type,touchX,touchY);
        float originScale,newScale;
        switch (type){
            case 2: // horizontal size handle
                originScale = getParams().scaleX;
                // Each 500 units of the delta from touchDistanceDelta add 1.0 to scaleX, clamped
                // at 0 so the width never goes negative; scaleX 1.0 with a delta of 100 becomes
                // 1.2.
                newScale = Math.max(0f,originScale + (touchDistanceDelta(2,touchX,touchY) / 500f));
                getParams().scaleX = newScale;
                // Records this point as the last touch, then rebuilds the regions and redraws so
                // later hit tests use the new size.
                setLastTouchX(touchX);
                setLastTouchY(touchY);
                updateTransformMatrix();
                invalidate();
                break;
            case 3: // vertical size handle
                originScale = getParams().scaleY;
                // Same rule as the horizontal handle, applied to scaleY.
                newScale = Math.max((0f),originScale + (touchDistanceDelta(3,touchX,touchY) / 500f));
                getParams().scaleY = newScale;
                setLastTouchX(touchX);
                setLastTouchY(touchY);
                updateTransformMatrix();
                invalidate();
                break;
        }
    }
}

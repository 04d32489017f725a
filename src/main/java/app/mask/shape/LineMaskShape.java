/*
 * Line mask: two parallel lines at radius above and below the video center, drawn in the base
 * class's shape-local coordinates, plus a feather icon below them that moves further down as
 * featherRatio grows. updateTransformMatrix sizes the touch bands to match, and setMaskRotation
 * keeps the gap between the lines proportional to the mask scale.
 */
package app.mask.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class LineMaskShape extends LineMaskBase {
    public LineMaskShape(Context context) {
        super(context);
    }

    @Override
    public void drawShapeContent(Canvas canvas) {
        super.drawShapeContent(canvas);
        // 绘制遮罩边界
        getMPaint().setStyle(Paint.Style.STROKE);
        float radius = getParams().radius * getMTransformVideoRect().width();
        float topY = getVideoCenterY() - radius;
        float bottomY = getVideoCenterY() + radius;
        canvas.drawLine(getMAnchorTouchRegion().left, topY, getMAnchorTouchRegion().right, topY, getMPaint());
        canvas.drawLine(getMAnchorTouchRegion().left, bottomY, getMAnchorTouchRegion().right, bottomY, getMPaint());

        // 绘制羽化功能图标
        int functionLeft = (int) (getVideoCenterX() - (getMFurtherFuncBounds().width() / 2));
        int functionRight = functionLeft + getMFurtherFuncBounds().width();
        // 随着羽化参数的增加，图标逐步外扩
        int functionTop = Math.max(
                (int) (FURTHER_FUNC_OFFSET_TOP + getVideoCenterY() + getParams().featherRatio * FURTHER_FUNC_SCALE),
                (int) (FEATHER_GAP + bottomY + getParams().featherRatio * FURTHER_FUNC_SCALE));
        int functionBottom = functionTop + getMFurtherFuncBounds().height();
        getMFurtherFuncBounds().set(functionLeft, functionTop,
                functionRight, functionBottom);
        if (getMFeatherFuncDrawable() != null) {
            getMFeatherFuncDrawable().setBounds(getMFurtherFuncBounds());
        }
        if (getMFeatherFuncDrawable() != null) {
            getMFeatherFuncDrawable().draw(canvas);
        }
    }

    @Override
    public void updateTransformMatrix() {
        super.updateTransformMatrix();
        // 换算成旋转之前的坐标
        float left = (getWidth() - getLineLength()) / 2;
        float right = left + getLineLength();
        float radius = getParams().radius * getMTransformVideoRect().width();
        // The band never gets thinner than MIN_TOUCH_HALF_SIZE on each side; the feather region
        // runs from its lower edge down to twice the view height.
        float topY = getVideoCenterY() - Math.max(radius, MIN_TOUCH_HALF_SIZE);
        float bottomY = getVideoCenterY() + Math.max(radius, MIN_TOUCH_HALF_SIZE);
        getMAnchorTouchRegion().set(left, topY, right, bottomY);
        getMFeatureFunctionTouchRegion().set(left, bottomY, right, getHeight() * 2f);
    }

    @Override
    public void setMaskRotation(float scale, float rotation) {
        getParams().rotation = rotation;
        float oldScale = getParams().scale;
        getParams().scale = scale;
        // The radius scales by the scale ratio, so 0.2 at scale 1 becomes 0.3 at 1.5; a
        // non-positive old or new scale sets it to 0.
        if (scale > 0 && oldScale > 0) {
            getParams().radius = getParams().radius * (scale / oldScale);
        } else {
            getParams().radius = 0;
        }
        updateTransformMatrix();
        invalidate();
    }
}

/*
 * Draws each clip panel as an outlined box with a dark fill and its duration centred inside, plus
 * an optional vertical guide line and, during a drag, a cover bitmap. All state is static and
 * shared through one INSTANCE. A single Paint is reconfigured on every call, so each drawing step
 * must set every property it relies on before it draws. onSelected stores the dragged panel's
 * cover, and onDrawOver paints it above what onDraw drew. Outside code sets sizeMode and guideRect
 * to choose the label size and where the guide appears.
 */
package app.clip.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.dorvavik.vo.EditInfo;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import androidx.recyclerview.widget.ItemTouchUIUtil;

import app.android.ActivityUtilsKt;
import app.editor.TimeFormatter;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws the clip frames with their labels, the guide line and the dragged cover.
 */
public final class ClipDecoration implements ItemTouchUIUtil {

    public static final ClipDecoration INSTANCE = new ClipDecoration();

    /**
     * Shared by the outline, fill, label and cover drawing. Style, colour, stroke width, path
     * effect and text size carry over from one call to the next.
     */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint guidePaint;
    public static final Rect selectionRect;
    public static final DashPathEffect dashEffect;

    public static final int unselectedColor;
    /**
     * Not final, so assigning it changes the outline of every selected panel from the next redraw
     * on.
     */
    public static int selectedColor;

    public static final float thinStrokeWidth;
    public static final float thickStrokeWidth;

    public static final int backgroundColor;

    public static final int labelColor;
    public static final float largeTextSize;
    public static final float smallTextSize;

    /**
     * Only Expanded and Collapsed change the label size in onDraw. Any other PanelState keeps
     * whatever text size the shared paint last had.
     */
    public static PanelState sizeMode = PanelState.Expanded.INSTANCE;
    /**
     * When non-null, onDraw draws the guide at this rect's horizontal centre and ignores its
     * vertical extent.
     */
    public static Rect guideRect;
    /**
     * Set by onSelected(View) when a drag starts and drawn by onDrawOver() at the drag offset.
     */
    public static Bitmap cover;

    static {
        Paint guide = new Paint(Paint.ANTI_ALIAS_FLAG);
        guide.setStrokeWidth(ActivityUtilsKt.dpToPx(1F));
        guide.setColor(Color.parseColor("#20D392"));
        // Dashes of 10 px on and 10 px off.
        guide.setPathEffect(new DashPathEffect(new float[]{10F, 10F}, 0F));
        guidePaint = guide;
        selectionRect = new Rect();
        // Kept apart from the guide's effect. onDraw puts it on the shared paint only for
        // unselected outlines and clears it before the fill.
        dashEffect = new DashPathEffect(new float[]{10F, 10F}, 0F);

        unselectedColor = ViewUtils2.colorOf(0.38F, 1.0F, 1.0F, 1.0F);
        selectedColor = Color.parseColor("#20D392");

        // A stroke straddles the rect edge, so onDraw insets the outline by half of these widths
        // to keep it inside the view.
        thinStrokeWidth = ActivityUtilsKt.dpToPx(0.5F);
        thickStrokeWidth = ActivityUtilsKt.dpToPx(1.5F);

        backgroundColor = Color.parseColor("#323334");

        labelColor = ViewUtils2.colorOf(1.0F, 1.0F, 1.0F, 1.0F);
        largeTextSize = ActivityUtilsKt.dpToSp(15F);
        smallTextSize = ActivityUtilsKt.dpToSp(13F);
    }

    @Override
    public void onDraw(
            Canvas canvas,
            RecyclerView recyclerView,
            View view,
            float dx,
            float dy,
            int actionState,
            boolean isSelected
    ) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(view, "view");
        canvas.save();
        int inset;
        // Copied from the panel's position within its parent, so the box follows wherever the
        // panel currently sits.
        selectionRect.left = view.getLeft();
        selectionRect.right = view.getRight();
        selectionRect.top = view.getTop();
        selectionRect.bottom = view.getBottom();

        paint.setStyle(Paint.Style.STROKE);

        // The selected state is read from the view itself, not from the isSelected argument.
        if (view.isSelected()) {
            paint.setColor(selectedColor);
            paint.setStrokeWidth(thickStrokeWidth);
            // Half the stroke width, truncated. With a 4.5 px stroke the inset is 2, so the stroke
            // centred on the new edge stays within the view.
            inset = (int) (thickStrokeWidth / 2);
            selectionRect.left += inset;
            selectionRect.right -= inset;
            selectionRect.top += inset;
            selectionRect.bottom -= inset;
        } else {
            paint.setColor(unselectedColor);
            paint.setStrokeWidth(thinStrokeWidth);
            // The selected branch sets no path effect. It relies on the fill step of the previous
            // call having reset it to null.
            paint.setPathEffect(dashEffect);

            // A thin stroke under 2 px gives a truncated inset of 0, so the outline sits on the
            // view edge.
            inset = (int) (thinStrokeWidth / 2);
            selectionRect.left += inset;
            selectionRect.right -= inset;
            selectionRect.top += inset;
            selectionRect.bottom -= inset;
        }
        canvas.drawRect(selectionRect, paint);

        // A second inset of the same size moves the fill inward, so it sits mostly inside the
        // outline instead of across it.
        selectionRect.left += inset;
        selectionRect.right -= inset;
        selectionRect.top += inset;
        selectionRect.bottom -= inset;

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        canvas.drawRect(selectionRect, paint);

        // Draw duration text
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(labelColor);
        PanelState mode = sizeMode;
        if (Intrinsics.areEqual(mode, PanelState.Expanded.INSTANCE)) {
            paint.setTextSize(largeTextSize);
        } else if (Intrinsics.areEqual(mode, PanelState.Collapsed.INSTANCE)) {
            paint.setTextSize(smallTextSize);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float centerY = selectionRect.centerY();

        // This baseline centres the text box vertically. With top -16, bottom 4 and centerY 50, it
        // is 10 + 50 - 4 = 56, so the glyph box spans 40 to 60.
        float textOffsetY = (fontMetrics.bottom - fontMetrics.top) / 2 + centerY - fontMetrics.bottom;

        // Every view passed here must be a ClipPanelBase, otherwise this cast throws
        // ClassCastException.
        VideoClipVO videoClip = ((ClipPanelBase) view).getVideoClip();
        // A missing clip, edit info or formatted duration leaves the box without a label instead
        // of failing.
        if (videoClip != null) {
            EditInfo info = videoClip.editInfo;
            if (info != null) {
                CharSequence duration = TimeFormatter.formatDuration(info.duration);
                if (duration != null) {
                    canvas.drawText(
                            duration.toString(),
                            selectionRect.centerX(),
                            textOffsetY,
                            paint
                    );
                }
            }
        }

        canvas.restore();

        // Drawn after restore on every call, whatever view was passed, from the canvas top down 90
        // dp.
        Rect guide = guideRect;
        if (guide != null) {
            float guideX = guide.centerX();
            canvas.drawLine(
                    guideX,
                    0F,
                    guideX,
                    ActivityUtilsKt.dpToPx(90F),
                    guidePaint
            );
        }
    }

    /**
     * Uses the shared paint, so the bitmap takes on the alpha that the last onDraw() call left on it.
     */
    @Override
    public void onDrawOver(
            Canvas canvas,
            RecyclerView recyclerView,
            View view,
            float dx,
            float dy,
            int actionState,
            boolean isSelected
    ) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(view, "view");
        Bitmap bitmap = cover;
        if (bitmap != null) {
            // dx and dy are used directly as the bitmap's top-left corner, not offset by the
            // view's position.
            canvas.drawBitmap(bitmap, dx, dy, paint);
        }
    }

    @Override
    public void onSelected(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.getLeft();
        view.getTop();
        // cover keeps this value until the next onSelected, because clearView leaves it in place.
        // A null cover makes onDrawOver draw nothing.
        cover = ((ClipPanelBase) view).getCover();
    }

    /**
     * Nothing to reset: the drag offset is drawn by onDraw/onDrawOver, never set on the view.
     */
    @Override
    public void clearView(View view) {
    }
}

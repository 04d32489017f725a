/*
 * Each call toggles a point on the Bézier speed view; the Integer argument is only unboxed, so a
 * null argument throws. With no point selected, it inserts a point at the cursor on the cubic
 * curve between the two neighbours; with a point selected, it removes that index. Both of the
 * view's lists change together, then the listener receives curveData and the view is invalidated
 * to redraw.
 */
package app.edit.curvespeed;

import android.util.Log;

import com.iqiyi.fry.edit.speed.JDBezierSpeedView;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PointEditLambda extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final BezierCurveSpeedPanel owner;

    @Override
    public Unit invoke(Integer value) {
        value.intValue();
        BezierCurveSpeedPanel owner = this.owner;
        JDBezierSpeedView bezierView = owner.binding.curveView;
        int selectedPoint = owner.selectedPoint;

        if (selectedPoint == -1) {
            // no point selected: insert one at the cursor, on the curve between its neighbours
            int lastIndex = bezierView.bezierPoints.size() - 1;
            // Insertion needs at least two points. The loop stops at the first adjacent pair that
            // strictly brackets cursorX, so a cursor on or outside the existing x values adds
            // nothing.
            if (lastIndex > 0) {
                int i = 0;
                while (true) {
                    int next = i + 1;
                    BzPoint left = bezierView.bezierPoints.get(i);
                    BzPoint right = bezierView.bezierPoints.get(next);
                    float cursorX = bezierView.cursorX;
                    if (cursorX > left.x && cursorX < right.x) {
                        BzPoint newPoint = new BzPoint(0.0F, 0.0F, 3);
                        float x = bezierView.cursorX;
                        newPoint.x = x;
                        BezierUtils utils = BezierUtils.instance;
                        BzPoint startPoint = bezierView.bezierPoints.get(i);
                        BzPoint endPoint = bezierView.bezierPoints.get(next);
                        float width = endPoint.x - startPoint.x;
                        BzPoint p1 = new BzPoint(0.0F, 0.0F, 3);
                        // The control points sit at one and two thirds of the width and take the
                        // end points' heights, giving flat tangents at both ends. Because the x
                        // values are evenly spaced, the curve's x is linear in t: x(t) = start.x +
                        // width·t.
                        float third = width / 3;
                        p1.x = startPoint.x + third;
                        p1.y = startPoint.y;
                        BzPoint p2 = new BzPoint(0.0F, 0.0F, 3);
                        p2.x = third * 2 + startPoint.x;
                        p2.y = endPoint.y;

                        // Newton iteration for the t whose curve x equals the cursor x
                        int iterations = 0;
                        // Newton's method uses a backward difference with step 1e-8 as the slope.
                        // It stops when the residual at the previous t is exactly 0 or after 1000
                        // passes.
                        double t = 0.5;
                        double residual;
                        do {
                            iterations++;
                            residual = utils.cubicBezierY(t, x, startPoint, endPoint, p1, p2);
                            t -= residual / ((utils.cubicBezierY(t, x, startPoint, endPoint, p1, p2)
                                    - utils.cubicBezierY(t - 1e-08, x, startPoint, endPoint, p1, p2)) / 1e-08);
                        } while (residual != 0.0 && iterations <= 999);

                        double oneMinusT = 1 - t;
                        // For example, start (0,1), end (3,2) and cursor 1.5 give p1 (1,1), p2
                        // (2,2), t = 0.5, and y = 0.125 + 0.375 + 0.75 + 0.25 = 1.5.
                        double y = startPoint.y * Math.pow(oneMinusT, 3.0)
                                + p1.y * 3 * t * Math.pow(oneMinusT, 2.0)
                                + p2.y * 3 * oneMinusT * Math.pow(t, 2.0)
                                + endPoint.y * Math.pow(t, 3.0);
                        // y is rounded half-up to two decimals before it is stored.
                        BigDecimal decimal = new BigDecimal(y).setScale(2, BigDecimal.ROUND_HALF_UP);
                        newPoint.y = decimal.floatValue();
                        // Both lists take the insert at the same index, keeping bzPointList and
                        // curveData index-aligned. Removal below keeps the same pairing.
                        bezierView.bezierPoints.add(next, newPoint);
                        CurvePoint curvePoint = bezierView.toCurvePoint(newPoint);
                        bezierView.curveData.add(next, curvePoint);
                        Log.d("JDBezierSpeedView", "add point --- " + curvePoint);
                        break;
                    }
                    if (next >= lastIndex) {
                        break;
                    }
                    i = next;
                }
            }
        } else {
            // An out-of-range index removes nothing, but the removal is still logged and the
            // listener is still notified.
            if (selectedPoint >= 0 && selectedPoint < bezierView.bezierPoints.size()) {
                bezierView.bezierPoints.remove(selectedPoint);
                bezierView.curveData.remove(selectedPoint);
            }
            Log.d("JDBezierSpeedView", "remove point --- " + selectedPoint);
        }

        JDBezierSpeedView.OnBezierListener listener = bezierView.listener;
        if (listener != null) {
            listener.onCurveUpdated(bezierView.curveData, -1L);
        }
        bezierView.invalidate();

        return Unit.INSTANCE;
    }

    public PointEditLambda(BezierCurveSpeedPanel owner) {
        super(1);
        this.owner = owner;
    }
}

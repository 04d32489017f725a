/*
 * Stateless curve-speed math reached through one shared instance. cubicBezierY gives the residual
 * that PointEditLambda drives to zero with Newton's method to find the Bézier parameter under a
 * cursor. computeSampleCounts turns CurvePoint nodes into per-segment totals. It cuts each segment
 * into 200 ms source slices and divides each slice's length by the speed interpolated at that
 * slice.
 */
package app.edit.curvespeed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class BezierUtils {

    /**
     * The class keeps no fields, so this one instance serves every caller.
     */
    public static final BezierUtils instance = new BezierUtils();


    /**
     * 一个贝塞尔曲线，定义
     * x = B(t)
     * y = y(x)
     * 那么，点 (x1, y1) 对应的 t 为函数 B(t) - x = 0 的解（这个函数显然有且仅有一个解）
     * 如何解这个函数呢？可以使用牛顿迭代法，假设解为 t，任选一个特解 t0
     */
    public final double cubicBezierY(double t, float x, BzPoint startPoint, BzPoint endPoint, BzPoint p1, BzPoint p2) {
        // Only the x coordinates of the four points are used, in Bernstein form (1-t)³P0 +
        // 3t(1-t)²P1 + 3t²(1-t)P2 + t³P3, and x is subtracted. A result of zero means the curve's
        // x at t equals the target, and no y field is read.
        return 1.0 * startPoint.x * Math.pow((1 - t), 3) + 3 * p1.x * t * Math.pow((1 - t), 2) +
                3 * p2.x * (1 - t) * Math.pow(t, 2) + endPoint.x * Math.pow(t, 3) - x;
    }


    /**
     * 计算编辑曲线映射的采样点总数和每段的采样点数。
     * timerange 低于 200ms 的段采集不到数据。
     */
    public final Pair<Integer, List<Integer>> computeSampleCounts(List<CurvePoint> nodes, float playSpeed) {
        // The list gets one entry per adjacent node pair, so fewer than two nodes yields an empty
        // list and a total of 0.
        List<Integer> itemSampleCountAry = new ArrayList<>();

        {
            int i = 1;
            while (i < nodes.size()) {
                // 针对每一段，计算采样点数
                // 单位：ms (原本播放速率的)
                CurvePoint startPoint = nodes.get(i - 1);
                CurvePoint endPoint = nodes.get(i);
                // The span times playSpeed is truncated to int and then integer-divided by 200, so
                // the slice count is already floored: 950 ms gives 4 and anything under 200 ms
                // gives 0.
                double timeRange = ((int) ((endPoint.position - startPoint.position) * playSpeed) / 200);

                // 采样点数
                int sampleCount = (int) Math.floor(timeRange);
                // Speed becomes a signed offset around 1: 2.0 becomes 1.0, 0.5 becomes 1 - 1/0.5 =
                // -1.0, and zero or negative speeds become 0, the same as 1.0. The slice factor
                // below undoes this mapping.
                double startSpeed = startPoint.speed;
                if (startSpeed >= 1.0) {
                    startSpeed = startSpeed - 1;
                } else if (startSpeed > 0 && startSpeed < 1.0) {
                    startSpeed = 1.0 - 1 / startSpeed;
                } else {
                    startSpeed = 0.0;
                }

                double endSpeed = endPoint.speed;
                if (endSpeed >= 1.0) {
                    endSpeed = endSpeed - 1;
                } else if (endSpeed > 0 && endSpeed < 1.0) {
                    endSpeed = 1.0 - 1 / endSpeed;
                } else {
                    endSpeed = 0.0;
                }

                // y = ax + b
                float a = (float) ((endSpeed - startSpeed) / (endPoint.position - startPoint.position));
                // With slope a and intercept b, a·position + b runs linearly from startSpeed at
                // the segment start to endSpeed at its end.
                float b = (float) (startSpeed - startPoint.position * a);

                // 生成采样点
                int sampleCounter = 0;
                // A segment with no whole slice still adds a 0 entry, keeping one entry per
                // segment.
                if (sampleCount > 0) {
                    int j = 0;
                    while (true) {
                        // x 轴的百分比
                        double x1 = startPoint.position + (j + 1) / (float) sampleCount * (endPoint.position - startPoint.position);
                        double x0 = startPoint.position + j / (float) sampleCount * (endPoint.position - startPoint.position);
                        int srcStartTime = (int) (x0 * playSpeed + 0);
                        int srcEndTime = (int) (x1 * playSpeed + 0);
                        // make sure all the `end` cover the very first msec
                        if ((i != nodes.size() - 1) || j != sampleCount - 1) {
                            // Every slice except the last one of the whole curve drops its final
                            // millisecond, so a shared bound counts once. For example, one segment
                            // from 0 to 1000 at playSpeed 1 and speed 1 gives 199+199+199+199+200
                            // = 996.
                            srcEndTime--;
                        }
                        // The interpolated speed is sampled at the slice's right end x1.
                        float m = (float) (x1 * a + b);
                        float targetFactor = 1.0f;
                        // This inverts the speed mapping: m = 1 gives factor 2, m = -1 gives
                        // 1/(1+1) = 0.5, and m = 0 keeps factor 1.
                        if (m > 0.0f) {
                            targetFactor = 1 + m;
                        } else if (m < 0.0f) {
                            targetFactor = (float) (1.0 / (1.0 - m));
                        }
                        // Each slice's length at curve speed is truncated to int before it is
                        // added.
                        sampleCounter += (int) ((srcEndTime - srcStartTime) / targetFactor);
                        if (!(j + 1 < sampleCount)) {
                            break;
                        }
                        j = j + 1;
                    }
                }
                itemSampleCountAry.add(sampleCounter);
                i = i + 1;
            }
        }
        int total = itemSampleCountAry.stream().mapToInt(Integer::intValue).sum();
        return new Pair<>(total, itemSampleCountAry);
    }
}

package app.edit.curvespeed;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;

// The curve-speed panel's timeline for a 1 s clip: the samples its curve plays, each segment cut in
// whole 200 ms steps.
public class BezierUtilsTest {

    private static kotlin.Pair<Integer, List<Integer>> samples(double[] positions, double... speeds) {
        List<CurvePoint> points = new java.util.ArrayList<>();
        for (int i = 0; i < speeds.length; i++) {
            points.add(new CurvePoint(positions[i], speeds[i]));
        }
        return BezierUtils.instance.computeSampleCounts(points, 1000f);
    }

    @Test
    public void normalSpeedPlaysEveryMillisecondDoubleHalfAndHalfSpeedTwice() {
        double[] ends = {0, 1};
        // Five steps; each but the clip's last ends one ms early.
        assertEquals(Integer.valueOf(996), samples(ends, 1, 1).getFirst());
        assertEquals(Integer.valueOf(496), samples(ends, 2, 2).getFirst());
        assertEquals(Integer.valueOf(1992), samples(ends, 0.5, 0.5).getFirst());
    }

    @Test
    public void eachSegmentIsCountedApartAndOneUnder200msPlaysNothing() {
        assertEquals(List.of(498, 499), samples(new double[] {0, 0.5, 1}, 1, 1, 1).getSecond());
        assertEquals(0, (int) samples(new double[] {0, 0.1, 1}, 1, 1, 1).getSecond().get(0));
    }
}

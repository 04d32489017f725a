package app.webcontainer.timing;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Reverses Double.compare so longer durations sort first, e.g. 120 before 30. A missing duration
 * counts as 0.0.
 */
public class DurationComparator implements Comparator {
    public DurationComparator(TimingCollector owner) {
    }

    public int compare(Object lhs, Object rhs) {
        JSONObject o1 = (JSONObject) lhs;
        JSONObject o2 = (JSONObject) rhs;
        switch (Double.compare(o1.optDouble("duration", 0.0D), o2.optDouble("duration", 0.0D))) {
            case -1:
                return 1;
            case 0:
            default:
                return 0;
            case 1:
                return -1;
        }
    }
};

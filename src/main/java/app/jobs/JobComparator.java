/*
 * Orders job holders by earliest runAt first and defers to the fallback comparator only when runAt
 * values are equal. Both arguments must be JobHolder instances, or the casts throw
 * ClassCastException.
 */
package app.jobs;

import java.util.Comparator;

public class JobComparator implements Comparator {
    public final Comparator<JobHolder> fallback;

    public JobComparator(Comparator<JobHolder> fallbackComparator) {
        this.fallback = fallbackComparator;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        JobHolder leftObj = (JobHolder) obj1;
        JobHolder rightObj = (JobHolder) obj2;

        long left = leftObj.runAt;
        long right = rightObj.runAt;
        if (left < right) {
            return -1;
        } else if (left > right) {
            return 1;
        }
        return fallback.compare(leftObj, rightObj);
    }
}

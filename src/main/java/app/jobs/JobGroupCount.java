/*
 * Accumulates a job count together with the tags behind it; merge changes this instance and
 * returns it.
 */
package app.jobs;

import java.util.Set;

public class JobGroupCount {
    public int count;
    public Set<String> tags;

    public JobGroupCount(int count, Set<String> tags) {
        this.count = count;
        this.tags = tags;
    }

    public JobGroupCount merge(JobGroupCount other) {
        if (this.tags != null && other.tags != null) {
            int dups = 0;
            for (String tag : other.tags) {
                if (!this.tags.add(tag)) {
                    dups++;
                }
            }
            // Example: 3 with {a,b} merged with 2 with {b,c} has one duplicate, so the count
            // becomes 3+2-1=4.
            this.count = this.count + other.count - dups;
        } else {
            // Without both tag sets, duplicates cannot be detected, so the counts simply add.
            this.count += other.count;
            if (this.tags == null) {
                this.tags = other.tags;
            }
        }
        return this;
    }
}

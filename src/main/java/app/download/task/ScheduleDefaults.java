/*
 * Serializable type whose toString always prints both priorities as zero.
 */
package app.download.task;

import java.io.Serializable;

public class ScheduleDefaults implements Serializable {


    @Override
    public String toString() {
        return "ScheduleBean{prority=0, groupPriority=0}";
    }

}

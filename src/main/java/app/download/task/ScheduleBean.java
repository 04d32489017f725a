/*
 * Serializable scheduling settings: priority, group priority and an enabled flag, of which
 * toString prints only the two priorities.
 */
package app.download.task;

import java.io.Serializable;

public class ScheduleBean implements Serializable {
    public int priority;
    public int groupPriority;
    public boolean enabled;


    @Override
    public String toString() {
        return "ScheduleBean{prority=" + priority + ", groupPriority=" + groupPriority + '}';
    }

}

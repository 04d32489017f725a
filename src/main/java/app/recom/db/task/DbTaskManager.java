/*
 * Owns a TaskQueueThread that the constructor creates but does not start.
 */
package app.recom.db.task;

public class DbTaskManager {

    public TaskQueueThread queueThread;

    public DbTaskManager(){
        this.queueThread = new TaskQueueThread();
    }


}

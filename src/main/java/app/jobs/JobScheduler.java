package app.jobs;

/**
 * The queue factory that a {@link Config2} names; {@link JobManager.DefaultQueueFactory} is the
 * only kind the JobManager accepts.
 */
public interface JobScheduler {
}

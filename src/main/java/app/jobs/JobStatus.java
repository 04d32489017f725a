/*
 * Where a job stands as getStatus reports it: queued and not due, queued and due, running, or not
 * found.
 */
package app.jobs;

public enum JobStatus {
    WAITING_NOT_READY, WAITING_READY, RUNNING, UNKNOWN
}

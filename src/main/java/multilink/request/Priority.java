/*
 * Request priority levels, ordered from LOW to IMMEDIATE; requests default to NORMAL.
 */
package multilink.request;

public enum Priority {
    LOW, NORMAL, HIGH, IMMEDIATE
}

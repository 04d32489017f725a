/*
 * A log record kept on a free list. obtain takes a pooled entry or allocates a new one. recycle
 * clears the entry and pushes it back while the pool holds fewer than 50.
 */
package app.log;

public class LogEntry {
  public int level;
  public String tag;
  public String message;
  public LogEntry next;

  public static final Object POOL_LOCK = new Object();
  public static int poolSize = 0;
  public static LogEntry pool;

  public static LogEntry obtain() {
    synchronized (POOL_LOCK) {
      if (pool != null) {
        LogEntry e = pool;
        pool = e.next;
        // Unlinking the entry keeps a handed-out entry from pointing into the pool.
        e.next = null;
        poolSize--;
        return e;
      }
    }
    return new LogEntry();
  }

  public void recycle() {
    level = 0;
    tag = null;
    message = null;
    synchronized (POOL_LOCK) {
      if (poolSize < 50) {
        next = pool;
        pool = this;
        poolSize++;
      }
    }
  }
}

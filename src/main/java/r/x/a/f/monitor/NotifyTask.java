/*
 * Calls onBlock on every listener registered with the monitor, in list order, passing the wall and
 * CPU costs captured when LooperMonitor created the task.
 */
package r.x.a.f.monitor;

public class NotifyTask implements Runnable {

    public final BlockListenerMonitor monitor;
    public final long wallCost;
    public final long cpuCost;

    public NotifyTask(BlockListenerMonitor monitor, long wallCost, long cpuCost) {
        this.monitor= monitor;
        this.wallCost = wallCost;
        this.cpuCost = cpuCost;
    }

    @Override
    public void run() {
        for (BlockListenerMonitor.Listener listener : monitor.listeners) {
            listener.onBlock(wallCost, cpuCost);
        }
    }
}

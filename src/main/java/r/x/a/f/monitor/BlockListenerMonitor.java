/*
 * Holds the block listeners that NotifyTask calls when LooperMonitor measures a slow message, plus
 * the StackSampler whose periodic stack capture LooperMonitor starts and stops.
 */
package r.x.a.f.monitor;

import java.util.ArrayList;

public final class BlockListenerMonitor extends MonitorBase {

    public ArrayList<Listener> listeners = new ArrayList<>();

    public StackSampler stackSampler;

    public BlockListenerMonitor(LoginCallbackWrapper config, StackSampler stackSampler) {
        super(config);
        this.stackSampler = stackSampler;
    }

    /**
     * Both costs are milliseconds: timeCost is wall-clock time and threadTimeCost is the thread's
     * CPU time for the same message.
     */
    public interface Listener {
        void onBlock(long timeCost, long threadTimeCost);
    }
}

/*
 * Base for suspected memory holders. Subclasses set mAccumulationPoint in findAccumulationPoint,
 * which must run before findLeakTrace. findLeakTrace finds a shortest path to that point with the
 * default exclusions, then builds the leak trace from the result's leaking node.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker.bean;

import lib.apm.agent.android.core.monitor.oom.trace.ExclusionsFactory;
import lib.apm.agent.android.core.monitor.oom.trace.LeakTraceFinder;
import lib.apm.agent.android.core.monitor.oom.trace.LeakTrace;
import lib.apm.agent.android.core.monitor.oom.trace.ShortestPathFinder;
import lib.apm.agent.android.core.monitor.oom.heap.HeapInstance;

public abstract class SuspectNode {
    public LeakTrace trace;
    public long totalRetainedSize = 0;


    public HeapInstance mAccumulationPoint;

    public abstract boolean findAccumulationPoint();

    /**
     * 寻找泄露的trace
     */
    public boolean findLeakTrace() {
        LeakTraceFinder pathFinder = new LeakTraceFinder(ExclusionsFactory.createBuilder().build());
        ShortestPathFinder input = new ShortestPathFinder(ExclusionsFactory.createBuilder().build());

        ShortestPathFinder.Result exclusions = input.findPath(mAccumulationPoint);

        // A null path result leaves trace unchanged and returns false.
        if (exclusions == null) {
            return false;
        }

        trace = pathFinder.findTrace(exclusions.leakingNode);

        return true;

    }

    public long getTotalRetainedSize() {
        return totalRetainedSize;
    }
}

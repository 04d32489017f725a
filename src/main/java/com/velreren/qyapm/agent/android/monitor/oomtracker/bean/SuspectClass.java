/*
 * Holds the heap instances of one suspected class and sums their retained sizes as they are added.
 * findAccumulationPoint groups the instances by a common node and climbs level by level until one
 * group keeps more than 70% of the total. That group's node becomes the point, and its size
 * replaces the total.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.apm.agent.android.core.monitor.oom.group.InstanceGroup;
import lib.apm.agent.android.core.monitor.oom.heap.HeapClass;
import lib.apm.agent.android.core.monitor.oom.heap.HeapInstance;

public class SuspectClass extends SuspectNode {
    public List<HeapInstance> objectInstances = new ArrayList<HeapInstance>();

    public void addInstance(HeapInstance ins) {
        this.totalRetainedSize += ins.getRetainedSize();
        objectInstances.add(ins);
    }

    public HeapClass classObj;

    public SuspectClass(HeapClass classObj) {
        this.classObj = classObj;
    }

    /**
     * 把实例按共同节点分组，逐层查找保留大小超过总量70%的一组，以该组的节点作为聚集点
     *
     * @return 找到聚集点时返回true
     */

    @Override
    public boolean findAccumulationPoint() {

        InstanceGroup[] groups = InstanceGroup.fromInstances(objectInstances);
        // For example, a total of 1000 gives 700, so a group must exceed 700; a group of exactly
        // 700 moves the search to the next level.
        int stop_at = (int) (this.totalRetainedSize * .7);

        while (groups.length >= 1) {

            // Sorting puts the group wanted first, so only groups[0] is checked at each level.
            Arrays.sort(groups, InstanceGroup.sizeComparator());

            InstanceGroup theBigest = groups[0];

            if (theBigest.getRetainedSize() > stop_at) {
                this.mAccumulationPoint = theBigest.commonNode;
                this.totalRetainedSize = theBigest.getRetainedSize();
                return true;
            }

            groups = InstanceGroup.nextLevel(groups);
        }


        return false;
    }
}

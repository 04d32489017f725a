package com.velreren.qyapm.agent.android.monitor.oomtracker.bean;

import lib.apm.agent.android.core.monitor.oom.heap.HeapInstance;

public class SuspectInstance extends SuspectNode {
    public HeapInstance mInstance = null;

    public SuspectInstance(HeapInstance instance) {
        this.mInstance = instance;
    }


    @Override
    public boolean findAccumulationPoint() {


        // Walks up the dominator chain for at most 100 steps. It stops where a node keeps
        // under 70% of its dominator. For example, 600 under 1000 gives 0.6, so the 600 node
        // becomes the point.
        HeapInstance now = mInstance.getDominator();
        HeapInstance father = mInstance;
        int kk = 0;
        while (now != null && kk < 100) {

            double cut_off = 0.7;

            if ((father.getRetainedSize() * 1.0 / now.getRetainedSize()) < cut_off) {
                mAccumulationPoint = father;
                return true;
            }
            father = now;
            now = now.getDominator();


            kk++;
        }
        // With no such drop, the last node reached becomes the point, so this method always
        // returns true.
        mAccumulationPoint = father;
        return true;
    }


    @Override
    public long getTotalRetainedSize() {
        // Uses the wrapped instance's own size rather than the totalRetainedSize field.
        return this.mInstance.getRetainedSize();
    }
}

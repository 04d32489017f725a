/*
 * Stages of resource use and the codes reported for them: apply 1, output 2, load 3, publish 4.
 */
package com.iqiyi.muses.statistics.data;

public enum UsingStep {
    APPLY(1),
    OUTPUT(2),
    LOAD(3),
    PUBLISH(4);
    
    public final int value;

    private UsingStep(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}

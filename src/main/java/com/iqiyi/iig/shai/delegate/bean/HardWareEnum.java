package com.iqiyi.iig.shai.delegate.bean;

/**
 * The hardware a detection model runs on; id is the value the native detector reads, and the
 * constant names match the model platforms the server lists.
 */
public enum HardWareEnum {
    NONE(0),
    CPU(1),
    GPU(2);

    public final int id;

    HardWareEnum(int id) {
        this.id = id;
    }
}

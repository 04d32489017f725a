/*
 * Lists two config kinds, each holding a fixed int id and a text label returned by id() and
 * desc().
 */
package com.iqiyi.iig.shai.util.bean;

public enum ConfigType{
    QYAR_HUMAN_SO(1, "human_so"),
    QYAR_SLAM_SO(2, "slam_so");

    public int mId;
    public String mDesc;

    ConfigType(int id, String desc){
        mId = id;
        mDesc = desc;
    }

    public String desc(){
        return  mDesc;
    }

    public int id(){
        return mId;
    }

}

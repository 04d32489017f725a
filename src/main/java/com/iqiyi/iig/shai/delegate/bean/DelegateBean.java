/*
 * Holds one delegate setting: a detection feature, a hardware target and a model path. Feature and
 * hardware default to their NONE constants, and the path starts null.
 */
package com.iqiyi.iig.shai.delegate.bean;

import com.iqiyi.iig.shai.detect.DetectionFeature;

public class DelegateBean{
    public DetectionFeature mFeature = DetectionFeature.QYAR_HUMAN_NONE;
    public HardWareEnum mHardWare = HardWareEnum.NONE;
    public String mModelPath ;

    public boolean isEquals(DelegateBean bean){
        if (bean == null){
            return false;
        }
        // Only feature and hardware are compared, so two beans with different model paths still
        // count as equal.
        if (bean.mFeature == this.mFeature && bean.mHardWare == this.mHardWare){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("mFeature").append(" = ").append(mFeature).append("  ");
        // A null mModelPath is appended as the text null.
        builder.append("path").append("=").append(mModelPath).append(" ");
        builder.append("hardWare").append("= ").append(mHardWare);
        return builder.toString();
    }
}

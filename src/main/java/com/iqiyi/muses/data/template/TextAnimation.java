/*
 * Gson-mapped settings for a text animation: a format value plus separate enter, exit and loop
 * animations, each with a resource path and a duration or period. The copy constructor copies
 * every field one by one, so a copy can be changed without touching the source.
 */
package com.iqiyi.muses.data.template;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.MusesEnum;

/**
 * 文字动画配置
 */
public class TextAnimation {
    @SerializedName("anim_format")
    public @MusesEnum.TextAnimFormat
    int animationFormat;                                       // 动画格式
    @SerializedName("enter_anim_duration")
    public int enterAnimDuration;                              // 入场动画时长
    @SerializedName("enter_anim_path")
    public String enterAnimPath;                               // 入场动画的路径
    @SerializedName("exit_anim_duration")
    public int exitAnimDuration;                               // 出场动画时长
    @SerializedName("exit_anim_path")
    public String exitAnimPath;                                // 出场动画路径
    @SerializedName("loop_anim_path")
    public String loopAnimPath;                                // 循环动画路径
    @SerializedName("loop_anim_period")
    public int loopAnimPeriod = 1000;                          // 循环动画的周期

    public TextAnimation() {

    }

    /**
     * other must not be null; the String fields share their immutable values with other.
     */
    public TextAnimation(TextAnimation other) {
        this.animationFormat = other.animationFormat;
        this.enterAnimDuration = other.enterAnimDuration;
        this.enterAnimPath = other.enterAnimPath;
        this.exitAnimDuration = other.exitAnimDuration;
        this.exitAnimPath = other.exitAnimPath;
        this.loopAnimPath = other.loopAnimPath;
        this.loopAnimPeriod = other.loopAnimPeriod;
    }
}

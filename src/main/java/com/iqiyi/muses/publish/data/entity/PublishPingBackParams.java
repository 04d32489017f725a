/*
 * Gathers on/off flags for the recording and editing features used on a video, plus a list of
 * transition ids, and turns them into pingback strings. initTransferList fills transferList,
 * getTransferString formats it, and toPingbackString and toVLogPingbackString join the flag tokens
 * and then append that formatted list. The fields are public and also have getters and setters.
 * Until initTransferList runs or transferList is assigned, the list is null and the transition
 * part is empty.
 */
package com.iqiyi.muses.publish.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishPingBackParams implements Serializable {

    /**
     * 是否是相册选择图片
     */
    public boolean isAlbumVideo;

    /**
     * 是否添加音乐
     */
    public boolean isUsingMusic;

    /**
     * 是否使用美颜
     */
    public boolean isUsingBeauty;

    /**
     * 是否使用道具
     */
    public boolean isUsingProp;

    /**
     * 是否使用滤镜
     */
    public boolean isUsingFilter;

    /**
     * 是开启倒计时
     */
    public boolean isCountDownRecording;

    /**
     * Rendered as yinxiao_on or yinxiao_off, the last flag token in toPingbackString and the only
     * one without a trailing semicolon.
     */
    public boolean isUsingChangeVoice;

    /**
     * 是否开启变速
     */
    public boolean isSpeedOnRecording;

    /**
     * 是否使用文字
     */
    public boolean isUsingTextSticker;

    /**
     * 是否使用特效
     */
    public boolean isUsingSpecialEffect;

    /**
     * 是否使用时间特效
     */
    public boolean isUsingTimeEffect;

    /**
     * 上报参数（转场）
     */
    public List<Integer> transferList;

    /**
     * Returns an empty string for a null or empty list. Otherwise it writes zc= and then each id
     * followed by a comma, and drops the final comma, so [3, 5] gives "zc=3,5".
     */
    public String getTransferString() {
        String finalString = "";

        if (transferList != null && transferList.size() > 0) {
            StringBuilder builder = new StringBuilder("zc=");

            for (int i = 0; i < transferList.size(); i++) {
                builder.append(transferList.get(i));
                builder.append(',');
            }

            finalString = builder.substring(0, builder.length() - 1);
        }
        return finalString;
    }

    /**
     * Replaces transferList with a new list holding the nonzero ids of effectArr in their order,
     * so [0, 3, 0, 5] becomes [3, 5] and all zeros leave an empty list; a null effectArr or a null
     * element throws NullPointerException.
     */
    public void initTransferList(List<Integer> effectArr) {
        transferList = new ArrayList<>();
        int size = effectArr.size();
        for (int i = 0; i < size; i++) {
            int a = effectArr.get(i);
            if (a != 0)
                transferList.add(a);
        }
    }

    public boolean isAlbumVideo() {
        return isAlbumVideo;
    }

    public boolean isCountDownRecording() {
        return isCountDownRecording;
    }

    public boolean isSpeedOnRecording() {
        return isSpeedOnRecording;
    }

    public boolean isUsingBeauty() {
        return isUsingBeauty;
    }

    public boolean isUsingChangeVoice() {
        return isUsingChangeVoice;
    }

    public boolean isUsingFilter() {
        return isUsingFilter;
    }

    public boolean isUsingMusic() {
        return isUsingMusic;
    }

    public boolean isUsingProp() {
        return isUsingProp;
    }

    public boolean isUsingSpecialEffect() {
        return isUsingSpecialEffect;
    }

    public boolean isUsingTextSticker() {
        return isUsingTextSticker;
    }

    public void setAlbumVideo(boolean albumVideo) {
        isAlbumVideo = albumVideo;
    }

    public void setCountDownRecording(boolean countDownRecording) {
        isCountDownRecording = countDownRecording;
    }

    public void setSpeedOnRecording(boolean speedOnRecording) {
        isSpeedOnRecording = speedOnRecording;
    }

    public void setUsingBeauty(boolean usingBeauty) {
        isUsingBeauty = usingBeauty;
    }

    public void setUsingChangeVoice(boolean usingChangeVoice) {
        isUsingChangeVoice = usingChangeVoice;
    }

    public void setUsingFilter(boolean usingFilter) {
        isUsingFilter = usingFilter;
    }

    public void setUsingMusic(boolean usingMusic) {
        isUsingMusic = usingMusic;
    }

    public void setUsingProp(boolean usingProp) {
        isUsingProp = usingProp;
    }

    public void setUsingSpecialEffect(boolean usingSpecialEffect) {
        isUsingSpecialEffect = usingSpecialEffect;
    }

    public void setUsingTextSticker(boolean usingTextSticker) {
        isUsingTextSticker = usingTextSticker;
    }

    public void setUsingTimeEffect(boolean usingTimeEffect) {
        isUsingTimeEffect = usingTimeEffect;
    }

    /**
     * Writes ten flag tokens in a fixed order and then the transition part with no separator
     * before it, so all flags off with transitions [3, 5] ends in "yinxiao_offzc=3,5".
     */
    public String toPingbackString() {
        return (isAlbumVideo ? "photo_video_true;" : "photo_video_false;") +
                (isUsingMusic ? "music_on;" : "music_off;") +
                (isUsingBeauty ? "my_on;" : "my_off;") +
                (isUsingProp ? "tz_on;" : "tz_off;") +
                (isUsingFilter ? "lj_on;" : "lj_off;") +
                (isCountDownRecording ? "djs_on;" : "djs_off;") +
                (isSpeedOnRecording ? "beisu_on;" : "beisu_off;") +
                (isUsingTextSticker ? "text_on;" : "text_off;") +
                (isUsingSpecialEffect ? "texiao_on;" : "texiao_off;") +
                (isUsingChangeVoice ? "yinxiao_on" : "yinxiao_off") +
                getTransferString();
    }


    /**
     * Uses only the music, beauty, filter, speed and text flags, and the last of these keeps its
     * semicolon, so the same input ends in "text_off;zc=3,5".
     */
    public String toVLogPingbackString() {
        return  (isUsingMusic ? "music_on;" : "music_off;") +
                (isUsingBeauty ? "my_on;" : "my_off;") +
                (isUsingFilter ? "lj_on;" : "lj_off;") +
                (isSpeedOnRecording ? "beisu_on;" : "beisu_off;") +
                (isUsingTextSticker ? "text_on;" : "text_off;") +
                getTransferString();
    }
}

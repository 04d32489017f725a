/*
 * Holds the publish settings: a publish secret and a list of upload channels, where each channel
 * pairs an upload key and secret with a business type. The three-argument constructor builds a
 * one-channel list that takes its secret from the sign key in MusesBaseConfig, and it also keeps
 * that key and type on the config itself. The list constructor leaves the uploader key empty and
 * the business type at zero. Only businessType and uploaderKey can change after construction.
 */
package com.iqiyi.muses.publish;

import com.iqiyi.muses.base.MusesBaseConfig;

import java.util.Collections;
import java.util.List;

public final class MusesPublishConfig {
    public int businessType;

    /**
     * The list passed in is stored as it is, not copied; from the three-argument constructor it is
     * a singleton list, which rejects adds and removes.
     */
    public final List<Channel> channels;

    public final String publishSecret;

    public String uploaderKey;

    /**
     * @param uploaderKey 上传入口id
     * @param businessType 上传业务类型
     */
    public MusesPublishConfig(String uploaderKey, String publishSecret, int businessType) {
        // The delegating call must come first, so the key and the type are assigned after it; this
        // overwrites the empty uploader key that the list constructor stores.
        this(publishSecret, Collections.singletonList(
                new Channel(uploaderKey, MusesBaseConfig.INSTANCE.getSignKey(), businessType)
        ));
        this.uploaderKey = uploaderKey;
        this.businessType = businessType;
    }

    /**
     * @param channels 上传渠道集合
     */
    public MusesPublishConfig(final String publishSecret, final List<Channel> channels) {
        this.publishSecret = publishSecret;
        this.channels = channels;
        this.uploaderKey = "";
    }

    public final int getBusinessType() {
        return businessType;
    }

    public final List<Channel> getChannels() {
        return channels;
    }

    public final String getPublishSecret() {
        return publishSecret;
    }

    public final String getUploaderKey() {
        return uploaderKey;
    }

    public final void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public final void setUploaderKey(String uploaderKey) {
        this.uploaderKey = uploaderKey;
    }

    /**
     * One upload entry point; its fields are final, so it cannot change once built.
     */
    public static final class Channel {
        public final String qyUploadKey;
        public final String qyUploadSecret;
        public final int businessType;

        /**
         * @param qyUploadKey    上传入口id
         * @param qyUploadSecret 上传入口key
         * @param businessType   上传业务类型
         */
        public Channel(String qyUploadKey, String qyUploadSecret, int businessType) {
            this.qyUploadKey = qyUploadKey;
            this.qyUploadSecret = qyUploadSecret;
            this.businessType = businessType;
        }

        public final int getBusinessType() {
            return businessType;
        }

        public final String getQyUploadKey() {
            return qyUploadKey;
        }

        public final String getQyUploadSecret() {
            return qyUploadSecret;
        }
    }
}

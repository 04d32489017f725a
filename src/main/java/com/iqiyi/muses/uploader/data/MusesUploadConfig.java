/*
 * Immutable upload channel description: the config wraps a list of Channel entries, each pairing
 * an upload key with its secret, which MusesUploadInitializer reads.
 */
package com.iqiyi.muses.uploader.data;

import java.util.List;

public final class MusesUploadConfig {
    /**
     * Stored as given and may be null; in that case MusesUploadInitializer.init registers no
     * channels.
     */
    public final List<Channel> channels;

    public MusesUploadConfig(List<Channel> channels) {
        this.channels = channels;
    }

    public final List<Channel> getChannels() {
        return this.channels;
    }

    public static final class Channel {
        public final String qyUploadKey;
        public final String qyUploadSecret;

        public Channel(String qyUploadKey, String qyUploadSecret) {
            this.qyUploadKey = qyUploadKey;
            this.qyUploadSecret = qyUploadSecret;
        }

        public final String getQyUploadKey() {
            return this.qyUploadKey;
        }

        public final String getQyUploadSecret() {
            return this.qyUploadSecret;
        }
    }
}

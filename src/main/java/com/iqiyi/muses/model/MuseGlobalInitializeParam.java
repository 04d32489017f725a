/*
 * Carries the settings for global SDK setup: caller identity, file locations and logging. Builder
 * takes the three identity strings up front. filePath and logConfig each fill one group of fields
 * and return the builder for chaining, and build copies every builder field into a new parameter
 * object.
 */
package com.iqiyi.muses.model;

public class MuseGlobalInitializeParam
{
    public String businessUser;
    public String qyId;
    public String platformCode;
    public String sdkRootFilePath;
    public String fileManagerPath = "/sdcard/muse/test_material/";
    public String effectResourceFile = "/sdcard/muse/resources/";
    public String logFilePath = "/sdcard/muse/logs/";
    public int logType = MusesEnum.LogType.LogConsole;
    public int logLevel = MusesEnum.LogLevel.LevelWarning;

    /**
     * Copies all nine builder fields one to one. The builder holds null paths and 0 log settings
     * until filePath or logConfig is called, e.g. skipping logConfig gives logType 0 (LogNone) and
     * logLevel 0 (LevelDebug).
     */
    public MuseGlobalInitializeParam(Builder builder) {
        businessUser = builder.businessUser;
        qyId = builder.qyId;
        platformCode = builder.platformCode;
        sdkRootFilePath = builder.sdkRootFilePath;
        fileManagerPath = builder.fileManagerPath;
        effectResourceFile = builder.effectResourceFile;
        logFilePath = builder.logFilePath;
        logType = builder.logType;
        logLevel = builder.logLevel;
    }

    public static class Builder {
        public String businessUser;
        public String qyId;
        public String platformCode;
        public String sdkRootFilePath;
        public String fileManagerPath;
        public String effectResourceFile;
        public String logFilePath;
        public int logType;
        public int logLevel;

        public Builder (String businessUser,  String qyId, String platformCode) {
            this.businessUser = businessUser;
            this.qyId = qyId;
            this.platformCode = platformCode;
        }

        /**
         * Sets the three path fields together; calling it again replaces all three.
         */
        public Builder filePath(String rootPath, String fileManagerPath, String effectPath) {
            this.sdkRootFilePath = rootPath;
            this.fileManagerPath = fileManagerPath;
            this.effectResourceFile = effectPath;
            return this;
        }

        /**
         * type may combine LogType flags, e.g. LogMix is 3.
         */
        public Builder logConfig(String logFilePath, @MusesEnum.LogType int type, @MusesEnum.LogLevel int level) {
            this.logFilePath = logFilePath;
            this.logType = type;
            this.logLevel = level;
            return this;
        }

        public MuseGlobalInitializeParam build() {
            return new MuseGlobalInitializeParam(this);
        }
    }
}

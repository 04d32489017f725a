/*
 * Configuration data for detection features: a list of entries, each giving a feature code, a
 * model taken from a file path or an in-memory buffer, a parameter string, a device type and a
 * sync flag.
 */
package com.iqiyi.iig.shai.detectv2.bean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DetectFeatureConfig {
    public List<Feature> mFeature = new ArrayList<>();

    public enum LoadMode {
        FILE,
        BUFFER
    }

    public static class Feature{
        public Feature(){}
        public int mFeature;

        public LoadMode mLoadMode = LoadMode.FILE;
        public String mModelPath;
        public ByteBuffer mModelBuffer;
        public String mPara;
        public int deviceType;
        public boolean isSync = false;
    }
}

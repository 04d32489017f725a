package com.iqiyi.muses.resource.data.entity;

import java.util.List;

/**
 * Public mutable fields, so getCached reflects whatever was assigned last, not a stored flag.
 */
public class MusesCacheData {
    public List<String> aiZipLocalPathList;

    public String coverUrl;

    public String localPath;

    /**
     * Boxed, so an absent id is null rather than zero.
     */
    public Long resId;

    public String resName;

    public String resUrl;

    public MusesCacheData() {

    }

    public final List<String> getAiZipLocalPathList() {
        return this.aiZipLocalPathList;
    }

    // A missing AI zip list counts as cached; an empty one does not.
    public boolean getCached() {
        return !(this.localPath == null) && ((this.aiZipLocalPathList == null) || !(this.aiZipLocalPathList.isEmpty()));
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public Long getResId() {
        return this.resId;
    }

    public String getResName() {
        return this.resName;
    }

    public String getResUrl() {
        return this.resUrl;
    }

    public final void setAiZipLocalPathList(List<String> aiZipLocalPathList) {
        this.aiZipLocalPathList = aiZipLocalPathList;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

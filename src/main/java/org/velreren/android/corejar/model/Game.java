package org.velreren.android.corejar.model;

/**
 * An app (game) that an ad or a web page offers to download: where to fetch it and how to show
 * it while it downloads.
 */
public class Game {
    public String downloadUrl;
    public String appName;
    public String appIcon;
    public String packageName;
    /** Ad tunnel data handed on to the download module with the task. */
    public String tunnelData;
}

/*
 * Stand-in for the native video player SDK's PlayerInfo (the state of the video being played).
 * The player SDK is not served by any registry; this plain holder lets the app's player host
 * code compile and run.
 */
package com.iqiyi.video.qyplayersdk.model;

/** What the player knows about the current video. */
public class PlayerInfo {
}

package com.norvabex.player.mctoplayer;

/** What a player knows of the video now playing; the app reads none of it. */
public class MctoPlayerVideoInfo {
}

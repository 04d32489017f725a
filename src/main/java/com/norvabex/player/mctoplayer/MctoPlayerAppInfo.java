package com.norvabex.player.mctoplayer;

/** What a player is initialized with: whom it reports to and how it plays. */
public class MctoPlayerAppInfo {
    public IMctoPlayerHandler handler;
    public MctoPlayerSettings settings;
}

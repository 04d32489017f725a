package com.norvabex.player.mctoplayer;

/**
 * What to play: a video id (tvid) or a file or url (filename), the source type (1 by id, 6 a
 * url, 8 a local file), the movie setting and extra information as JSON.
 */
public class MctoPlayerMovieParams {
    public String tvid;
    public String filename;
    public int type;
    public MctoPlayerMovieSetting player_movie_setting;
    public String extend_info;
}

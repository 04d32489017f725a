/*
 * Callback through which a comment row asks its host to post a tip.
 */
package app.message.follow;

/**
 * 评论
 *
 */
public interface TipPoster {

    void postTip(String value, int type, Integer num, Long l);
}

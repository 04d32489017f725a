/*
 * Callback through which a list row asks its host to follow a user.
 */
package app.message.follow;

import app.message.model.User;

public interface ShareWeixinPlatform {

    void followUser(User item);
}

/*
 * Adds a string owner id to StateOwner; PlayerRegistry keys models by it.
 */
package app.player.owner;

import core.state.StateOwner;

public interface PlayerOwner extends StateOwner {

    /**
     * 获取播放器拥有者唯一ID
     *
     * @return 返回唯一ID
     */
    String getOwnerId();

}

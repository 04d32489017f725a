package org.velreren.video.module.player.exbean;

import org.velreren.video.module.icommunication.ModuleBean;

/** A message to the player module: the action alone. */
public class PlayerExBean extends ModuleBean {
    public PlayerExBean(int action) {
        super(action);
    }

    public static PlayerExBean obtain(int action) {
        return new PlayerExBean(action);
    }
}

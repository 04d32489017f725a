package org.velreren.video.module.paopao.exbean;

import android.os.Bundle;

import org.velreren.video.module.icommunication.ModuleBean;

/** A message to the paopao (community) module: the action and, for a share, what was shared. */
public class PaoPaoExBean extends ModuleBean {
    public PaopaoThirdPartyShareData shareData;
    /** The extras of a feed share: the share json, its source and the position. */
    public Bundle bundle;

    public PaoPaoExBean(int action) {
        super(action);
    }
}

package org.velreren.video.module.paopao.exbean;

import org.velreren.video.module.icommunication.ModuleBean;

/** A message to the paopao (community) module: the action and, for a share, what was shared. */
public class PaoPaoExBean extends ModuleBean {
    public PaopaoThirdPartyShareData shareData;

    public PaoPaoExBean(int action) {
        super(action);
    }
}

package base.app.module.bridge.communication.empty;

import org.velreren.video.module.icommunication.ModuleBean;

import app.module.comm.EmptyCommunication;

/** The passport module's stand-in while no passport module is registered: it answers nothing. */
public class EmptyPassport extends EmptyCommunication<ModuleBean> {
    public static class Holder {
        public static final EmptyPassport instance = new EmptyPassport();
    }

    @Override
    public String getModuleName() {
        return "passport";
    }
}
